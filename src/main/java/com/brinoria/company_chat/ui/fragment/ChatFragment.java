/*
 * Shows one conversation from the chat SDK and sends text, voice and image messages to its peer,
 * whose id arrives in the params map built by startChat. Every path that changes the screen ends
 * in refreshMessages, which copies the conversation's message list, recomputes the time-header
 * flags and marks the conversation read. That path runs on view creation, on resume, on
 * new-message events, after each send and when each SendCallBack result is posted back to the main
 * thread. Incoming messages are also held in ChatModel's queue, and takeQueuedMessages drops this
 * peer's entries from it while the screen is showing. Voice recording keeps its MediaRecorder,
 * file path and start time in fields between startRecording and stopRecording.
 */
package com.brinoria.company_chat.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.brinoria.company_chat.MyApplication;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.ResInformationDto;
import com.brinoria.company_chat.event.NewMessageEvent;
import com.brinoria.company_chat.model.ChatModel;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.UserCacheModel;
import com.brinoria.company_chat.tools.FileHelper;
import com.brinoria.company_chat.tools.KeyBoardHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.ChatAdapter;
import com.brinoria.company_chat.ui.dialog.ImagePickDialog;
import com.brinoria.company_chat.ui.dialog.RecordDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One-to-one chat with the user whose huanxin id is passed to startChat: the conversation's
 * messages, and text, voice and image sending through ChatModel.
 */
public class ChatFragment extends NetWorkFragment {

    /**
     * Key of the peer id in the params map; startChat writes it and onCreateView reads it back.
     */
    static final String TAG_HUANXIN_ID = "tag_huanxin_id";

    /**
     * A time header is shown above a message sent more than five minutes after the one before it.
     */
    static final long TIME_HEADER_GAP = 5 * 60 * 1000;

    TextView titleView;
    RecyclerView messageList;
    EditText inputEditText;

    String huanxinId;
    EMConversation conversation;
    ChatAdapter adapter;
    ImagePickDialog imagePickDialog;
    RecordDialog recordDialog;
    /**
     * Non-null only between a successful start and stopRecording; the null check in stopRecording
     * makes a second stop do nothing.
     */
    MediaRecorder mediaRecorder;
    /**
     * Path of the AMR file being recorded; stopRecording either deletes it, when it is under one
     * second, or sends it.
     */
    String recordFilePath;
    /**
     * Taken from elapsedRealtime, so the measured length does not change when the wall clock is
     * changed.
     */
    long recordStartTime;

