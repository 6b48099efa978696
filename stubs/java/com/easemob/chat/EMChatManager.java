/*
 * Stand-in for com.easemob.chat.EMChatManager of the EaseMob chat SDK (not served by any registry
 * here). It talks to the chat relay on the app's server (stubs/server's ChatRelay tells its calls):
 * - login runs on a background thread: chat/login, then EMCallBack.onSuccess/onError, then
 *   EMConnectionListener.onConnected, then that thread polls chat/poll until logout. Each received
 *   message is added to the conversation of its sender and handed to the event listeners as
 *   EventNewMessage, on that poll thread.
 * - sendMessage uploads an image/voice file (chat/file), then posts chat/send on a background
 *   thread; its EMCallBack is called on the main thread. It does not add the message to a
 *   conversation (the app does that).
 * Conversations live in memory only and are cleared on logout.
 */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMChatManager {

    private static final String TAG = "EMChatManager";
    /** Polling the relay failed (network or server error). */
    private static final int CONNECTION_LOST = -1003;
    /** The account logged in on another device (EMError.CONNECTION_CONFLICT). */
    private static final int CONNECTION_CONFLICT = -1014;
    private static final int GENERAL_ERROR = -1;
    private static final int POLL_WAIT_MS = 1000;

    private static final EMChatManager instance = new EMChatManager();

    private final EMChatOptions options = new EMChatOptions();
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "EMChat-send");
            thread.setDaemon(true);
            return thread;
        }
    });

    private volatile String currentUser;
    private volatile String password;
    private volatile boolean connected;
    /** Bumped by login and logout; a poll loop runs only while its session is current. */
    private volatile int session;

    public static EMChatManager getInstance() {
        return instance;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Registering a listener again replaces its event kinds. */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (eventListeners) {
            eventListeners.put(listener, Arrays.asList(events));
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.remove(listener);
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isConnected() {
        return connected;
    }

    public void login(final String username, final String pwd, final EMCallBack callback) {
        final int mySession;
        synchronized (this) {
            mySession = ++session;
            connected = false;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String relaySession;
                try {
                    Map<String, String> params = new LinkedHashMap<String, String>();
                    params.put("username", username);
                    params.put("password", pwd);
                    JsonObject reply = Relay.post("chat/login", params);
                    if (Relay.result(reply) != 0) {
                        if (callback != null) {
                            callback.onError(Relay.result(reply), Relay.string(reply, "error"));
                        }
                        return;
                    }
                    relaySession = Relay.string(reply, "session");
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onError(GENERAL_ERROR, String.valueOf(e.getMessage()));
                    }
                    return;
                }
                synchronized (EMChatManager.this) {
                    if (mySession != session) {
                        return;
                    }
                    if (currentUser != null && !currentUser.equals(username)) {
                        conversations.clear();
                    }
                    currentUser = username;
                    password = pwd;
                    connected = true;
                }
                debug("logged in as " + username);
                if (callback != null) {
                    callback.onSuccess();
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                poll(mySession, username, pwd, relaySession);
            }
        }, "EMChat-poll");
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops polling and forgets the user and the conversations. */
    public void logout() {
        synchronized (this) {
            session++;
            currentUser = null;
            password = null;
            connected = false;
            conversations.clear();
        }
    }

    /** Nothing to load: conversations are kept in memory. */
    public void loadAllConversations() {
    }

    /** The conversation with this peer, created on demand. */
    public EMConversation getConversation(String username) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    /** The live table of conversations, keyed by peer. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String user = currentUser;
        final String pwd = password;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (user == null) {
                        throw new IOException("not logged in");
                    }
                    MessageBody body = message.getBody();
                    if (body instanceof FileMessageBody) {
                        FileMessageBody fileBody = (FileMessageBody) body;
                        fileBody.remoteUrl = Relay.upload(new File(fileBody.localUrl));
                    }
                    Map<String, String> params = new LinkedHashMap<String, String>();
                    params.put("username", user);
                    params.put("password", pwd);
                    params.put("message", Relay.toJson(message));
                    JsonObject reply = Relay.post("chat/send", params);
                    if (Relay.result(reply) != 0) {
                        throw new IOException("send refused: " + Relay.string(reply, "error"));
                    }
                    onMainThread(callback, 0, null);
                } catch (IOException e) {
                    Log.w(TAG, "send failed", e);
                    onMainThread(callback, GENERAL_ERROR, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private void onMainThread(final EMCallBack callback, final int error, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(error, message);
                }
            }
        });
    }

    private void poll(int mySession, String user, String pwd, String relaySession) {
        while (mySession == session) {
            try {
                JsonObject reply = Relay.get("chat/poll?username=" + Relay.encode(user) + "&password="
                        + Relay.encode(pwd) + "&session=" + relaySession + "&wait=" + POLL_WAIT_MS, POLL_WAIT_MS + 15000);
                if (mySession != session) {
                    return;
                }
                if ("conflict".equals(Relay.string(reply, "error"))) {
                    connected = false;
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onDisconnected(CONNECTION_CONFLICT);
                    }
                    return;
                }
                if (Relay.result(reply) != 0) {
                    throw new IOException("poll refused: " + Relay.string(reply, "error"));
                }
                if (!connected) {
                    connected = true;
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onConnected();
                    }
                }
                for (JsonElement json : reply.getAsJsonArray("messages")) {
                    if (mySession == session) {
                        receive(Relay.fromJson(json.getAsJsonObject()));
                    }
                }
            } catch (IOException e) {
                if (mySession != session) {
                    return;
                }
                debug("poll failed: " + e);
                if (connected) {
                    connected = false;
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onDisconnected(CONNECTION_LOST);
                    }
                }
                try {
                    Thread.sleep(POLL_WAIT_MS);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    private void receive(EMMessage message) {
        if (message.getBody() instanceof VoiceMessageBody) {
            VoiceMessageBody voice = (VoiceMessageBody) message.getBody();
            String name = voice.fileName.replaceAll("[^A-Za-z0-9.-]", "");
            File file = new File(new File(cacheDir(), "easemob-voice"), message.getMsgId() + "-" + name);
            try {
                Relay.download(voice.remoteUrl, file);
                voice.localUrl = file.getAbsolutePath();
            } catch (IOException e) {
                Log.w(TAG, "voice download failed: " + voice.remoteUrl, e);
            }
        }
        getConversation(message.getFrom()).addMessage(message);
        EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
        Map<EMEventListener, List<EMNotifierEvent.Event>> listeners;
        synchronized (eventListeners) {
            listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>(eventListeners);
        }
        for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
            if (entry.getValue().contains(event.getEvent())) {
                try {
                    entry.getKey().onEvent(event);
                } catch (RuntimeException e) {
                    Log.e(TAG, "event listener failed", e);
                }
            }
        }
    }

    private File cacheDir() {
        return EMChat.getInstance().getAppContext().getCacheDir();
    }

    private void debug(String message) {
        if (EMChat.getInstance().isDebugMode()) {
            Log.d(TAG, message);
        }
    }
}
