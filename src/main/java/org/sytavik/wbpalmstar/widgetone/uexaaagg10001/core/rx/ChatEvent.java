/*
 * Chat message events that are tagged by a byte type rather than the inherited code. Constructors
 * and factories set the type and, depending on it, either a single message or a list. Download
 * events always carry a list, so the single-message overload wraps its argument in a new
 * one-element list.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.model.entity.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatEvent extends BaseEvent {

    public static final byte TYPE_UPLOAD = 0;
    public static final byte TYPE_UPDATE = 1;
    public static final byte TYPE_DOWNLOAD = 2;
    public static final byte TYPE_DELETE = 3;
    public static final byte TYPE_RECYCLER = 4;
    public static final byte TYPE_UPDATE_STATUS = 5;
    public static final byte TYPE_INSERT = 6;
    public static final byte TYPE_UPDATE_UNREAD = 7;
    public byte type;
    /**
     * This field hides BaseEvent's String message. Reading message through a BaseEvent reference
     * yields the inherited String, not this ChatMessage.
     */
    public ChatMessage message;
    public List<ChatMessage> messageList;

    public ChatEvent(byte type) {
        this.type = type;
    }

    public ChatEvent(byte type, ChatMessage message) {
        this.type = type;
        this.message = message;
    }

    public ChatEvent() {
    }

    public static ChatEvent getDownloadEvent(List<ChatMessage> messageList) {
        ChatEvent event = new ChatEvent();
        event.messageList = messageList;
        event.type = TYPE_DOWNLOAD;
        return event;
    }

    public static ChatEvent getDownloadEvent(ChatMessage message) {
        ChatEvent event = new ChatEvent();
        event.messageList = new ArrayList<>();
        event.messageList.add(message);
        event.type = TYPE_DOWNLOAD;
        return event;
    }

    public static ChatEvent getDeleteEvent(ChatMessage message) {
        ChatEvent event = new ChatEvent();
        event.type = TYPE_DELETE;
        event.message = message;
        return event;
    }

    /**
     * Recycler events carry only the type.
     */
    public static ChatEvent getRecyclerEvent() {
        return new ChatEvent(TYPE_RECYCLER);
    }
}
