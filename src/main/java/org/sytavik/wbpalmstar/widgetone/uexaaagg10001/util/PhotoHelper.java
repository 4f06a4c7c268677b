/*
 * Scans the device's image MediaStore and groups every image row into ImageBucket objects keyed by
 * bucket id, attaching thumbnail paths found in the thumbnail table. getImagesBucketList is the
 * entry point: it sets the ContentResolver that the private query helpers use, rebuilds when asked
 * or on first use, and returns the buckets as a new list. The thumbnail map must be filled before
 * the image scan, because each ImageItem looks up its thumbnail by image id as it is built.
 * Results stay cached in the instance fields between calls.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lanlerio.model.entity.ImageBucket;
import com.lanlerio.model.entity.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片助手
 */
public class PhotoHelper {
	private ContentResolver cr;
	/**
	 * Maps an image id, as decimal text, to its thumbnail file path; filled by
	 * getThumbnailColumnData.
	 */
	private Map<String, String> thumbnailList = new HashMap<String, String>(); // 缩略图
	private List<HashMap<String, String>> albumList = new ArrayList<HashMap<String, String>>();// 相册
	private Context mContext;
	/**
	 * Buckets keyed by MediaStore bucket id; cleared and refilled on each rebuild.
	 */
	private Map<String, ImageBucket> bucketList = new HashMap<String, ImageBucket>(); // 原图
	/**
	 * Set after a scan finishes, even one that found no images, so later non-refresh calls reuse
	 * the cached buckets.
	 */
	boolean hasBuildImagesBucketList = false; // 是否创建了图片集

