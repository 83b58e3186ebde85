/*
 * Queries the MediaStore external video table for four MIME types, newest modified first, and
 * turns each row into a VideoData with a path and a size. Rows whose file is missing or empty are
 * dropped. Kept rows get the ids 1, 2, 3 and so on, in result order, in place of the MediaStore
 * _ID. An exception ends the scan and returns whatever was collected so far, and the cursor is
 * closed in finally.
 */
package com.beltavik.miliaoliao.widget.videochoiceview;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tools.utils.Logger;

public class VideoScanner {

    /**
     * 查询系统中的视频文件
     */
    public static List<VideoData> queryVideos(Context context) {
        List<VideoData> videos = new ArrayList<VideoData>();
        // Of these columns, only _ID, DATA and SIZE are read below.
        String[] mediaColumns = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED
        };

        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // 查询的文件格式
            String selection = MediaStore.Video.Media.MIME_TYPE + "=?" + " or " + MediaStore.Video.Media.MIME_TYPE
                    + "=?" + " or " + MediaStore.Video.Media.MIME_TYPE + "=?" + " or " + MediaStore.Video.Media.MIME_TYPE + "=?";
            // 查询指定的文件格式
            String[] selectionArgs = {"video/mpeg", "video/mp4", "video/3gpp", "video/avi"};
            // 查询结果排序
            String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
            cursor = context.getContentResolver().query(uri, mediaColumns, selection,
                    selectionArgs, sortOrder);

            if (cursor != null){
                // Counts only accepted rows, so the ids stay contiguous even when rows are
                // skipped.
                int indexId = 0;
                while (cursor.moveToNext()) {
                    // The _ID is read and then discarded.
                    cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    // A negative size from the provider is replaced by the length of the file on
                    // disk; for example, -1 for a 5 MB file becomes 5242880.
                    if (size < 0 && !TextUtils.isEmpty(path)) {
                        Logger.logTagged("thumb", "this video size < 0 " + size);
                        File file = new File(path);
                        size = file.length();
                    }
                    // The null check comes after the size repair, which guards its own use of the
                    // path with isEmpty.
                    if (path == null) {
                        continue;
                    }
                    VideoData video = new VideoData();
                    File file = new File(path);
                    // A size of 0 from the provider is not repaired, so a 2 KB file reported with
                    // size 0 passes this check but fails the size check below and is dropped.
                    if (file.exists() && (file.length() > 0)) {
                        indexId ++;
                        video.setId(indexId + "");
                        video.setSize(size);
                        video.setPath(path);
                        if (!TextUtils.isEmpty(video.getPath()) && video.getSize() > 0) {
                            videos.add(video);
                        }
                    }

                }
            }
        } catch (Exception ex) {
            // Rows added before the failure are still returned.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }
}
