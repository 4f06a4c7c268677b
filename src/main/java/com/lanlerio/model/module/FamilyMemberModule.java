/*
 * Reads, counts and deletes family member rows, with each call scoped to one userId and device
 * did; deleteMember narrows further by mainId.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.FamilyMemberEntry;

import java.util.List;

public class FamilyMemberModule extends BaseModule<FamilyMemberEntry> {
    /**
     * 查询所有家庭成员
     */
    public List<FamilyMemberEntry> queryFamilyMember(long userId, String did) {
        return new Select().from(entityClazz)
                .where("userId = ? ", userId)
                .and("did = ? ", did)
                .execute();
    }

    public void deleteAll(long userId, String did) {
        // Removes every member for this user and did, without opening a transaction of its own.
        new Delete().from(entityClazz)
                .where("userId = ? ", userId)
                .and("did = ? ", did)
                .execute();
    }
    public int queryFamilyMemberCount(long userId, String did) {
        // Counts the same rows queryFamilyMember returns, without loading them.
        return new Select().from(entityClazz)
                .where("userId = ? ", userId)
                .and("did = ? ", did)
                .count();
    }
    /**
     * 根据mainId删除家庭成员
     */
    public void deleteMember(long userId,long mainId, String did) {
        // Deletes only rows that match all three of userId, did and mainId.
        new Delete().from(entityClazz)
                .where("userId = ? ", userId)
                .and("did = ? ", did)
                .and("mainId = ? ", mainId)
                .execute();
    }
}
