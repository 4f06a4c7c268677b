/*
 * Note list change events on RxBus. Each of the four senders builds a fresh event with one of four
 * codes. The change, post and delete senders attach a NoteItemEntry, while the follow-state sender
 * fills a user id and a boolean instead.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.event;

import com.lanlerio.model.entity.NoteItemEntry;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;

public class NoteItemChangedEvent extends BaseEvent {
    public static final int CODE_NOTE_ITEM_CHANGED = 101;//检测通知列表数据是否改变
    public static final int CODE_ATTENTION_CHANGE = 102;//关注状态改变
    public static final int CODE_POST_NOTE = 103;//发布一条通知
    public static final int CODE_DELETE_NOTE = 104;//删除一条通知

    public NoteItemEntry entry;

    /**
     * attentionUserid and isAttention are set only for CODE_ATTENTION_CHANGE; other codes leave
     * them at 0 and false.
     */
    public long attentionUserid;//关注用户的id

    public boolean isAttention;//是否关注


    /**
     * Uses code 101 and stores the entry as passed, without a null check.
     */
    public static void sendNoteItemChanged(NoteItemEntry entry) {
        NoteItemChangedEvent noteEvent = new NoteItemChangedEvent();
        noteEvent.code = NoteItemChangedEvent.CODE_NOTE_ITEM_CHANGED;
        noteEvent.entry = entry;
        RxBus.getInstance().post(noteEvent);
    }

    /**
     * change is stored as isAttention and userid as attentionUserid; entry stays null.
     */
    public static void sendAttentionChanged(long userid,boolean change) {
        NoteItemChangedEvent noteEvent = new NoteItemChangedEvent();
        noteEvent.code = CODE_ATTENTION_CHANGE;
        noteEvent.attentionUserid = userid;
        noteEvent.isAttention = change;
        RxBus.getInstance().post(noteEvent);
    }

    public static void sendPostNoteEvent(NoteItemEntry entry) {
        NoteItemChangedEvent noteEvent = new NoteItemChangedEvent();
        noteEvent.code = CODE_POST_NOTE;
        noteEvent.entry = entry;
        RxBus.getInstance().post(noteEvent);
    }

    public static void sendNoteItemDelete(NoteItemEntry entry) {
        NoteItemChangedEvent noteEvent = new NoteItemChangedEvent();
        noteEvent.code = CODE_DELETE_NOTE;
        noteEvent.entry = entry;
        RxBus.getInstance().post(noteEvent);
    }
}
