/*
 * Plain holder for a path, a guardian name and a user id.
 */
package com.lanlerio.model.entity;

public class CircleRedManEntry {
    public String path;

    /**
     * 被点赞的人
     */
    public long ta_user_id;

    public String guardian;
}
