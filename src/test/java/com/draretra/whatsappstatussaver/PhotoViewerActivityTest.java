/*
 * Starts the photo viewer with an empty intent and checks only that setup succeeds and that the
 * content frame holds a single root view from its layout.
 */
package com.draretra.whatsappstatussaver;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.draretra.whatsappstatussaver.ui.PhotoViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerActivityTest {

    @Test
    public void opensWithItsLayout() {
        PhotoViewerActivity activity = Robolectric.buildActivity(PhotoViewerActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }
}
