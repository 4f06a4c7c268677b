/*
 * Holds a section made of a list of modules plus four separately named module slots, where each
 * module carries a flag and a list of resources. Both nested entry types implement Android
 * Parcelable so they can be passed in a Parcel. Each writeToParcel writes fields in exactly the
 * order its Parcel constructor reads them back. ModuleEntry nests its resources through
 * ResourceEntry.CREATOR, so the two classes must stay in step whenever fields change.
 */
package com.lanlerio.securitysdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 埋点和专题bean
 */

public class FindSectionEntry {
    public List<ModuleEntry> modules;
    public ModuleEntry module_1;
    public ModuleEntry module_2;
    public ModuleEntry module_3;
    public ModuleEntry module_4;

    /**
     * Returns a new, empty ResourceEntry on each call, with ints at 0 and strings at null; this
     * gives code outside the class a way past the protected constructor.
     */
    public FindSectionEntry.ResourceEntry getResourceEntry() {
        return new FindSectionEntry.ResourceEntry();
    }

    public static class ResourceEntry implements Parcelable{
        public int id;
        public int level;
        public int type;
        public String name;
        public String desc;
        public String icon_path;
        public int sets;
        public int snum;

        /**
         * Used by getResourceEntry; fields keep Java defaults.
         */
        protected ResourceEntry() {
        }

        /**
         * Read order must match writeToParcel: three ints, three strings, then two ints. Inserting
         * a field in only one of the two methods shifts every later value.
         */
        protected ResourceEntry(Parcel in) {
            id = in.readInt();
            level = in.readInt();
            type = in.readInt();
            name = in.readString();
            desc = in.readString();
            icon_path = in.readString();
            sets = in.readInt();
            snum = in.readInt();
        }

        /**
         * Android looks up this static CREATOR field to rebuild entries, and ModuleEntry uses it
         * to read its typed resource list.
         */
        public static final Creator<ResourceEntry> CREATOR = new Creator<ResourceEntry>() {
            @Override
            public ResourceEntry createFromParcel(Parcel in) {
                return new ResourceEntry(in);
            }

            @Override
            public ResourceEntry[] newArray(int size) {
                return new ResourceEntry[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means no special objects such as file descriptors are in the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The flags argument is ignored; the write order here defines the format the Parcel
            // constructor reads.
            dest.writeInt(id);
            dest.writeInt(level);
            dest.writeInt(type);
            dest.writeString(name);
            dest.writeString(desc);
            dest.writeString(icon_path);
            dest.writeInt(sets);
            dest.writeInt(snum);
        }
    }

    /**
     * Only a Parcel constructor is declared, so instances come from CREATOR or from whatever fills
     * the public fields.
     */
    public static class ModuleEntry implements Parcelable {
        public int flag;
        public List<ResourceEntry> resource;

        protected ModuleEntry(Parcel in) {
            flag = in.readInt();
            // Reads the list written by writeTypedList, building each item with
            // ResourceEntry.CREATOR.
            resource = in.createTypedArrayList(ResourceEntry.CREATOR);
        }

        public static final Creator<ModuleEntry> CREATOR = new Creator<ModuleEntry>() {
            @Override
            public ModuleEntry createFromParcel(Parcel in) {
                return new ModuleEntry(in);
            }

            @Override
            public ModuleEntry[] newArray(int size) {
                return new ModuleEntry[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(flag);
            // Written as a typed list so the constructor can rebuild it with createTypedArrayList.
            dest.writeTypedList(resource);
        }
    }

}
