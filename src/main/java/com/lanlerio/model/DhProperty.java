/*
 * Plain holder that ties a record id and a user id to three integer counts.
 */
package com.lanlerio.model;

public class DhProperty {
    public long id;

    /**
     * 用户id
     */
    public long userId;

    /**
     * 心
     */
    public int heart;

    /**
     * 零钱
     */
    public int coin;

    /**
     * 豆
     */
    public int flux;
}
