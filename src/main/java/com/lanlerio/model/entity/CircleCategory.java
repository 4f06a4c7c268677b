/*
 * Plain holder for a category id, name and whether it is chosen.
 */
package com.lanlerio.model.entity;

public class CircleCategory {
    public int c_id;
    public String name;
    public boolean isChoose;
}
