package com.multi_image_selector.bean;

import java.io.File;

/** A picture on the device: its file path, name and when it was added (seconds). */
public class Image {

    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    public Image(File file) {
        this(file.getAbsolutePath(), file.getName(), file.lastModified() / 1000L);
    }

    /** Two entries for the same file are the same picture. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Image && path != null && path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
