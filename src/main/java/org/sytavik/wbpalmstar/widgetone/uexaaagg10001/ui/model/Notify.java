/*
 * Parcelable data holders for a notification payload. Notify carries a status, an info string and
 * a list of Message objects, and MessageBody is a separate flat record of many optional fields.
 * Each class writes its fields to a Parcel in a fixed order, and its Parcel constructor reads them
 * back in exactly that order. Android uses each CREATOR to rebuild instances and arrays. The write
 * and read sequences must change together; otherwise values land in the wrong fields or the read
 * runs past the data.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Notify implements Parcelable {


    public static final byte TYPE_ALARM_INFO = 1;
    public static final byte TYPE_PUSH = 10;
    public static final byte TYPE_ACCOUNT_MANAGER = 11;

    /**
     * One element of Notify.messageList. All five fields are strings, and Parcel.writeString
     * accepts null, so unset fields come back as null after the round trip.
     */
    public static class Message implements Parcelable {
        public String appId;
        public String body;
        public String show;
        public String subAppid;
        public String title;

        /**
         * Returns 0 because no file descriptors are written into the parcel; the same holds for
         * the two other describeContents methods.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.appId);
            dest.writeString(this.body);
            dest.writeString(this.show);
            dest.writeString(this.subAppid);
            dest.writeString(this.title);
        }

        public Message() {
        }

        /**
         * Reads in the order writeToParcel wrote: appId, body, show, subAppid, title.
         */
        protected Message(Parcel in) {
            this.appId = in.readString();
            this.body = in.readString();
            this.show = in.readString();
            this.subAppid = in.readString();
            this.title = in.readString();
        }

        /**
         * Android looks up this static field by name to rebuild Message objects and arrays of
         * them, so its name and its static, public modifiers are required.
         */
        public static final Creator<Message> CREATOR = new Creator<Message>() {
            @Override
            public Message createFromParcel(Parcel source) {
                return new Message(source);
            }

            @Override
            public Message[] newArray(int size) {
                return new Message[size];
            }
        };
    }

    /**
     * A flat record of ids, names and texts. Unset numeric fields are written as 0 and still take
     * their full width in the parcel.
     */
    public static class MessageBody implements Parcelable {
        public String activity_code;//活动
        public byte upConfig;
        public String did;
        public String sid;
        public byte type;
        public int status;
        public long art_id;
        public long pl_id;
        public String nick_name;
        public String room_num;
        public long tz_id;
        public String noticeInfo;
        public long user_id;
        public long ht_id;
        public String main_role_name;
        public long t;
        public long order_id;
        public String summary;
        public String icon_path;

        public MessageBody() {}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.type);
            dest.writeString(this.noticeInfo);
            dest.writeString(this.did);
            dest.writeInt(this.status);
            dest.writeString(this.nick_name);
            dest.writeString(this.main_role_name);
            dest.writeByte(this.upConfig);
            dest.writeLong(this.user_id);
            dest.writeLong(this.art_id);
            dest.writeString(this.sid);
            dest.writeLong(this.t);
            dest.writeLong(this.ht_id);
            dest.writeLong(this.pl_id);
            dest.writeLong(this.tz_id);
            dest.writeLong(this.order_id);
            dest.writeString(this.activity_code);
            dest.writeString(this.summary);
            dest.writeString(this.icon_path);
        }

        /**
         * Mirrors writeToParcel line for line. Each byte, int and long read must match the width
         * used when that field was written.
         */
        protected MessageBody(Parcel in) {
            this.type = in.readByte();
            this.noticeInfo = in.readString();
            this.did = in.readString();
            this.status = in.readInt();
            this.nick_name = in.readString();
            this.main_role_name = in.readString();
            this.upConfig = in.readByte();
            this.user_id = in.readLong();
            this.art_id = in.readLong();
            this.sid = in.readString();
            this.t = in.readLong();
            this.ht_id = in.readLong();
            this.pl_id = in.readLong();
            this.tz_id = in.readLong();
            this.order_id = in.readLong();
            this.activity_code = in.readString();
            this.summary = in.readString();
            this.icon_path = in.readString();
        }

        public static final Creator<MessageBody> CREATOR = new Creator<MessageBody>() {
            @Override
            public MessageBody createFromParcel(Parcel source) {
                return new MessageBody(source);
            }

            @Override
            public MessageBody[] newArray(int size) {
                return new MessageBody[size];
            }
        };
    }

    /**
     * status is a string here, unlike MessageBody.status, which is an int.
     */
    public String status;
    public String info;
    public List<Message> messageList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.info);
        // writeList records each element's class with it, which is why the reader passes Message's
        // class loader to rebuild the elements.
        dest.writeList(this.messageList);
    }

    public Notify() {
    }

    protected Notify(Parcel in) {
        this.status = in.readString();
        this.info = in.readString();
        // A fresh list is created before reading, so messageList is not null after unparceling,
        // even if it was null when written.
        this.messageList = new ArrayList<Message>();
        in.readList(this.messageList, Message.class.getClassLoader());
    }

    public static final Parcelable.Creator<Notify> CREATOR = new Parcelable.Creator<Notify>() {
        @Override
        public Notify createFromParcel(Parcel source) {
            return new Notify(source);
        }

        @Override
        public Notify[] newArray(int size) {
            return new Notify[size];
        }
    };

    @Override
    public String toString() {
        return "Notify{" +
                "status='" + status + '\'' +
                ", info='" + info + '\'' +
                ", messageList=" + messageList +
                '}';
    }
}
