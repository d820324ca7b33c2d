/*
 * Holds the metadata of one video file (name, bitrate, date, duration, MIME type, resolution, size
 * and thumbnail path) as an immutable value. It is Serializable so it can travel in an Intent
 * extra, and its natural order sorts by date.
 */
package com.valnonix.twittervideogif.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class DataVideo implements Serializable, Comparable<DataVideo> {
    private String name;
    private String bitrate;
    private long date;
    private String duration;
    private String mimeType;
    private String resolution;
    private double size;
    private String pathThumbInternal;

    public DataVideo(String name, String bitrate, long date, String duration, String mimeType, String resolution, double size, String pathThumbInternal) {
        this.name = name;
        this.bitrate = bitrate;
        this.date = date;
        this.duration = duration;
        this.mimeType = mimeType;
        this.resolution = resolution;
        this.size = size;
        this.pathThumbInternal = pathThumbInternal;
    }

    public String getName() {
        return name;
    }

    public String getBitrate() {
        return bitrate;
    }

    public long getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getResolution() {
        return resolution;
    }

    public double getSize() {
        return size;
    }

    public String getPathThumbInternal() {
        return pathThumbInternal;
    }

    /**
     * Orders by date in descending order, so newer items come first. For example, if this video's
     * date is 200 and the other's is 100, then modif < self and the result is -1, which places
     * this video before the other. Equal dates return 0.
     */
    @Override
    public int compareTo(@NonNull DataVideo dataVideo) {
        long modif = dataVideo.getDate();
        long self = getDate();

        if (modif < self) return -1;
        if (modif == self) return 0;
        return 1;
    }
}
