/*
 * Static helpers that save, share and promote media from a Context. copyImage and copyVideos first
 * show an ad when one is reported loaded. They then make sure the target folder on external
 * storage exists, copy the source with a channel transfer, toast the result, and pass the copy to
 * scanFile so it gets indexed; closeChannels releases both channels afterwards. shareImage and
 * shareVideo show an ad the same way, then send the file as a FileProvider content URI through a
 * chooser, while shareApp sends a text store link.
 */
package com.draretra.whatsappstatussaver.helpers;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.draretra.whatsappstatussaver.admobAds.AdsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class Utils {

    public Utils() {
    }



    /**
     * Copies source into "Status Saver/Media/Images" on external storage under the name fileName,
     * shows a toast, then asks the media scanner to index the copy.
     */
    public static void copyImage(File source, String fileName, Context context) {
    // A loaded rewarded video comes first, and the interstitial is tried only when none is loaded,
    // so at most one ad is shown for each save.
    if (AdsManager.getInstance().isRewardedVideoLoaded(context)){
        AdsManager.getInstance().showRewardedVideoAd();

    }else if (AdsManager.getInstance().isInterstitialAdLoaded(context)){
        AdsManager.getInstance().showInterstitialAd();
    }


    // The path is built on the root of shared external storage, so a root of /storage/emulated/0
    // gives /storage/emulated/0/Status Saver/Media/Images.
    String destination = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver" + "/Media" + "/Images";
    FileChannel sourceChannel = null;
    FileChannel destinationChannel = null;

    File statusDirectory = new File(destination);
    if (!statusDirectory.exists()) {
        // mkdirs also creates every missing parent folder; if it fails, only a toast appears and
        // the copy is still attempted, ending in the catch when the output cannot be opened.
        if(!statusDirectory.mkdirs())
            Toast.makeText(context, "failed to create folders", Toast.LENGTH_SHORT).show();
    }
        try {
            // A missing source ends the method with no toast, and finally still runs with both
            // channels null.
            if (!source.exists()) {
                return;
            }
            File destinationFile = new File(destination + File.separator + fileName);
            sourceChannel = new FileInputStream(source).getChannel();
            // FileOutputStream truncates an existing file of the same name, so saving the same
            // name twice overwrites the file rather than adding a second one.
            destinationChannel = new FileOutputStream(destinationFile).getChannel();
            if (destinationChannel != null && sourceChannel != null) {
                // Copies sourceChannel.size() bytes, starting at position 0 of the new file.
                destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());

                Toast.makeText(context, "Image Saved to Gallery!!!", Toast.LENGTH_SHORT).show();
                // Scanning runs only after a copy that threw nothing, so a failed copy is never
                // indexed.
                scanFile(destinationFile.getAbsolutePath(), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any error while opening or transferring is caught here, so callers never get an
            // exception from this method.
            Toast.makeText(context, "Image could not be saved", Toast.LENGTH_SHORT).show();
        } finally {
            closeChannels(sourceChannel, destinationChannel);
        }
    }

    /**
     * Follows the same steps as copyImage but writes into the Videos folder; here a failed mkdirs
     * is ignored rather than toasted.
     */
    public static void copyVideos(File source, String fileName, Context context) {
        if (AdsManager.getInstance().isRewardedVideoLoaded(context)){
            AdsManager.getInstance().showRewardedVideoAd();

        }else if (AdsManager.getInstance().isInterstitialAdLoaded(context)){
            AdsManager.getInstance().showInterstitialAd();
        }

        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;

        String destination = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Status Saver" + "/Media" + "/Videos";
        File dir = new File(destination);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            if (!source.exists()) {
                return;
            }
            File destFile = new File(destination + File.separator + fileName);
            sourceChannel = new FileInputStream(source).getChannel();
            destinationChannel = new FileOutputStream(destFile).getChannel();
            if (destinationChannel != null && sourceChannel != null) {
                destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
                Toast.makeText(context, "Video Saved to Gallery!!!", Toast.LENGTH_SHORT).show();
                scanFile(destFile.getAbsolutePath(), context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Video could not be saved", Toast.LENGTH_SHORT).show();
        } finally {
            closeChannels(sourceChannel, destinationChannel);
        }
    }

    /**
     * Closes each channel that was opened, on every path of a copy, also when opening the output
     * or the transfer threw.
     */
    private static void closeChannels(FileChannel... channels) {
        for (FileChannel channel : channels) {
            try {
                if (channel != null) {
                    channel.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the media scanner to index a single path; with a null MIME type the scanner infers the
     * type from the file extension, and the callback only logs when the scan finishes.
     */
    private static void scanFile(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Log.i("TAG", "Finished scanning " + path);
            }
        });
    }

    /**
     * Sends plain text made of a short recommendation and the store listing link built from this
     * app's own package name.
     */
    public static void shareApp(Context context){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = "\nLet me recommend you this application\n\n";
        shareBody += "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(shareIntent, "Share "));
    }

    public static void shareVideo(File filePath, Context context){
        if (AdsManager.getInstance().isRewardedVideoLoaded(context)){
            AdsManager.getInstance().showRewardedVideoAd();

        }else if (AdsManager.getInstance().isInterstitialAdLoaded(context)){
            AdsManager.getInstance().showInterstitialAd();
        }

        // The authority must match a FileProvider declared in the manifest whose paths cover
        // filePath, otherwise getUriForFile throws IllegalArgumentException.
        Uri videoURI = FileProvider.getUriForFile(context, "com.draretra.whatsappstatussaver.fileprovider", filePath);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("video/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, videoURI);

        context.startActivity(Intent.createChooser(sharingIntent, "Share Image"));
    }

    public static void shareImage(File filePath, Context context) {

        if (AdsManager.getInstance().isRewardedVideoLoaded(context)){
            AdsManager.getInstance().showRewardedVideoAd();

        }else if (AdsManager.getInstance().isInterstitialAdLoaded(context)){
            AdsManager.getInstance().showInterstitialAd();
        }

        Uri photoURI = FileProvider.getUriForFile(context, "com.draretra.whatsappstatussaver.fileprovider", filePath);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        context.startActivity(Intent.createChooser(sharingIntent, "Share Image"));
    }

}
