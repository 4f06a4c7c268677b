/*
 * Plain holder pairing a did string with a path string.
 */
package com.lanlerio.model.entity;

public class PbInfoEntry {

    public String did;
    public String path;
}
