/*
 * Immutable holder that pairs a file with three display strings. All are fixed in the constructor
 * and only read back through the getters.
 */
package com.melnenix.reverse_video;

import java.io.File;

/**
 * A saved reversed video as SavedVideosActivity lists it: the file, with its name, date and size
 * already formatted for display.
 */
public class Video {
    private final File file;
    private final String fileName;
    private final String fileDate;
    private final String fileSize;

    /**
     * No argument is checked, so nulls are stored as given and come back from the getters.
     */
    public Video(File file, String fileName, String fileDate, String fileSize) {
        this.file = file;
        this.fileName = fileName;
        this.fileDate = fileDate;
        this.fileSize = fileSize;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileDate() {
        return fileDate;
    }

    public String getFileSize() {
        return fileSize;
    }
}
