package com.brinoria.company_chat.model;

import android.os.Handler;
import android.os.Looper;

import com.brinoria.company_chat.dto.ContactDto;
import com.brinoria.company_chat.dto.MessageDto;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.event.NewMessageEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A singleton, created at startup, that owns the MessageDto shown by MessageFragment: one row per
 * chat conversation (built from the chat SDK's conversations, unread counts included) plus the
 * unread counters of the server notices. Rows change only on the main thread; listeners are
 * always told on the main thread.
 */
public class MessageModel {

    /**
     * Message types ChatModel treats as server notices; they never make a conversation row.
     */
    private static final List<String> NOTICE_TYPES = Arrays.asList("1", "2", "3", "4", "5", "10", "11", "12");

    private MessageDto messageDto;
    private List<onMessageChangListener> messageChangeListeners;
    private Handler mainHandler;

    /**
     * Package-private; the holder creates the single instance the first time getInstance is
     * called.
     */
    MessageModel() {
        messageDto = new MessageDto();
        messageDto.setMessageList(new ArrayList<MessageDto.MESSAGE>());
        messageChangeListeners = new ArrayList<>();
        // Bound to the main looper, so posted work runs on the main thread whichever thread built
        // the model.
        mainHandler = new Handler(Looper.getMainLooper());
        // Registered once for the model's lifetime. onEventMainThread below receives
        // NewMessageEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    public static MessageModel getInstance() {
        return MessageModelHolder.INSTANCE;
    }

    /**
     * Never null, nor is its messageList. On the main thread the rows are first brought up to date
     * with the conversations (listeners are told if they changed); elsewhere it is returned as is.
     */
    public MessageDto getMessageDto() {
        // Off the main thread the rows are not rebuilt, because they may only change on the main
        // thread. The caller may then get stale rows.
        if (isMainThread()) {
            if (rebuildRows()) {
                notifyListeners();
            }
        }
        return messageDto;
    }

    /**
     * Rereads the conversations, e.g. after a chat screen reset its unread count.
     */
    public void refresh() {
        // Safe to call from any thread; the rebuild runs on the main thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (rebuildRows()) {
                    notifyListeners();
                }
            }
        });
    }

    public void addMessageChangeListener(onMessageChangListener listener) {
        // The list is not deduplicated: a listener added twice is told twice, and one remove drops
        // only one copy.
        messageChangeListeners.add(listener);
    }

    public void removeMessageChangeListener(onMessageChangListener listener) {
        messageChangeListeners.remove(listener);
    }

    // The counters are set at once (ChatModel reads and bumps them from its own thread); only
    // the listeners are told on the main thread.

    public void setConcernUnReadCount(int count) {
        // The counter is written on the caller's thread; only the notification moves to the main
        // thread.
        messageDto.setConcernUnReadCount(count);
        notifyListeners();
    }

    public void setComplaintUnReadCount(int count) {
        messageDto.setComplaintUnReadCount(count);
        notifyListeners();
    }

    public void setTaskUnReadCount(int count) {
        messageDto.setTaskUnReadCount(count);
        notifyListeners();
    }

    public void setEvaluationUnReadCount(int count) {
        messageDto.setEvaluationUnReadCount(count);
        notifyListeners();
    }

    public void setNoticeUnReadCount(int count) {
        messageDto.setNoticeUnReadCount(count);
        notifyListeners();
    }

    /**
     * Puts the receiver's row first with this message as its last one.
     */
    public void addSentMessage(final EMMessage message) {
        // Runs inline on the main thread, otherwise it is posted.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // This edit lasts until the next rebuildRows, which re-sorts the rows by time and
                // drops rows whose receiver is not a contact.
                List<MessageDto.MESSAGE> rows = messageDto.getMessageList();
                MessageDto.MESSAGE row = null;
                for (MessageDto.MESSAGE m : rows) {
                    // Rows with a null chat id never match.
                    if (m.getHuanxin_id() != null && m.getHuanxin_id().equals(message.getTo())) {
                        row = m;
                        break;
                    }
                }
                // A new row keeps MESSAGE's default unread count.
                if (row == null) {
                    row = new MessageDto.MESSAGE();
                    row.setHuanxin_id(message.getTo());
                } else {
                    // Taken out first, so the add below does not list it twice.
                    rows.remove(row);
                }
                row.setLast_message(getMessageText(message));
                row.setLast_message_time(new Date(message.getMsgTime()));
                rows.add(0, row);
                notifyListeners();
            }
        });
    }

    /**
     * ChatModel posts this (sticky, from the chat thread) after a chat message was added to its
     * conversation. The event is left in place for the chat screen.
     */
    public void onEventMainThread(NewMessageEvent event) {
        // The event is not removed from the bus, so the chat screen still gets it when it
        // registers.
        if (rebuildRows()) {
            notifyListeners();
        }
    }

    /**
     * Replaces the rows, in place, by one per conversation that holds a chat message: its last
     * chat message and time and the conversation's unread count, newest first. Once contacts are
     * known, conversations with someone not among them are left out (as MessageFragment does).
     * Returns whether anything changed. Main thread only.
     */
    private boolean rebuildRows() {
        List<MessageDto.MESSAGE> newRows = new ArrayList<>();
        Set<String> contactIds = getContactIds();
        // Copied, so iterating the conversations is not affected if the SDK's map changes.
        List<EMConversation> conversations = new ArrayList<>(EMChatManager.getInstance().getAllConversations().values());
        for (EMConversation conversation : conversations) {
            // A null contact set means no filtering, so all conversations are shown until contacts
            // arrive.
            if (contactIds != null && !contactIds.contains(conversation.getUserName())) {
                continue;
            }
            // A copy, since the chat thread may add to the conversation meanwhile.
            List<EMMessage> messages = new ArrayList<>(conversation.getAllMessages());
            EMMessage last = null;
            for (EMMessage message : messages) {
                // A message without a "type" attribute counts as a chat message.
                if (!NOTICE_TYPES.contains(message.getStringAttribute("type", ""))
                        && (last == null || message.getMsgTime() >= last.getMsgTime())) {
                    last = message;
                }
            }
            if (last == null) {
                continue;
            }
            MessageDto.MESSAGE row = new MessageDto.MESSAGE();
            row.setHuanxin_id(conversation.getUserName());
            row.setLast_message(getMessageText(last));
            row.setLast_message_time(new Date(last.getMsgTime()));
            row.setUnread_message_count(conversation.getUnreadMsgCount());
            newRows.add(row);
        }
        // Newest first. Collections.sort is stable, so conversations with equal times keep the
        // map's iteration order.
        Collections.sort(newRows, new Comparator<MessageDto.MESSAGE>() {
            @Override
            public int compare(MessageDto.MESSAGE m1, MessageDto.MESSAGE m2) {
                return m2.getLast_message_time().compareTo(m1.getLast_message_time());
            }
        });

        // Only rows that were kept are summed, so skipped conversations and notice-only
        // conversations add nothing.
        int allUnread = 0;
        for (MessageDto.MESSAGE row : newRows) {
            allUnread += row.getUnread_message_count();
        }
        List<MessageDto.MESSAGE> rows = messageDto.getMessageList();
        boolean changed = allUnread != messageDto.getAllUnReadMessageCount() || !sameRows(rows, newRows);
        if (changed) {
            // Changed in place, so anyone holding this list sees the new rows without fetching it
            // again.
            rows.clear();
            rows.addAll(newRows);
            messageDto.setAllUnReadMessageCount(allUnread);
        }
        return changed;
    }

    /**
     * The chat ids of the contacts, or null while no contact list has arrived.
     */
    private static Set<String> getContactIds() {
        // Null until a contact list has been received.
        ContactDto contactDto = ContactModel.getInstance().getContactDto();
        if (contactDto == null) {
            return null;
        }
        Set<String> ids = new HashSet<>();
        for (USER user : contactDto.getUsers()) {
            ids.add(user.getHuanxin_id());
        }
        return ids;
    }

    /**
     * Compares only the fields rebuildRows sets, position by position, so a change of order alone
     * also counts as a change.
     */
    private static boolean sameRows(List<MessageDto.MESSAGE> rows1, List<MessageDto.MESSAGE> rows2) {
        if (rows1.size() != rows2.size()) {
            return false;
        }
        for (int i = 0; i < rows1.size(); i++) {
            MessageDto.MESSAGE m1 = rows1.get(i);
            MessageDto.MESSAGE m2 = rows2.get(i);
            if (!equal(m1.getHuanxin_id(), m2.getHuanxin_id())
                    || !equal(m1.getLast_message(), m2.getLast_message())
                    || !equal(m1.getLast_message_time(), m2.getLast_message_time())
                    || m1.getUnread_message_count() != m2.getUnread_message_count()) {
                return false;
            }
        }
        return true;
    }

    private static boolean equal(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /**
     * The row text: the text itself, or a tag for an image or a voice message.
     */
    private static String getMessageText(EMMessage message) {
        // Any other message type gives an empty text.
        if (message.getType() == EMMessage.Type.TXT) {
            return ((TextMessageBody) message.getBody()).getMessage();
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            return "[图片]";
        } else if (message.getType() == EMMessage.Type.VOICE) {
            return "[语音]";
        }
        return "";
    }

    private void notifyListeners() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A copy, since a listener may register another one.
                for (onMessageChangListener listener : new ArrayList<>(messageChangeListeners)) {
                    listener.onMessageChanged();
                }
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Class initialisation makes the lazy creation thread-safe without locking.
     */
    static class MessageModelHolder {
        public static final MessageModel INSTANCE = new MessageModel();
    }
}
