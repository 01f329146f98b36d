/*
 * Lists the direct entries of one folder and wraps each whose name ends in ".jpg" (whatsAppImages)
 * or ".mp4" (whatsAppVideos) in a FileModel that holds the name and the File. Both methods share
 * the fileList field, and each call replaces it with a new list before filling and returning it.
 */
package com.draretra.whatsappstatussaver.helpers;

import com.draretra.whatsappstatussaver.model.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GetFiles {

List<FileModel> fileList;

    public List<FileModel> whatsAppImages(File directory) {
        File[] files = directory.listFiles();
        // A fresh list on every call, so a list returned by an earlier call is not changed by a
        // later one.
        fileList = new ArrayList<>();

        // When listFiles returns null (the path is not a folder, or it cannot be read), the bound
        // is zero, so an empty list is returned rather than an exception.
        for (int i = 0; i < (files != null ? files.length : 0); i++) {
            FileModel model = new FileModel();
            // The match is case-sensitive and checks only the name, so "a.JPG" and "a.jpeg" are
            // skipped.
            if(files[i].getName().endsWith(".jpg")){
                model.setTitle(files[i].getName());
                model.setFilePath(files[i]);
                fileList.add(model);
            }
        }
        return fileList;
    }

    public List<FileModel> whatsAppVideos(File directory) {
        File[] files = directory.listFiles();
        fileList = new ArrayList<>();
        for (int i = 0; i < (files != null ? files.length : 0); i++) {
            FileModel model = new FileModel();
            if(files[i].getName().endsWith(".mp4")){
                model.setTitle(files[i].getName());
                model.setFilePath(files[i]);
                fileList.add(model);
            }
        }
        return fileList;
    }
}
