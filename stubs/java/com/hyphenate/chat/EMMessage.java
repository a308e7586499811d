// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): a one-to-one chat message.
// Only text messages exist in this stand-in.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT
    }

    public enum ChatType {
        Chat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private Direct direct;
    private boolean unread;
    private EMMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage() {
    }

    /**
     * A text message from the logged-in user to username; it is sent by EMChatManager.sendMessage.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.msgTime = System.currentTimeMillis();
        message.direct = Direct.SEND;
        message.unread = false;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /**
     * The copy of a sent message that lands in the recipient's mailbox.
     */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage();
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.direct = Direct.RECEIVE;
        copy.unread = true;
        copy.body = body;
        synchronized (attributes) {
            copy.attributes.putAll(attributes);
        }
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * The other party of the conversation this message belongs to.
     */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Type getType() {
        // Always TXT in this stub, whatever the body holds; in the real SDK the type follows the
        // body (image, voice, file and so on).
        return Type.TXT;
    }

    public ChatType getChatType() {
        // Always Chat in this stub; the real SDK also reports group and chat room messages.
        return ChatType.Chat;
    }

    public Direct direct() {
        return direct;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        synchronized (attributes) {
            String value = attributes.get(key);
            return value != null ? value : defaultValue;
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
