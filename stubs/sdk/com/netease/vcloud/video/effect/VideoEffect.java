// Stand-in for the NetEase vcloud video effect library (com.netease.vcloud.video.effect), which no registry here serves.
package com.netease.vcloud.video.effect;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The beauty filter of a video call, as a plain renderer: it converts frames between the formats
 * asked for (grey picture, from the luma plane) and keeps the filter settings, without retouching.
 */
public class VideoEffect {

    /** Colour filters; clean leaves colours as they are. */
    public enum FilterType {
        clean
    }

    /** Pixel layouts of a frame. */
    public enum DataFormat {
        YUV420, NV21, RGBA
    }

    /** One converted YUV420 picture. */
    public static class YUVData {
        public byte[] data;
        public int width;
        public int height;
    }

    private FilterType filterType = FilterType.clean;
    private int beautyLevel;
    private float filterLevel;

    VideoEffect() {
    }

    public void init(Context context, boolean useFilter, boolean useBeauty) {
    }

    public void unInit() {
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
    }

    public void setFilterType(FilterType type) {
        filterType = type;
    }

    public void addWaterMark(Bitmap mark, int x, int y) {
    }

    public void closeDynamicWaterMark(boolean close) {
    }

    /**
     * Gives the frame as RGBA: each pixel the grey of its luma sample.
     */
    public byte[] filterBufferToRGBA(DataFormat format, byte[] data, int width, int height) {
        byte[] rgba = new byte[width * height * 4];
        for (int i = 0; i < width * height; i++) {
            byte luma = format == DataFormat.RGBA ? data[i * 4 + 1] : data[i];
            rgba[i * 4] = luma;
            rgba[i * 4 + 1] = luma;
            rgba[i * 4 + 2] = luma;
            rgba[i * 4 + 3] = (byte) 0xFF;
        }
        return rgba;
    }

    /**
     * Gives the frame as YUV420 (grey: chroma planes neutral) at its own size, twice: as it is,
     * and mirrored left to right. Rotation and scaling are not applied.
     */
    public YUVData[] TOYUV420(byte[] data, DataFormat format, int width, int height, int rotation,
                              int outRotation, int outWidth, int outHeight, boolean mirror, boolean dual) {
        int size = width * height;
        YUVData plain = new YUVData();
        YUVData mirrored = new YUVData();
        plain.data = new byte[size * 3 / 2];
        mirrored.data = new byte[size * 3 / 2];
        plain.width = mirrored.width = width;
        plain.height = mirrored.height = height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                byte luma = format == DataFormat.RGBA ? data[i * 4 + 1] : data[i];
                plain.data[i] = luma;
                mirrored.data[y * width + (width - 1 - x)] = luma;
            }
        }
        for (int i = size; i < size * 3 / 2; i++) {
            plain.data[i] = (byte) 128;
            mirrored.data[i] = (byte) 128;
        }
        return new YUVData[]{plain, mirrored};
    }
}
