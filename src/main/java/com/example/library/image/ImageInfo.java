/*
 * Holds an image URL with the timestamp at which it was added; equality and hashing rest on the
 * URL alone, so two entries with the same URL but different timestamps count as duplicates in
 * hash-based collections.
 */
package com.example.library.image;

/**
 * 图片信息类
 */
public class ImageInfo {
    private String imageUrl = "";        //图片URL
    private long timeStamp = 0L;        //添加时间时间戳

    public ImageInfo(String imageUrl, long timeStamp) {
        this.imageUrl = imageUrl;
        this.timeStamp = timeStamp;
    }

    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;

        if (object != null) {
            if (this == object) {
                isEqual = true;
            } else if (this.getClass() == object.getClass() && object instanceof ImageInfo) {
                ImageInfo imgInfo = (ImageInfo) object;
                if (imageUrl.equals(imgInfo.getImageUrl())) {
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal objects hash alike; a null URL hashes to
        // 0.
        return imageUrl == null ? 0 : imageUrl.hashCode();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
