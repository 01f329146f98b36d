package com.draretra.whatsappstatussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.draretra.whatsappstatussaver.ui.MainActivity;
import com.draretra.whatsappstatussaver.ui.SavedStatusActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        Phone.grantStorage();
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The ACTION_SEND inside the chooser that was started last. */
    private Intent sent(String type) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send;
    }

    @Test
    public void opensWithStatusTabsAndItsMenuWorks() {
        start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("IMAGES", tabs.getTabAt(0).getText());
        assertEquals("VIDEOS", tabs.getTabAt(1).getText());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Status Saver", toolbar.getTitle());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.savedStatus, 0));
        assertEquals(SavedStatusActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.shareApp, 0));
        assertTrue(sent("text/plain").getStringExtra(Intent.EXTRA_TEXT).contains("com.draretra.whatsappstatussaver"));
    }
}
