/*
 * Plain holder for one remote recording: its id, creation time, path and size.
 */
package com.lanlerio.model.entity;

public class RemoteRecordEntry {

    public long id;

    public String create_time;

    public String path;

    public int size;
}