	public PhotoHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * 得到图片集合
	 *
	 * @param refresh
	 *            ：是否需要重新扫描SDcard的标志位
	 *            ：true 重新扫描
	 *            ：false 仅在尚未创建图片集时扫描
	 * @return 图片集列表
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// Must run before any rebuild, since the query helpers read cr.
		cr = mContext.getContentResolver();
		// Same as refresh || !hasBuildImagesBucketList: rescan on demand, or when nothing has been
		// built yet.
		if (refresh || (!refresh && !hasBuildImagesBucketList)) {
			buildImagesBucketList();
		}
		// A fresh list on each call; its order follows HashMap iteration and is not sorted by name
		// or date.
		List<ImageBucket> tempBucketList = new ArrayList<ImageBucket>();
		for (Map.Entry<String, ImageBucket> entry : bucketList.entrySet()) {
			tempBucketList.add(entry.getValue());
		}
		return tempBucketList;
	}

	/**
	 * 构建图片集合
	 */
	private void buildImagesBucketList() {
		// Clearing first keeps bucket counts from adding up across rescans.
		bucketList.clear();
		getThumbnail();
		String[] projection = {
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.PICASA_ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME
		};
		// Reads every external image with no filter and no sort order.
		Cursor cursor = cr.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection,
				null,
				null,
				null);
		// An empty table leaves bucketList empty.
		if (cursor.moveToFirst()) {
			int _idColumn = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int dataColumn = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			int display_nameColumn = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
			int titleColumn = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
			int sizeColumn = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
			int bucketDisplayNameColumn = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int bucketIdColumn = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
			int picasaIdColumn = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
			do {
				// Get the field values
				String _id = cursor.getString(_idColumn);
				String display_name = cursor.getString(display_nameColumn);
				String data = cursor.getString(dataColumn);
				String title = cursor.getString(titleColumn);
				String size = cursor.getString(sizeColumn);
				String bucketDisplayName = cursor
						.getString(bucketDisplayNameColumn);
				String bucketId = cursor.getString(bucketIdColumn);
				String picasaId = cursor.getString(picasaIdColumn);
				// The first row seen for a bucket id creates the bucket and takes its display name
				// from that row.
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucketList.put(bucketId, bucket);
					bucket.imageList = new ArrayList<ImageItem>();
					bucket.bucketName = bucketDisplayName;
				}
				// count rises for every row, but only .jpg and .png paths go into imageList, so
				// count can exceed imageList.size(); for example a.jpg and b.gif give count 2 and
				// one item. The suffix test is case-sensitive, so a path ending in .JPG is not
				// listed.
				bucket.count++;
				ImageItem imageItem = new ImageItem();
				imageItem.imageId = _id;
				imageItem.imagePath = data;
				// null when the thumbnail table has no row for this image id.
				imageItem.thumbnailPath = thumbnailList.get(_id);
				if (imageItem.imagePath.endsWith(".jpg")
						|| imageItem.imagePath.endsWith(".png"))
					bucket.imageList.add(imageItem);
			} while (cursor.moveToNext());
		}

		hasBuildImagesBucketList = true;
	}

	/**
	 * 得到缩略图
	 */
	private void getThumbnail() {
		String[] projection = {
				MediaStore.Images.Thumbnails._ID,
				MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA
		};
		Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				projection,
				null,
				null,
				null);
		getThumbnailColumnData(cursor);
	}

	/**
	 * 从数据库中得到缩略图
	 */
	private void getThumbnailColumnData(Cursor cur) {
		if (cur.moveToFirst()) {
			int _id;
			int image_id;
			String image_path;
			int _idColumn = cur
					.getColumnIndex(MediaStore.Images.Thumbnails._ID);
			int image_idColumn = cur
					.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
			int dataColumn = cur
					.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

			do {
				// Get the field values
				_id = cur.getInt(_idColumn);
				image_id = cur.getInt(image_idColumn);
				image_path = cur.getString(dataColumn);

				// The int id is turned into text so that lookups by the image's string _id match;
				// for example image_id 42 is stored under "42". A later row for the same image
				// overwrites the earlier path.
				thumbnailList.put("" + image_id, image_path);
			} while (cur.moveToNext());
		}
	}

	/**
	 * 得到原图
	 */
	private String getOriginalImagePath(String image_id) {
		String path = null;
		String[] projection = {
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA
		};
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection,
				MediaStore.Images.Media._ID + "=" + image_id,
				null,
				null);
		if (cursor != null) {
			cursor.moveToFirst();
			path = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
		}
		return path;
	}

	/**
	 * 得到相册列表
	 */
	private void getAlbum() {
		String[] projection = {
				MediaStore.Audio.Albums._ID,
				MediaStore.Audio.Albums.ALBUM,
				MediaStore.Audio.Albums.ALBUM_ART,
				MediaStore.Audio.Albums.ALBUM_KEY,
				MediaStore.Audio.Albums.ARTIST,
				MediaStore.Audio.Albums.NUMBER_OF_SONGS
		};
		Cursor cursor = cr.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
				projection,
				null,
				null,
				null);
		getAlbumColumnData(cursor);
	}

	/**
	 * 从数据库中得到相册
	 */
	private void getAlbumColumnData(Cursor cur) {
		if (cur.moveToFirst()) {
			int _id;
			String album;
			String albumArt;
			String albumKey;
			String artist;
			int numOfSongs;

			int _idColumn = cur.getColumnIndex(MediaStore.Audio.Albums._ID);
			int albumColumn = cur.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
			int albumArtColumn = cur
					.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);
			int albumKeyColumn = cur
					.getColumnIndex(MediaStore.Audio.Albums.ALBUM_KEY);
			int artistColumn = cur
					.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
			int numOfSongsColumn = cur
					.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);

			do {
				// Get the field values
				_id = cur.getInt(_idColumn);
				album = cur.getString(albumColumn);
				albumArt = cur.getString(albumArtColumn);
				albumKey = cur.getString(albumKeyColumn);
				artist = cur.getString(artistColumn);
				numOfSongs = cur.getInt(numOfSongsColumn);

				HashMap<String, String> hash = new HashMap<String, String>();
				hash.put(MediaStore.Audio.Albums._ID, _id + "");
				hash.put(MediaStore.Audio.Albums.ALBUM, album);
				hash.put("albumArt", albumArt);
				hash.put("albumKey", albumKey);
				hash.put(MediaStore.Audio.Albums.ARTIST, artist);
				hash.put("numOfSongs", numOfSongs
						+ "");
				albumList.add(hash);

			} while (cur.moveToNext());
		}
	}
}
