/*
 * Static helpers that query MediaStore's external image tables and turn the rows into
 * PicChoiceData lists, keeping only paths whose files exist. loadAll picks the strategy from the
 * device manufacturer and joins the lists it gets. A shared static cancelled flag lets a caller
 * stop a scan between rows, and a scan that stops on it resets the flag to false.
 */
package com.beltavik.miliaoliao.widget.picchoiceview;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import tools.utils.DeviceInfo;
import tools.utils.FileUtils;

public class PicChoiceLoader {

	/** 定义一个控制循环(线程)标志位 */
	private static boolean cancelled = false;

	/**
	 * 得到 cancelled 的值
	 *
	 * @return cancelled 值
	 */
	public static boolean isCancelled() {
		return cancelled;
	}

	/**
	 * 设置 cancelled 值
	 * @param cancelled 为 cancelled 赋值
	 */
	public static void setCancelled(boolean cancelled) {
		// Setting true stops a running loadThumbnails or loadMediaImages before its next row, and
		// the stopped loop sets the flag back to false. A flag set while no scan runs is cleared
		// when loadThumbnails starts, but loadMediaImages stops at its first row.
		PicChoiceLoader.cancelled = cancelled;
	}

	public static List<PicChoiceData> loadAll(Context context) {
		// The comparison ignores case; a null or empty manufacturer takes the default branch.
		boolean isYuLongPhone = false;
		String phone = DeviceInfo.getManufacturer();
		if (!TextUtils.isEmpty(phone) && phone.equalsIgnoreCase("YuLong")) {
			isYuLongPhone = true;
		}
		List<PicChoiceData> temp1 = new ArrayList<PicChoiceData>();
		List<PicChoiceData> images = null;
		List<PicChoiceData> thumbnails = null;
		// For the matched manufacturer, a camera-folder photo is skipped by loadMediaImages(false)
		// but comes back through its thumbnail from loadThumbnails(true), so it appears by
		// thumbnail path; photos outside that folder come from the media table.
		if (isYuLongPhone) {
			images = loadMediaImages(context, false);
			thumbnails = loadThumbnails(context, true);
		} else {
			images = loadMediaImages(context, true);
		}
		// Either list is null only when context is null; these checks make loadAll return an empty
		// list in that case, never null.
		if (images != null && images.size() > 0) {
			temp1.addAll(images);
		}
		if (thumbnails != null && thumbnails.size() > 0) {
			temp1.addAll(thumbnails);
		}
		return temp1;
	}

	/**
	 * Reads image_id and _data from the thumbnails table and returns thumbnails whose files exist,
	 * with the image_id as the item id. With remove set, each row costs an extra query through
	 * queryPathById, and a row is kept only when its original image path starts with the camera
	 * folder prefix. Returns null for a null context, otherwise a list that may be empty.
	 */
	public static List<PicChoiceData> loadThumbnails(Context context, boolean remove) {
        // Clears any cancel left from an earlier request so it does not end this scan.
        setCancelled(false);
        if (context == null) return null;
        List<PicChoiceData> result = new ArrayList<PicChoiceData>();
        ContentResolver cr = context.getContentResolver();
        String[] projectionPhones = { "image_id", "_data" };
        Cursor cursorPhones = null;
        if (null != cr) {
            try {
            	// If the query throws, cursorPhones stays null and the method returns an empty
            	// list.
            	cursorPhones = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projectionPhones, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                if (null != cursorPhones) {
                    cursorPhones.close();
                }
            }
            if (cursorPhones != null) {
                if (cursorPhones.moveToFirst()) {
                    int imageIdCol = cursorPhones.getColumnIndex("image_id");
                    int dataCol = cursorPhones.getColumnIndex("_data");
                    do {
                    	// Checked once per row before reading it; on cancel the rows gathered so
                    	// far are returned.
                    	if (isCancelled()) {
							setCancelled(false);
							break;
						}
                        int imageId = cursorPhones.getInt(imageIdCol);
                        String path = cursorPhones.getString(dataCol);
                        if (!TextUtils.isEmpty(path) && FileUtils.fileExists(path)) {
                        	if (remove) {
                        		String org = queryPathById(context, "" + imageId);
                            	if (TextUtils.isEmpty(org) || !org.startsWith("/storage/emulated/0/DCIM/Camera")) {
                            		// continue in a do-while still runs moveToNext in the loop
                            		// condition, so a skipped row advances the cursor.
                            		continue;
                            	}
                        	}
                        	PicChoiceData singleData = new PicChoiceData();
                        	singleData.setId(imageId + "");
                        	singleData.setPath(path);
                        	result.add(singleData);
                        }
                    } while (cursorPhones.moveToNext());
                }
                if (cursorPhones != null) {
                    cursorPhones.close();
                }
            }
        }
        return result;
    }

	/**
	 * Reads _data from the media images table; with full false, paths under the camera folder
	 * prefix are left out. Ids are a running count of kept rows rather than MediaStore ids, so
	 * they do not line up with those from loadThumbnails.
	 */
	public static List<PicChoiceData> loadMediaImages(Context context, boolean full) {
        if (context == null) return null;
        List<PicChoiceData> result = new ArrayList<PicChoiceData>();
        ContentResolver cr = context.getContentResolver();
        String[] projectionPhones = { "_data" };
        Cursor cursorPhones = null;
        if (null != cr) {
            try {
            	cursorPhones = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhones, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                if (null != cursorPhones) {
                    cursorPhones.close();
                }
            }
            if (cursorPhones != null) {
                if (cursorPhones.moveToFirst()) {
                    int dataCol = cursorPhones.getColumnIndex("_data");
                    int count = 0;
                    do {
                    	if (isCancelled()) {
							setCancelled(false);
							break;
						}
                        String path = cursorPhones.getString(dataCol);
                        if (!TextUtils.isEmpty(path) && FileUtils.fileExists(path)) {
                        	if (!full && path.startsWith("/storage/emulated/0/DCIM/Camera")) {
                        		continue;
                        	}
                        	PicChoiceData singleData = new PicChoiceData();
                        	// count grows only for kept rows: for rows a (file missing), b and c,
                        	// b gets id 1 and c gets id 2.
                        	count++;
                        	singleData.setId(count + "");
                        	singleData.setPath(path);
                        	// loadThumbnails does not call setOriginalPath; only entries from this
                        	// method get one.
                        	singleData.setOriginalPath(path);
                        	result.add(singleData);
                        }
                    } while (cursorPhones.moveToNext());
                }
                if (cursorPhones != null) {
                    cursorPhones.close();
                }
            }
        }
        return result;
	}

	/**
	 * Looks up one media image by _id and returns its _data path, or null when the context,
	 * resolver or id is missing, the query throws, or no row matches.
	 */
	public static String queryPathById(Context context, String id) {
		if (context != null && id != null && id.length() >= 1) {
			ContentResolver resolver = context.getContentResolver();
			if (resolver == null) return null;
			String[] thumbColumns = {"_id","_data"}; 
			Cursor cursor = null;
			try {
				// The id goes in as a selection argument bound to the ? in the selection string.
				cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, thumbColumns, "_id=?", new String[] {id}, null);
			} catch (Exception e) {
				e.printStackTrace();
				if (null != cursor) {
					cursor.close();
					cursor = null;
				}
			}
			if  (cursor != null) {
				String path = null;
				if (cursor.moveToFirst()) {
					int dataCol = cursor.getColumnIndex("_data");
		            path = cursor.getString(dataCol);
				}
				// The cursor is closed whether or not a row matched.
				cursor.close();
				return path;
			}
		}
		return null;
	}

}
