package com.brinoria.company_chat.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.brinoria.company_chat.MyApplication;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.event.LoginConflictEvent;
import com.brinoria.company_chat.event.NewMessageEvent;
import com.brinoria.company_chat.tools.NotificationHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.xianrui.lite_common.litesuits.android.log.Log;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Receives connection and message events from the chat SDK. Incoming chat messages are stored in
 * their conversation and also queued here, while system notifications become local notifications
 * and update unread counters.
 */
public class ChatModel implements EMConnectionListener, EMEventListener {

    public static final String TAG = ChatModel.class.getSimpleName();
    public boolean ready;
    public boolean connected;
    private LinkedBlockingQueue<EMMessage> messageQueue;
    private Context context;

    /**
     * initEaseMob runs before the queue exists. This is fine only because initEaseMob registers a
     * listener and does not dispatch messages itself.
     */
    public ChatModel(Context context) {
        this.context = context;
        initEaseMob();
        messageQueue = new LinkedBlockingQueue<EMMessage>();
    }

    /**
     * Returns the name of the running process whose pid matches, or null if none matches. A
     * process whose application info cannot be read is skipped, so that lookup acting as a check
     * also leaves the result null.
     */
    private String getProcessNameByPid(int pid) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager
                .getRunningAppProcesses().iterator();
        PackageManager packageManager = context.getPackageManager();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            try {
                if (appProcess.pid == pid) {
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(appProcess.processName,
                            PackageManager.GET_META_DATA);
                    packageManager.getApplicationLabel(appInfo);
                    return appProcess.processName;
                }
            } catch (Exception e) {
                // skip processes whose application info cannot be read
            }
        }
        return null;
    }

    /**
     * Types "1" to "5" and "10" to "12" are treated as notifications. Their body is cast to
     * TextMessageBody, so a non-text message with one of these types throws ClassCastException.
     * Each type bumps its own unread counter by one, except "1", which refreshes the user profile
     * instead.
     */
    private void dispatchMessage(EMMessage message) {
        // the "type" attribute marks system notifications; anything else is a chat message
        String type = message.getStringAttribute("type", "");
        if (type.equals("1")) {
            UserModel.getInstance().fetchUserProfile();

            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            Intent intent = new Intent(MyApplication.appContext, MainActivity.class);
            intent.putExtra("type", type);
            NotificationHelper.showNotification(MyApplication.appContext, MyApplication.appContext.getString(R.string.app_name), txtBody.getMessage(), txtBody.getMessage(), intent);
        } else if (type.equals("2")
                || type.equals("3")) {
            MessageModel.getInstance().setConcernUnReadCount(MessageModel.getInstance().getMessageDto().getConcernUnReadCount() + 1);
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            Intent intent = new Intent(MyApplication.appContext, MainActivity.class);
            intent.putExtra("type", type);
            NotificationHelper.showNotification(MyApplication.appContext, MyApplication.appContext.getString(R.string.app_name), txtBody.getMessage(), txtBody.getMessage(), intent);
        } else if(type.equals("4") || type.equals("5")) {
            MessageModel.getInstance().setComplaintUnReadCount(MessageModel.getInstance().getMessageDto().getComplaintUnReadCount() + 1);
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            Intent intent = new Intent(MyApplication.appContext, MainActivity.class);
            intent.putExtra("type", type);
            NotificationHelper.showNotification(MyApplication.appContext, MyApplication.appContext.getString(R.string.app_name), txtBody.getMessage(), txtBody.getMessage(), intent);
        } else if (type.equals("10")) {
            MessageModel.getInstance().setTaskUnReadCount(MessageModel.getInstance().getMessageDto().getTaskUnReadCount() + 1);
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            Intent intent = new Intent(MyApplication.appContext, MainActivity.class);
            intent.putExtra("type", type);
            NotificationHelper.showNotification(MyApplication.appContext, MyApplication.appContext.getString(R.string.app_name), txtBody.getMessage(), txtBody.getMessage(), intent);
        } else if (type.equals("11")) {
            MessageModel.getInstance().setEvaluationUnReadCount(MessageModel.getInstance().getMessageDto().getEvaluationUnReadCount() + 1);
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            Intent intent = new Intent(MyApplication.appContext, MainActivity.class);
            intent.putExtra("type", type);
            NotificationHelper.showNotification(MyApplication.appContext, MyApplication.appContext.getString(R.string.app_name), txtBody.getMessage(), txtBody.getMessage(), intent);
        } else if (type.equals("12")) {
            MessageModel.getInstance().setNoticeUnReadCount(MessageModel.getInstance().getMessageDto().getNoticeUnReadCount() + 1);
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            Intent intent = new Intent(MyApplication.appContext, MainActivity.class);
            intent.putExtra("type", type);
            NotificationHelper.showNotification(MyApplication.appContext, MyApplication.appContext.getString(R.string.app_name), txtBody.getMessage(), txtBody.getMessage(), intent);
        } else {
            EMConversation conversation = EMChatManager.getInstance().getConversation(message.getFrom());
            conversation.addMessage(message);
            updateUserCache(message);
            messageQueue.add(message);
            EventBus.getDefault().postSticky(new NewMessageEvent());
        }
    }


    public static void sendVoiceMessage(String userId, String voiceFilePath, int voiceTime, EMCallBack callBack) {
        EMConversation conversation = EMChatManager.getInstance().getConversation(userId);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        message.setChatType(EMMessage.ChatType.Chat);
        VoiceMessageBody body = new VoiceMessageBody(new File(voiceFilePath), voiceTime);
        message.addBody(body);
        message.setReceipt(userId);
        addSenderAttributes(message);
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, callBack);
        MessageModel.getInstance().addSentMessage(message);
        updateUserCache(message);
    }

    public static void sendTextMessage(String userId, String msg, EMCallBack callBack) {
        EMConversation conversation = EMChatManager.getInstance().getConversation(userId);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.Chat);
        TextMessageBody body = new TextMessageBody(msg);

        message.addBody(body);
        message.setReceipt(userId);
        addSenderAttributes(message);
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, callBack);
        MessageModel.getInstance().addSentMessage(message);
        updateUserCache(message);
    }

    /**
     * Unlike the other send methods, this one does not add the message to a local conversation or
     * to MessageModel's sent list. Only the send and the sender cache update happen. The caller's
     * attributes are set first, so "sender_icon" and "sender_nick_name" always override entries
     * with those keys.
     */
    public static void sendTextMessageWithAttributes(String toUserId, String msg, EMCallBack callBack, HashMap<String, String> attributes) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.Chat);
        TextMessageBody body = new TextMessageBody(msg);
        message.addBody(body);
        message.setReceipt(toUserId);
        for (Map.Entry<String, String> entry: attributes.entrySet()) {
            message.setAttribute(entry.getKey(), entry.getValue());
        }
        addSenderAttributes(message);
        EMChatManager.getInstance().sendMessage(message, callBack);
        updateUserCache(message);
    }


    /**
     * The SDK is set up only when this runs in the process named exactly after the app package. In
     * any other process, or when the name cannot be resolved, no connection listener is
     * registered, so onConnected and onEvent never fire there.
     */
    private void initEaseMob() {
        String processName = getProcessNameByPid(android.os.Process.myPid());
        if (processName == null || !processName.equalsIgnoreCase("com.brinoria.company_chat")) {
            return;
        }
        EMChat.getInstance().init(context);
        //debugMode == true 时为打开，sdk 会在log里输入调试信息
        EMChat.getInstance().setDebugMode(true);
        EMChatOptions chatOptions= EMChatManager.getInstance().getChatOptions();
        chatOptions.setRequireDeliveryAck(false);
        chatOptions.setNumberOfMessagesLoaded(10);
        EMChatManager.getInstance().addConnectionListener(this);
    }

    /**
     * This requires UserModel to hold a logged-in user, and throws NullPointerException otherwise.
     */
    private static void addSenderAttributes(EMMessage message) {
        message.setAttribute("sender_icon", UserModel.getInstance().getUser().getIcon());
        message.setAttribute("sender_nick_name", UserModel.getInstance().getUser().getName());
    }

    public LinkedBlockingQueue<EMMessage> getMessageQueue() {
        return messageQueue;
    }

    /**
     * Marks the SDK as initialised and subscribes to events only after the first successful
     * connection. Each reconnect calls registerEventListener again.
     */
    @Override
    public void onConnected() {
        Log.d(TAG, "onConnected : connect success");
        EMChat.getInstance().setAppInited();
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventNewCMDMessage, EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
    }

    @Override
    public void onDisconnected(int errorCode) {
        // -1014: connection conflict
        if (errorCode != -1023 && errorCode == -1014) {
            EventBus.getDefault().postSticky(new LoginConflictEvent());
        }
    }

    public static void sendImageMessage(String toUserId, String path, EMCallBack callBack) {
        EMConversation conversation = EMChatManager.getInstance().getConversation(toUserId);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.setChatType(EMMessage.ChatType.Chat);
        ImageMessageBody imageBody = new ImageMessageBody(new File(path));
        message.addBody(imageBody);
        message.setReceipt(toUserId);
        addSenderAttributes(message);
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, callBack);
        MessageModel.getInstance().addSentMessage(message);
        updateUserCache(message);
    }

    /**
     * The cache is keyed by message.getFrom(). Empty sender attributes leave the cached values
     * untouched, so a message without them never clears a known icon or nickname. A new entry is
     * stored even when both attributes are empty.
     */
    private static void updateUserCache(EMMessage message) {
        UserCacheModel.UserCacheInfo userInfo = UserCacheModel.getInstance().getUserInfo(message.getFrom());
        if (userInfo == null) {
            userInfo = new UserCacheModel.UserCacheInfo();
        }
        String senderIcon = message.getStringAttribute("sender_icon", "");
        if (!TextUtils.isEmpty(senderIcon)) {
            userInfo.icon = senderIcon;
        }
        String senderName = message.getStringAttribute("sender_nick_name", "");
        if (!TextUtils.isEmpty(senderName)) {
            userInfo.nickName = senderName;
        }
        UserCacheModel.getInstance().putUserInfo(message.getFrom(), userInfo);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Command messages take the same path as ordinary messages, so they reach the type switch.
        // The offline event delivers a list, which is dispatched in order, one message at a time.
        if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage || event.getEvent() == EMNotifierEvent.Event.EventNewCMDMessage) {
            EMMessage message = (EMMessage) event.getData();
            dispatchMessage(message);
        } else if (event.getEvent() == EMNotifierEvent.Event.EventOfflineMessage) {
            List<EMMessage> list = (List<EMMessage>) event.getData();
            for (EMMessage message: list) {
                dispatchMessage(message);
            }
        }
    }

}
