/*
 * Mutable record of one circle's center, radius, colors, stroke and key, normally filled by
 * CircleBuilder.build().
 */
package com.lanlerio.sgmaplibrary.circle;

public class SgCircle {
    public double latitude;
    public double longitude;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;
    public String key;
    public boolean hasStroke;
    public double radius;
    /**
     * This is false by default, but CircleBuilder sets it to true unless told otherwise.
     */
    public boolean update;
}
