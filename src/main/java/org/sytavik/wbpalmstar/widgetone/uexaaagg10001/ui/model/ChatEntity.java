/*
 * Wraps a ChatMessage for a multi-type list and fixes the item type at construction from isRight,
 * as RIGHT (4) or LEFT (5). TEXT, IMG and VOICE are further constants declared beside them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanlerio.model.entity.ChatMessage;

public class ChatEntity implements MultiItemEntity {
    public final static int TEXT=1;
    public final static int IMG=2;
    public final static int VOICE=3;
    public final static int RIGHT=4;
    public final static int LEFT=5;
    public ChatMessage message;

    private int itemType;
    @Override
    public int getItemType() {
        return itemType;
    }
    public ChatEntity(ChatMessage message,boolean isRight) {
        this.message = message;
        if(isRight){
            itemType=RIGHT;
        }else {
            itemType=LEFT;
        }
    }
    @Override
    public int hashCode() {
        // With no message the entity falls back to identity hashing; otherwise two entities
        // sharing one message hash alike.
        if(message==null){
            return super.hashCode();
        }
        return message.hashCode();
    }
}
