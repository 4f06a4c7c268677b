/*
 * Holds a banner's image address and description text, with no persistence or logic.
 */
package com.lanlerio.model.entity;

public class MallBanner {

    public String img_url;
    public String _desc;
}
