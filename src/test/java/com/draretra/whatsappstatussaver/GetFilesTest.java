/*
 * Checks GetFiles on a real temporary folder. Images and videos are picked by file name, and a
 * folder that does not exist gives empty lists rather than an error.
 */
package com.draretra.whatsappstatussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draretra.whatsappstatussaver.helpers.GetFiles;
import com.draretra.whatsappstatussaver.model.FileModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class GetFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Titles are sorted because the order of a folder listing is not fixed.
     */
    private static List<String> titles(List<FileModel> files) {
        return files.stream().map(FileModel::getTitle).sorted().collect(Collectors.toList());
    }

    @Test
    public void eachTabKeepsOnlyItsOwnKind() throws Exception {
        // Only exact lower-case .jpg and .mp4 endings count, so e.JPG, d.txt and f.jpg.part appear
        // in neither list.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.mp4", "d.txt", "e.JPG", "f.jpg.part"}) {
            folder.newFile(name);
        }
        File dir = folder.getRoot();

        List<FileModel> images = new GetFiles().whatsAppImages(dir);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), titles(images));
        assertEquals(new File(dir, "a.jpg"), images.stream().filter(f -> f.getTitle().equals("a.jpg")).findFirst().get().getFilePath());
        assertEquals(Arrays.asList("c.mp4"), titles(new GetFiles().whatsAppVideos(dir)));
    }

    @Test
    public void missingFolderGivesEmptyLists() {
        // This folder is never created, so both lookups meet a missing folder.
        File missing = new File(folder.getRoot(), "WhatsApp/Media/.Statuses");
        assertTrue(new GetFiles().whatsAppImages(missing).isEmpty());
        assertTrue(new GetFiles().whatsAppVideos(missing).isEmpty());
    }
}
