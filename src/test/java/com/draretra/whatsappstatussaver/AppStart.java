/*
 * Runs the app headlessly under Robolectric. Storage is granted, files from an optional folder are
 * copied into the status folder, and MainActivity is taken through its full lifecycle. Once the
 * image list has drawn, the visible view tree is printed and rendered to a PNG, and the screen
 * size is fixed by the qualifier.
 */
package com.draretra.whatsappstatussaver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draretra.whatsappstatussaver.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The README's start command, not part of the test run: does what the phone does (grants storage,
 * holds the statuses of the folder given as -Dstatuses), starts the launcher, prints what the screen
 * shows and saves a screenshot as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Phone.grantStorage();
        File statuses = Phone.dir("WhatsApp/Media/.Statuses");
        // With no -Dstatuses given, the empty default skips copying and the app starts on an empty
        // status folder.
        String from = System.getProperty("statuses", "");
        // listFiles gives null when the path is not a readable folder; that case and the empty one
        // both copy nothing.
        File[] files = from.isEmpty() ? new File[0] : new File(from).listFiles();
        for (File file : files == null ? new File[0] : files) {
            // Subfolders are skipped, and Files.copy without options fails if a file of the same
            // name is already in the status folder.
            if (file.isFile()) {
                Files.copy(file.toPath(), new File(statuses, file.getName()).toPath());
            }
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the image list has an adapter and every laid-out row's image is drawn, so
        // the printout and the screenshot show loaded pictures.
        Phone.settleList(activity.findViewById(R.id.photosRecyclerview), R.id.whatsAppImageView);
        View screen = activity.getWindow().getDecorView();
        print(screen, "");

        // setup() has already laid out the decor view, so its width and height are the configured
        // screen size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    /** Prints each view that stands on screen, with its id, its text and whether it shows an image. */
    private static void print(View view, String indent) {
        // A view with no visible area is dropped together with its whole subtree.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Only ids above this bound are looked up by name; other views are printed without one.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView) {
            line.append(((ImageView) view).getDrawable() == null ? " (no image)" : " (image)");
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // The count is the adapter's total, which can exceed the number of rows actually on
            // screen.
            line.append(" rows: ").append(((RecyclerView) view).getAdapter().getItemCount());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
