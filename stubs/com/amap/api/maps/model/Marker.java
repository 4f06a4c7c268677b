// Stands in for AMap 3D map's Marker (com.amap.api.maps.model): a point on the map with an icon, title and snippet.
package com.amap.api.maps.model;

public final class Marker {
    private final OverlayHost host;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float rotateAngle;
    private boolean visible = true;
    private final int infoWindowOffsetX;
    private final int infoWindowOffsetY;
    /** Set by setPositionByPixels: the marker stays at this point of the screen. */
    private int[] pixels;

    public Marker(OverlayHost host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.infoWindowOffsetX = options.infoWindowOffsetX;
        this.infoWindowOffsetY = options.infoWindowOffsetY;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixels = null;
        host.changed(this);
    }

    public void setPositionByPixels(int x, int y) {
        this.pixels = new int[]{x, y};
        host.changed(this);
    }

    /** The fixed screen point set by setPositionByPixels, or null when the marker follows its position. */
    public int[] getPositionByPixels() {
        return pixels;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public int getInfoWindowOffsetX() {
        return infoWindowOffsetX;
    }

    public int getInfoWindowOffsetY() {
        return infoWindowOffsetY;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            hideInfoWindow();
        }
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void remove() {
        host.remove(this);
    }
}
