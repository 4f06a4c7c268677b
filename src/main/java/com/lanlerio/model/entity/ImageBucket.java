/*
 * Groups image items by folder; nothing here keeps count equal to imageList's size.
 */
package com.lanlerio.model.entity;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	// 文件路径
	public String bucketName;
	public List<ImageItem> imageList;
}
