/*
 * A plain holder that pairs a display name with a File. Both fields start null and are set
 * separately, so a reader must not assume either is filled.
 */
package com.draretra.whatsappstatussaver.model;

import java.io.File;

/**
 * One status or saved file: its name, shown and used as the saved copy's name, and the file itself.
 */
public class FileModel {

    private String title;
    private File filePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public File getFilePath() {
        return filePath;
    }

    public void setFilePath(File filePath) {
        this.filePath = filePath;
    }
}
