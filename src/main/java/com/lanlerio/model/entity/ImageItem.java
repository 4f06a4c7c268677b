/*
 * One image with its thumbnail and full paths; isSelected starts false.
 */
package com.lanlerio.model.entity;

public class ImageItem {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
