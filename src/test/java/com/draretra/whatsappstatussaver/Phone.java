/*
 * Helpers that act as the device in the Robolectric tests: permission grants, folders in the
 * emulated external storage, small JPEGs of a known colour, and a probe that reads back what an
 * ImageView shows. settle drives the fake main clock and real time together so that background
 * loading can finish. settleList builds on settle, and viewer and currentPage use Robolectric's
 * dialog tracking to reach the image viewer.
 */
package com.draretra.whatsappstatussaver;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests and the start do as the phone: storage, permissions, files, and waiting. */
public final class Phone {

    /**
     * Not instantiable; every helper is static.
     */
    private Phone() {
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    /** A folder under external storage, such as "WhatsApp/Media/.Statuses", made if missing. */
    public static File dir(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        // The result of mkdirs is ignored, so a folder that already exists is fine, and a failure
        // shows up only later, when files are written.
        dir.mkdirs();
        return dir;
    }

    /** A real JPEG of one solid colour whose red part is red. */
    public static File jpeg(File dir, String name, int red) throws IOException {
        File file = new File(dir, name);
        // Every pixel gets the same colour, with green and blue fixed at 80, so only red tells the
        // files apart.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(red, 80, 80));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Even at quality 100 a JPEG may shift the colour slightly, which red() absorbs by
            // rounding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** The red part of what an ImageView shows, rounded to a step of 40, or -1 when it shows nothing. */
    public static int red(ImageView view) {
        if (view.getDrawable() == null) {
            return -1;
        }
        // The drawable is drawn into an 8 by 8 bitmap and its centre pixel is sampled. For
        // example, a red of 198 gives 198/40 = 4.95, which rounds to 5 and so to 200, while 37
        // gives 40.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 8, 8);
        view.getDrawable().draw(new Canvas(bitmap));
        return Math.round(Color.red(bitmap.getPixel(4, 4)) / 40f) * 40;
    }

    /** Lets the main looper and the background work (file scans, Glide) run until done holds. */
    public static void settle(BooleanSupplier done) {
        // Runs at most 500 rounds, each moving the fake clock 20 ms and sleeping 10 ms of real
        // time for other threads. If done never holds, it returns anyway and the caller's next
        // assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs anything posted during the final round.
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the list has its adapter and every row's ImageView with the given id shows. */
    public static void settleList(RecyclerView list, int imageId) {
        settle(() -> {
            if (list.getAdapter() == null) {
                return false;
            }
            // Only attached rows are checked, and rows without a view of that id, such as ad rows,
            // pass.
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView image = list.getChildAt(i).findViewById(imageId);
                if (image != null && image.getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The pager of the image viewer that was shown last. */
    public static ViewPager viewer() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog was shown; otherwise the content frame's first child is taken
        // as the pager.
        return dialog == null ? null : (ViewPager) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The page of the viewer that stands on screen: the one at the pager's scroll. */
    public static ImageView currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the scroll offset is the one showing.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }
}
