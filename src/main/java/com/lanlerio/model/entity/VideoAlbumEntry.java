/*
 * Plain holder for a video album's id, name, description, icon path and sets.
 */
package com.lanlerio.model.entity;

/**
 * 视频
 */
public class VideoAlbumEntry {

	public int ablum_id;
	public String name;
	public String desc;
	public String icon_path;
	public int sets;


}
