/*
 * Tests the saved-status screen under Robolectric. With storage granted, it checks the title, the
 * tabs and the up arrow; without it, the permission request, the refusal toast and the rationale
 * path. It also checks the saved image and video lists, including where ad rows sit in the image
 * grid and which file each row opens. Files are written into the Status Saver folders before the
 * activity starts.
 */
package com.draretra.whatsappstatussaver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draretra.whatsappstatussaver.ui.SavedStatusActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SavedStatusActivityTest {

    private static SavedStatusActivity start() {
        return Robolectric.buildActivity(SavedStatusActivity.class).setup().get();
    }

    /**
     * Waits until every adapter item has a child view, which holds only when the whole list fits
     * on screen at this size.
     */
    private static RecyclerView list(SavedStatusActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        Phone.settle(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void withPermissionShowsTitledTabsAndTheUpArrowGoesBack() {
        Phone.grantStorage();
        SavedStatusActivity activity = start();
        assertEquals("Saved Status", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.savedTablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("IMAGES", tabs.getTabAt(0).getText());
        assertEquals("VIDEOS", tabs.getTabAt(1).getText());

        // Clicking home must finish the activity, so the up arrow acts as back.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionAsksAndARefusalShowsTheToast() {
        // Storage is not granted here, so starting must lead to a permission request.
        SavedStatusActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);

        // Feeds back a refusal of both permissions, after which the pager must stay without an
        // adapter.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to read or write to your storage."));
        assertNull(((ViewPager) activity.findViewById(R.id.savedViewPager)).getAdapter());
    }

    @Test
    public void afterAnEarlierRefusalExplainsAndAsksAgain() {
        // Marking both permissions as refused earlier makes the activity show the explanation
        // toast at start and then ask again with the same code.
        for (String permission : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        SavedStatusActivity activity = start();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to read or write to your storage."));
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void savedImagesShowEveryFileOnceBetweenFullWidthAdRows() throws Exception {
        Phone.grantStorage();
        File dir = Phone.dir("Status Saver/Media/Images");
        // Six files get reds of 0, 40, up to 200, so each shown row maps back to one file.
        for (int i = 0; i < 6; i++) {
            Phone.jpeg(dir, "saved" + i + ".jpg", 40 * i);
        }
        SavedStatusActivity activity = start();
        RecyclerView list = list(activity, R.id.savedImageRecyclerview);
        Phone.settleList(list, R.id.savedImageView);

        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        List<Integer> shown = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            ImageView image = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.savedImageView);
            // Every fifth position, starting at 0, is an ad row with no image that spans both grid
            // columns. Six images therefore sit at positions 1 to 4 and 6 to 7, around ads at 0
            // and 5, giving eight rows in all.
            boolean ad = position % 5 == 0;
            assertEquals(ad, image == null);
            assertEquals(ad ? 2 : 1, grid.getSpanSizeLookup().getSpanSize(position));
            if (!ad) {
                shown.add(Phone.red(image));
            }
        }
        // Sorted because the file order in the list is not fixed; each file must appear exactly
        // once.
        shown.sort(null);
        assertEquals(Arrays.asList(0, 40, 80, 120, 160, 200), shown);

        // Position 6 comes after four image rows (1 to 4), so the viewer, which lists images only,
        // must open at index 4.
        ImageView tapped = list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.savedImageView);
        tapped.performClick();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = Phone.viewer();
        assertEquals(4, pager.getCurrentItem());
        assertEquals(Phone.red(tapped), Phone.red(Phone.currentPage(pager)));
    }

    @Test
    public void savedVideosShowEveryFileAndEachPlays() throws Exception {
        Phone.grantStorage();
        File dir = Phone.dir("Status Saver/Media/Videos");
        Set<String> paths = new HashSet<>();
        // A .jpg is written among the videos, yet the played paths must still be just the two .mp4
        // files.
        for (String name : new String[]{"a.mp4", "b.mp4", "c.jpg"}) {
            File file = new File(dir, name);
            Files.write(file.toPath(), name.getBytes());
            if (name.endsWith(".mp4")) {
                paths.add(file.getPath());
            }
        }
        SavedStatusActivity activity = start();
        RecyclerView list = list(activity, R.id.savedVideoRecyclerview);
        assertEquals(3, list.getAdapter().getItemCount());

        Set<String> played = new HashSet<>();
        // Position 0 is not tapped; rows 1 and 2 together must play both videos, in either order.
        for (int position = 1; position < 3; position++) {
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.savedVideoPlayLayout).performClick();
            Intent play = shadowOf(activity).getNextStartedActivity();
            played.add(play.getStringExtra("videoPath"));
        }
        assertEquals(paths, played);
    }
}
