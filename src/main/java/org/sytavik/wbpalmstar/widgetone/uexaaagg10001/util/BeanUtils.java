/*
 * Normalizes entities whose values can arrive in alternative fields by copying fallbacks into the
 * fields that readers use. Each method changes the given entry in place and returns the same
 * reference, and a null entry is returned as null. A value of -1 in the int flag and level fields
 * is treated as absent, as is an empty string or a zero t. Times are parsed from ctime or lrtime
 * with "yyyy-MM-dd HH:mm:ss" and stored as seconds, by dividing the milliseconds by 1000.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.text.TextUtils;

import com.lanlerio.model.entity.ArticleCommentEntry;
import com.lanlerio.model.entity.CircleEntry;
import com.lanlerio.model.entity.NoteItemEntry;
import com.lanlerio.model.entity.ReplyEntry;
import com.lanlerio.util.DateUtils;

public class BeanUtils {

    public static CircleEntry getCircleEntry(CircleEntry entry){
        if (entry != null) {
            // An empty qname falls back to name. A like of 1 marks the entry joined, but any other
            // value leaves isJoin as it was rather than clearing it.
            if (TextUtils.isEmpty(entry.qname)) {
                entry.qname = entry.name;
            }
            if (entry.like == 1) {
                entry.isJoin = true;
            }
        }
        return entry;
    }

    public static NoteItemEntry getNoteItemEntry(NoteItemEntry entry){
        if (entry != null) {
            // An isup that is already true is kept. Otherwise islike 1 sets it to true, and 0 or
            // any other value except -1 sets it to false.
            if (!entry.isup && entry.islike != -1) {
                entry.isup = entry.islike == 1;
            }
            if (!entry.isattention && entry.isfollow != -1) {
                entry.isattention = entry.isfollow == 1;
            }
            if (TextUtils.isEmpty(entry.n)) {
                entry.n = entry.unname;
            }
            // Unlike the other fallbacks, a non-empty path overwrites uicon even when uicon is
            // already set.
            if (!TextUtils.isEmpty(entry.path)) {
                entry.uicon = entry.path;
            }
            if (entry.yeh_level != -1) {
                entry.lev = entry.yeh_level;
            }

            if (entry.t == 0 && !TextUtils.isEmpty(entry.ctime)) {
                entry.t = DateUtils.dateToMillis(entry.ctime, "yyyy-MM-dd HH:mm:ss") / 1000;
            } else if (TextUtils.isEmpty(entry.ctime) && !TextUtils.isEmpty(entry.lrtime)) {
                entry.t = DateUtils.dateToMillis(entry.lrtime, "yyyy-MM-dd HH:mm:ss") / 1000;
            }
        }
        return entry;
    }

    public static ArticleCommentEntry getArticleCommentEntry(ArticleCommentEntry entry){
        if (entry != null) {
            if (entry.yeh_level != -1) {
                entry.ulev = entry.yeh_level;
            }
            if (TextUtils.isEmpty(entry.un)) {
                entry.un = entry.unname;
            }
            if (TextUtils.isEmpty(entry.uico)) {
                entry.uico = entry.path;
            }
            if (!entry.isup && entry.islike != -1) {
                entry.isup = entry.islike == 1;
            }
            if (entry.t == 0 && !TextUtils.isEmpty(entry.ctime)) {
                entry.t = DateUtils.dateToMillis(entry.ctime, "yyyy-MM-dd HH:mm:ss") / 1000;
            }
            if (entry.rep == null && entry.reply != null) {
                entry.rep = entry.reply;
            }
        }
        return entry;
    }

    public static ReplyEntry getReplyEntry(ReplyEntry entry){
        if (entry != null) {
            // rep_yeh_level is tried first. The next check needs ulev to still be -1, so yeh_level
            // only fills in when rep_yeh_level was also -1.
            if (entry.ulev == -1 && entry.rep_yeh_level != -1) {
                entry.ulev = entry.rep_yeh_level;
            }
            if (entry.ulev == -1 && entry.yeh_level != -1) {
                entry.ulev = entry.yeh_level;
            }

            // unname wins over uname when both are present. n stays empty only when n, unname and
            // uname are all empty.
            if (TextUtils.isEmpty(entry.n) && !TextUtils.isEmpty(entry.unname)) {
                entry.n = entry.unname;
            } else if (TextUtils.isEmpty(entry.n) && !TextUtils.isEmpty(entry.uname)) {
                entry.n = entry.uname;
            }
            if (TextUtils.isEmpty(entry.ico) && !TextUtils.isEmpty(entry.path)) {
                entry.ico = entry.path;
            }
            if (!entry.isup && entry.islike != -1) {
                entry.isup = entry.islike == 1;
            }
            if (entry.t == 0 && !TextUtils.isEmpty(entry.ctime)) {
                entry.t = DateUtils.dateToMillis(entry.ctime, "yyyy-MM-dd HH:mm:ss") / 1000;
            }
            if (TextUtils.isEmpty(entry.cnt) && !TextUtils.isEmpty(entry.content)) {
                entry.cnt = entry.content;
            }

            // A usr_id of zero is taken as unset and filled from id.
            if (entry.usr_id == 0 && entry.id != 0) {
                entry.usr_id = entry.id;
            }
        }

        return entry;
    }
}
