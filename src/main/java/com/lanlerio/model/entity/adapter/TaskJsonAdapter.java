/*
 * Converts Task objects to and from JSON by hand with Gson's streaming API instead of reflection.
 * write emits every field in a fixed order, formatting start_time as yyMMddHHmmss and mtime and
 * ctime as yyyy-MM-dd HH:mm:ss in the device's default locale. read accepts keys in any order and
 * parses the same formats back. A twelve-zero string stands for a missing start_time on both
 * sides, and dates that fail to parse become null instead of errors.
 */
package com.lanlerio.model.entity.adapter;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lanlerio.model.entity.Task;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TaskJsonAdapter extends TypeAdapter<Task> {
    @Override
    public void write(JsonWriter out, Task task) throws IOException {
        out.beginObject();
        out.name("id").value(task.id);
        out.name("rwid").value(task.rwid);
        out.name("rwtype").value(task.rwtype);
        out.name("rwtitle").value(task.rwtitle);

        // A null start_time, or one that fails to format, is written as the twelve-zero
        // placeholder, so this key always holds a string of the same length; read turns the
        // placeholder back into null.
        if (task.start_time != null) {
            try {
                // The pattern gives two digits each for year, month, day, hour, minute and second,
                // so the year loses its century.
                out.name("start_time").value(new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(task.start_time));
            } catch (Exception ex) {
                out.name("start_time").value("000000000000");
            }
        } else {
            out.name("start_time").value("000000000000");
        }

        out.name("duration").value(task.duration);
        out.name("rwdsctype").value(task.rwdsctype);
        out.name("rwdsc").value(task.rwdsc);
        out.name("state").value(task.state);

        // If formatting throws, which SimpleDateFormat does for a null mtime, the exception is
        // swallowed and mTime stays null, which JsonWriter emits as JSON null.
        String mTime = null;
        try {
            mTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(task.mtime);
        } catch (Exception ignore) {
        }
        out.name("mtime").value(mTime);

        String cTime = null;
        try {
            cTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(task.ctime);
        } catch (Exception ignore) {
        }
        out.name("ctime").value(cTime);

        out.name("did").value(task.did);
        out.name("vpath").value(task.vpath);
        out.name("vlocal").value(task.vlocal);

        out.name("rwcycle").value(task.rwcycle);
        out.name("rwonoff").value(task.rwonoff);
        out.endObject();
    }

    @Override
    public Task read(JsonReader in) throws IOException {
        // Any key missing from the JSON leaves that field at the default of a new Task.
        Task task = new Task();
        in.beginObject();
        while (in.hasNext()) {
            // Each case consumes exactly one value, so the reader stays aligned on the next name
            // whatever order the keys arrive in.
            switch (in.nextName()) {
                case "id":
                    task.id = in.nextLong();
                    break;
                case "rwid":
                    task.rwid = in.nextString();
                    break;
                case "rwtype":
                    task.rwtype = in.nextInt();
                    break;
                case "rwtitle":
                    task.rwtitle = in.nextString();
                    break;
                case "start_time":
                    final String start_time = in.nextString();
                    // Empty strings and the placeholder written by write both map to null; any
                    // other value must match yyMMddHHmmss or it also becomes null.
                    if (!TextUtils.isEmpty(start_time) && !"000000000000".equals(start_time)) {
                        try {
                            task.start_time = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).parse(start_time);
                        } catch (Exception e) {
                            task.start_time = null;
                        }
                    } else {
                        task.start_time = null;
                    }
                    break;
                case "duration":
                    task.duration = in.nextInt();
                    break;
                case "rwdsctype":
                    task.rwdsctype = in.nextInt();
                    break;
                case "rwdsc":
                    task.rwdsc = in.nextString();
                    break;
                case "vpath":
                    task.vpath = in.nextString();
                    break;
                case "state":
                    task.state = in.nextInt();
                    break;
                case "mtime":
                    final String mtime = in.nextString();
                    if (!TextUtils.isEmpty(mtime) && !"000000000000".equals(mtime)) {
                        try {
                            // Uses the same pattern write uses, so a written value reads back to
                            // the second; a value that fails to parse becomes null.
                            task.mtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(mtime);
                        } catch (Exception e) {
                            task.mtime = null;
                        }
                    } else {
                        task.mtime = null;
                    }
                    break;
                case "ctime":
                    final String ctime = in.nextString();
                    if (!TextUtils.isEmpty(ctime) && !"000000000000".equals(ctime)) {
                        try {
                            task.ctime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(ctime);
                        } catch (Exception e) {
                            task.ctime = null;
                        }
                    } else {
                        task.ctime = null;
                    }
                    break;
                case "rwcycle":
                    task.rwcycle = in.nextString();
                    break;
                case "rwonoff":
                    task.rwonoff = in.nextInt();
                    break;
                // Keys with no case are skipped whole, including did and vlocal, which write
                // emits, so nested or unexpected values do not break the loop.
                default:
                    in.skipValue();
                    break;
            }
        }
        // Reached once hasNext reports the closing brace; consuming it leaves the reader
        // positioned after this object.
        in.endObject();
        return task;
    }
}
