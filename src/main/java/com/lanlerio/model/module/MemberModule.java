/*
 * Looks up member records by user id.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Select;
import com.lanlerio.model.entity.MemberEntry;

public class MemberModule extends BaseModule<MemberEntry> {

    public MemberEntry queryMemberByUserId(long appuserid) {
        // executeSingle returns the first row with this userId, or null if none exists.
        return new Select().from(entityClazz)
                .where("userId = ? ", appuserid)
                .executeSingle();
    }

}
