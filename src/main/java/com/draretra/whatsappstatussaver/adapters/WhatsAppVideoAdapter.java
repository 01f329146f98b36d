/*
 * Lists status videos one row per file, each showing a Glide thumbnail with play, save and share
 * controls. Every control first shows an interstitial ad and does its work only in onAdClose. The
 * play area starts VideoPlayerActivity with the file path, the save icon calls Utils.copyVideos
 * with the file and its title, and the share icon calls Utils.shareVideo. The row count equals the
 * list size, so an empty list shows no rows.
 */
package com.draretra.whatsappstatussaver.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draretra.whatsappstatussaver.R;
import com.draretra.whatsappstatussaver.admobAds.LoadInterstitialAd;
import com.draretra.whatsappstatussaver.helpers.Utils;
import com.draretra.whatsappstatussaver.model.FileModel;
import com.draretra.whatsappstatussaver.ui.VideoPlayerActivity;

import java.util.List;

public class WhatsAppVideoAdapter extends RecyclerView.Adapter<WhatsAppVideoAdapter.WhatsAppVideoHolder> {

    /**
     * Kept as passed in, not copied. getItemCount and onBindViewHolder both read it directly.
     */
    private List<FileModel> fileList;
    Context context;
    LayoutInflater inflater;


    public WhatsAppVideoAdapter(Context c, List<FileModel> fList) {
        this.fileList = fList;
        this.context = c;
        inflater = LayoutInflater.from(c);
    }

    @NonNull
    @Override
    public WhatsAppVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row because this list has no ad rows.
        View view = inflater.inflate(R.layout.whatsapp_video,parent,false);
        return new WhatsAppVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WhatsAppVideoHolder holder, int position) {
        if (fileList.size() != 0) {
            // The row position is the file index itself. Unlike the saved-status adapters, there
            // are no ad rows to skip.
            final FileModel fileModel = fileList.get(position);

            Glide
                    .with(context)
                    .load(fileModel.getFilePath())
                    .into(holder.whatsAppVideoView);

            // fileModel is captured at bind time, so each listener acts on the file this row
            // showed when it was bound. A rebind replaces the listener with a new one.
            holder.videoPlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadInterstitialAd.Builder.build(R.string.interstitial, context).showAds(
                            new LoadInterstitialAd() {
                                @Override
                                public void onAdClose() {
                                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                                    // The player gets the path as a string under the videoPath
                                    // key, the same extra that the saved video list sends.
                                    intent.putExtra("videoPath", fileModel.getFilePath().toString());
                                    context.startActivity(intent);
                                }
                            }
                    );

                }
            });

            // Save and share follow the same order: the ad is shown first, and the file work waits
            // for onAdClose.
            holder.saveVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadInterstitialAd.Builder.build(R.string.interstitial, context).showAds(
                            new LoadInterstitialAd() {
                                @Override
                                public void onAdClose() {
                                    Utils.copyVideos(fileModel.getFilePath(), fileModel.getTitle(), context);
                                }
                            }
                    );

                }
            });

            holder.shareVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadInterstitialAd.Builder.build(R.string.interstitial, context).showAds(
                            new LoadInterstitialAd() {
                                @Override
                                public void onAdClose() {
                                    Utils.shareVideo(fileModel.getFilePath(), context);
                                }
                            }
                    );

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // This list has no placeholder row, unlike the image list, which reports 1 for an empty
        // list.
        return fileList.size();
    }

    /**
     * Caches the thumbnail, the play area, and the share and save icons of one inflated row.
     */
    public class WhatsAppVideoHolder extends RecyclerView.ViewHolder {

        ImageView whatsAppVideoView;
        RelativeLayout videoPlayLayout;
        ImageView shareVideo;
        ImageView saveVideo;


        public WhatsAppVideoHolder(@NonNull View itemView) {
            super(itemView);
            whatsAppVideoView = itemView.findViewById(R.id.whatsAppVideoView);
            videoPlayLayout = itemView.findViewById(R.id.videoPlayLayout);
            shareVideo = itemView.findViewById(R.id.shareVideo);
            saveVideo = itemView.findViewById(R.id.saveVideo);

        }

    }
}