    /**
     * The activity must be a MainActivity, since the cast throws otherwise; the peer id travels in
     * the params map that pushFragment hands to the new fragment.
     */
    public static void startChat(Activity activity, String huanxinId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(TAG_HUANXIN_ID, huanxinId);
        ((MainActivity) activity).pushFragment(ChatFragment.class, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, null);
        view.setOnTouchListener(this);
        huanxinId = (String) getParams().get(TAG_HUANXIN_ID);

        UserCacheModel.UserCacheInfo userInfo = UserCacheModel.getInstance().getUserInfo(huanxinId);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        titleView = (TextView) view.findViewById(R.id.title);
        // The title uses the cached nickname and falls back to the raw peer id when the nickname
        // is empty.
        titleView.setText(TextUtils.isEmpty(userInfo.nickName) ? huanxinId : userInfo.nickName);

        inputEditText = (EditText) view.findViewById(R.id.chat_input);
        view.findViewById(R.id.chat_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        view.findViewById(R.id.chat_voice_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecording();
            }
        });
        view.findViewById(R.id.chat_image_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap and then reused, together with its
                // callback.
                if (imagePickDialog == null) {
                    createImagePickDialog();
                }
                imagePickDialog.show();
            }
        });

        conversation = EMChatManager.getInstance().getConversation(huanxinId);
        messageList = (RecyclerView) view.findViewById(R.id.chat_message_list);
        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChatAdapter(getActivity(), new ArrayList<EMMessage>(), huanxinId);
        messageList.setAdapter(adapter);
        // Needs both conversation and adapter set above, because the first redraw reads the
        // conversation into the adapter's initially empty list.
        refreshMessages();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages that arrived while this screen was covered are in the conversation already.
        takeQueuedMessages();
        refreshMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any soft keyboard the input box opened before the view goes away.
        KeyBoardHelper.hideKeyboard(getActivity(), inputEditText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog may not exist yet in this instance, so it is built before the pick result is
        // handed to it.
        if (imagePickDialog == null) {
            createImagePickDialog();
        }
        imagePickDialog.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ChatModel posts this (sticky) from the chat poll thread after adding the message to its
     * conversation and to the message queue.
     */
    public void onEventMainThread(NewMessageEvent event) {
        takeQueuedMessages();
        refreshMessages();
    }

    /**
     * Removes this peer's messages from ChatModel's queue (they are shown here) and the sticky
     * event once the queue holds nothing more.
     */
    private void takeQueuedMessages() {
        // The queue is shared with ChatModel's poll thread; its iterator is weakly consistent, so
        // removing during iteration does not throw even if messages are added meanwhile.
        LinkedBlockingQueue<EMMessage> queue = MyApplication.instance.getChatModel().getMessageQueue();
        Iterator<EMMessage> iterator = queue.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(huanxinId, iterator.next().getFrom())) {
                iterator.remove();
            }
        }
        // Messages from other peers keep the queue non-empty, and then the sticky event stays
        // posted.
        if (queue.isEmpty()) {
            EventBus.getDefault().removeStickyEvent(NewMessageEvent.class);
        }
    }

    /**
     * Shows the conversation's messages, scrolls to the last one and marks them read (MessageModel
     * then rereads the unread counts).
     */
    final void refreshMessages() {
        // a copy: the chat thread adds received messages to the live list
        List<EMMessage> messages = new ArrayList<EMMessage>(conversation.getAllMessages());
        // Starting at 0 gives the first message a header every time. With the 300000 ms gap,
        // messages at 10:00, 10:03 and 10:09 get header, none, header, because 3 minutes is not
        // over five and 6 minutes is; a gap of exactly five minutes gets no header.
        long lastTime = 0;
        for (EMMessage message : messages) {
            boolean showTime = message.getMsgTime() - lastTime > TIME_HEADER_GAP;
            // The attribute is written only when the stored flag differs from the computed one.
            if (message.getBooleanAttribute("isShowTimeView", false) != showTime) {
                message.setAttribute("isShowTimeView", showTime);
            }
            lastTime = message.getMsgTime();
        }
        adapter.setMessages(messages);
        adapter.notifyDataSetChanged();
        // An empty conversation has no last position to scroll to.
        if (messages.size() > 0) {
            messageList.scrollToPosition(messages.size() - 1);
        }
        // MessageModel is refreshed only when something was actually unread.
        if (conversation.getUnreadMsgCount() > 0) {
            conversation.resetUnreadMsgCount();
            MessageModel.getInstance().refresh();
        }
    }

    private void sendText() {
        String text = inputEditText.getText().toString();
        // Text that is empty or only whitespace is refused with a toast; otherwise the untrimmed
        // text is sent.
        if (TextUtils.isEmpty(text.trim())) {
            showToast("消息不能为空");
            return;
        }
        ChatModel.sendTextMessage(huanxinId, text, new SendCallBack());
        // The box is cleared and the list redrawn as soon as the message is handed to ChatModel,
        // before SendCallBack reports; the callback redraws again when the send ends.
        inputEditText.setText("");
        refreshMessages();
    }

    private void createImagePickDialog() {
        imagePickDialog = new ImagePickDialog(this);
        imagePickDialog.setCallback(new ImagePickDialog.Callback() {
            @Override
            public void onResourcePicked(ResInformationDto res) {
                // Sends the picked file's path as an image message, then redraws in the same way a
                // text send does.
                ChatModel.sendImageMessage(huanxinId, res.getFilePath(), new SendCallBack());
                refreshMessages();
            }
        });
    }

    /**
     * Records AMR into the voice folder while the record dialog shows; a tap on the dialog (or
     * five minutes) ends it.
     */
    private void startRecording() {
        // Each recording gets a fresh random file name, so recordings do not overwrite one
        // another.
        recordFilePath = FileHelper.getVoiceFilePath(UUID.randomUUID().toString() + ".amr");
        File file = new File(recordFilePath);
        // The voice folder is created if it is absent.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, then output file and
            // encoder, then prepare and start; setting the encoder before the format throws
            // IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setOutputFile(recordFilePath);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            // Releases whatever recorder was created and clears the field, so stopRecording finds
            // nothing to stop.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            showToast("无法录音");
            return;
        }
        // Taken only after start() succeeds, so the measured length excludes setup time.
        recordStartTime = SystemClock.elapsedRealtime();

        // The dialog and its listener are built once; ending the dialog reaches stopRecording
        // through onRecordStop.
        if (recordDialog == null) {
            recordDialog = new RecordDialog(getActivity());
            recordDialog.setStateListener(new RecordDialog.onRecordStateChangeListener() {
                @Override
                public void onRecordStart() {
                }

                @Override
                public void onRecordStop() {
                    stopRecording();
                }
            });
        }
        recordDialog.show();
    }

    final void stopRecording() {
        if (mediaRecorder == null) {
            return;
        }
        // Whole seconds come from integer division: 1999 ms gives 1 and is sent as a one-second
        // voice message, while 950 ms gives 0 and is discarded.
        long seconds = (SystemClock.elapsedRealtime() - recordStartTime) / 1000;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded
            seconds = 0;
        }
        // Released and cleared on both the success and the failure path, so a later stop returns
        // at the null check.
        mediaRecorder.release();
        mediaRecorder = null;

        // Recordings that are too short or that failed are deleted from disk instead of being
        // sent.
        if (seconds < 1) {
            showToast("录音时间小于1秒");
            new File(recordFilePath).delete();
            return;
        }
        // The length goes with the file as an int number of seconds.
        ChatModel.sendVoiceMessage(huanxinId, recordFilePath, (int) seconds, new SendCallBack());
        refreshMessages();
    }

    /**
     * Called on the chat SDK's thread; the screen is updated on the main thread.
     */
    class SendCallBack implements EMCallBack {
        @Override
        public void onSuccess() {
            // A success only redraws; an error also shows a toast.
            runOnMainThread(null);
        }

        @Override
        public void onError(int code, String error) {
            runOnMainThread("发送失败");
        }

        @Override
        public void onProgress(int progress, String status) {
        }

        private void runOnMainThread(final String toast) {
            // A Handler on the main looper is made for each call, because the SDK may call back on
            // another thread and views may only be touched on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The send can finish after the user has left this screen, and a detached
                    // fragment then does nothing.
                    if (!isAdded()) {
                        return;
                    }
                    if (toast != null) {
                        showToast(toast);
                    }
                    refreshMessages();
                }
            });
        }
    }
}
