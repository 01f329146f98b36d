package com.draretra.whatsappstatussaver;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests and the start do as the phone: storage, permissions, files, and waiting. */
public final class Phone {

    private Phone() {
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    /** A folder under external storage, such as "WhatsApp/Media/.Statuses", made if missing. */
    public static File dir(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        dir.mkdirs();
        return dir;
    }

    /** Lets the main looper and the background work (file scans, Glide) run until done holds. */
    public static void settle(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the list has its adapter and every row's ImageView with the given id shows. */
    public static void settleList(RecyclerView list, int imageId) {
        settle(() -> {
            if (list.getAdapter() == null) {
                return false;
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView image = list.getChildAt(i).findViewById(imageId);
                if (image != null && image.getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
    }
}
