/*
 * Drives MainActivity end to end under Robolectric on a fixed screen size. Each test grants
 * storage, writes files into the status folder and starts the activity, then taps row buttons. It
 * checks the intents that were started, the saved copies, the toasts and the media scans. Helpers
 * find a row's view once it is laid out, tap and drain the main looper, and unwrap the chooser
 * that sharing starts.
 */
package com.draretra.whatsappstatussaver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draretra.whatsappstatussaver.ui.MainActivity;
import com.draretra.whatsappstatussaver.ui.SavedStatusActivity;
import com.draretra.whatsappstatussaver.ui.VideoPlayerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainActivityTest {

    private File statuses;
    private MainActivity activity;

    /**
     * Storage must be granted before start(), so that MainActivity builds its tabs at once instead
     * of asking for permission.
     */
    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots for the process; every test has its own storage.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Phone.grantStorage();
        statuses = Phone.dir("WhatsApp/Media/.Statuses");
    }

    /**
     * setup() takes the activity through create, start and resume, so the tabs exist and the
     * fragments begin loading.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * findViewHolderForAdapterPosition gives null until the position is laid out, so this waits
     * for both the adapter and the row before reading the child view.
     */
    private View row(int listId, int position, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        Phone.settle(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private static void tap(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper, such as a dialog or a toast.
        shadowOf(getMainLooper()).idle();
    }

    /** The ACTION_SEND inside the chooser that was started last. */
    private Intent sent(String type) {
        // Taking the intent removes it from the queue, so a second call sees the next started
        // intent or null.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send;
    }

    /**
     * Checks that the stream is a content URI of the app's provider, and that reading it through
     * the resolver yields exactly the file's bytes.
     */
    private void assertSharesFile(Intent send, File file) throws Exception {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.draretra.whatsappstatussaver.fileprovider", uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    /**
     * Where a save is expected to land: a kind folder, Images or Videos, under Status Saver/Media
     * in external storage.
     */
    private static File saved(String kind, String name) {
        return new File(Environment.getExternalStorageDirectory(), "Status Saver/Media/" + kind + "/" + name);
    }

    /**
     * The content is plain text rather than a real video, because these tests only copy, share and
     * pass along the path.
     */
    private File video(String name) throws Exception {
        File file = new File(statuses, name);
        Files.write(file.toPath(), ("video bytes of " + name).getBytes());
        return file;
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
        // True means a handler took the item, and the saved-status screen must then be the next
        // started activity.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.savedStatus, 0));
        assertEquals(SavedStatusActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.shareApp, 0));
        assertTrue(sent("text/plain").getStringExtra(Intent.EXTRA_TEXT).contains("com.draretra.whatsappstatussaver"));
    }

    @Test
    public void emptyStatusFolderGivesOneBlankImageRowAndNoVideoRows() {
        start();
        // With no files, the image list still has one row whose image stays empty, while the video
        // list has no rows at all.
        ImageView blank = (ImageView) row(R.id.photosRecyclerview, 0, R.id.whatsAppImageView);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.photosRecyclerview)).getAdapter().getItemCount());
        assertNull(blank.getDrawable());
        RecyclerView videos = activity.findViewById(R.id.videoRecyclerview);
        Phone.settle(() -> videos.getAdapter() != null);
        assertEquals(0, videos.getAdapter().getItemCount());
    }

    @Test
    public void tappingAnImageOpensTheViewerAtItOverAllImages() throws Exception {
        // Reds of 40 and 200 stay distinct after JPEG loss and after Phone.red rounds them to
        // steps of 40.
        Phone.jpeg(statuses, "a.jpg", 40);
        Phone.jpeg(statuses, "b.jpg", 200);
        start();
        RecyclerView list = activity.findViewById(R.id.photosRecyclerview);
        // Both images must be drawn first, or the tapped row and the viewer pages could not be
        // compared by colour.
        Phone.settleList(list, R.id.whatsAppImageView);
        ImageView second = (ImageView) row(R.id.photosRecyclerview, 1, R.id.whatsAppImageView);
        tap(second);

        ViewPager pager = Phone.viewer();
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping the second row opens the viewer over both images at index 1, not over a list
        // holding only that one image.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Phone.red(second), Phone.red(Phone.currentPage(pager)));
        Set<Integer> reds = new HashSet<>();
        // The pager's children must hold both images, so the set of their reds is exactly 40 and
        // 200.
        for (int i = 0; i < pager.getChildCount(); i++) {
            reds.add(Phone.red((ImageView) pager.getChildAt(i)));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(40, 200)), reds);
    }

    @Test
    public void savingAnImageCopiesItUnlessItVanished() throws Exception {
        File image = Phone.jpeg(statuses, "a.jpg", 40);
        start();
        View save = row(R.id.photosRecyclerview, 0, R.id.saveImage);
        tap(save);
        File copy = saved("Images", "a.jpg");
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals("Image Saved to Gallery!!!", ShadowToast.getTextOfLatestToast());
        // The copy must also be handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));

        // With the source gone, a second tap must neither recreate the copy nor show another
        // toast, so the count stays at the first toast.
        image.delete();
        copy.delete();
        tap(save);
        assertFalse(copy.exists());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void sharingAnImageSendsItThroughTheFileProvider() throws Exception {
        File image = Phone.jpeg(statuses, "a.jpg", 40);
        start();
        tap(row(R.id.photosRecyclerview, 0, R.id.shareImage));
        assertSharesFile(sent("image/*"), image);
    }

    @Test
    public void tappingAVideoPlaysItWithMediaControls() throws Exception {
        File video = video("v.mp4");
        start();
        tap(row(R.id.videoRecyclerview, 0, R.id.videoPlayLayout));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The row passes the status file's plain path, not a URI, in the videoPath extra.
        assertEquals(video.getPath(), play.getStringExtra("videoPath"));

        // The player is started from the very intent the tap produced.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        android.widget.VideoView view = player.findViewById(R.id.videoPlayerView);
        // VideoView keeps its controller in this private field, so a non-null value means controls
        // were attached.
        assertNotNull(ReflectionHelpers.getField(view, "mMediaController"));
        ShadowVideoView videoView = shadowOf(view);
        assertEquals(video.getPath(), videoView.getVideoPath());
        // START means the player began playback by itself, without a tap.
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
    }

    @Test
    public void savingAVideoCopiesIt() throws Exception {
        File video = video("v.mp4");
        start();
        tap(row(R.id.videoRecyclerview, 0, R.id.saveVideo));
        // Videos land in the Videos folder under their own name, byte for byte.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved("Videos", "v.mp4").toPath()));
        assertEquals("Video Saved to Gallery!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAVideoSendsItThroughTheFileProvider() throws Exception {
        File video = video("v.mp4");
        start();
        tap(row(R.id.videoRecyclerview, 0, R.id.shareVideo));
        assertSharesFile(sent("video/*"), video);
    }
}
