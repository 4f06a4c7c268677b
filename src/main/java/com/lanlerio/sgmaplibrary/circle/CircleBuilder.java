/*
 * Gathers a circle's center, radius, colors, stroke and key through chained setters, and build()
 * copies each value into a new SgCircle. Unset fields keep Java defaults: zero coordinates,
 * radius, colors and stroke width, a null key and no stroke. Every field is a primitive or a
 * String, so changing the builder afterwards does not change circles it already built.
 */
package com.lanlerio.sgmaplibrary.circle;

public class CircleBuilder {
    private double latitude;
    private double longitude;
    private int fillColor;
    private int strokeColor;
    private String key;
    private boolean hasStroke;
    private double radius;
    /**
     * update defaults to true here, while an SgCircle created directly starts with false.
     */
    private boolean update = true;
    private float strokeWidth;

    public static CircleBuilder builder() {
        return new CircleBuilder();
    }

    public SgCircle build() {
        SgCircle sgCircle = new SgCircle();
        sgCircle.latitude = latitude;
        sgCircle.longitude = longitude;
        sgCircle.fillColor = fillColor;
        sgCircle.strokeColor = strokeColor;
        sgCircle.strokeWidth = strokeWidth;
        sgCircle.hasStroke = hasStroke;
        sgCircle.radius = radius;
        sgCircle.key = key;
        sgCircle.update = update;
        return sgCircle;
    }

    public CircleBuilder latitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public CircleBuilder longitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public CircleBuilder key(String key) {
        this.key = key;
        return this;
    }

    public CircleBuilder fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleBuilder strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    /**
     * With hasStroke false, strokeColor and strokeWidth are still copied into the circle
     * unchanged.
     */
    public CircleBuilder hasStroke(boolean hasStroke) {
        this.hasStroke = hasStroke;
        return this;
    }

    public CircleBuilder radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleBuilder update(boolean update) {
        this.update = update;
        return this;
    }

    public CircleBuilder strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
