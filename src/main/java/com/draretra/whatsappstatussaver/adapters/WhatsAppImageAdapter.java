/*
 * Lists status images one row per file, with no ad rows, and loads each picture through Glide.
 * Each row has three actions: tapping the picture, the save icon or the share icon. Each action
 * first shows an interstitial ad and does its work only when the ad closes. The picture opens a
 * full-screen viewer over the whole list at this row, the save icon calls Utils.copyImage, and the
 * share icon calls Utils.shareImage. An empty list still yields one row, which binds nothing.
 */
package com.draretra.whatsappstatussaver.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.draretra.whatsappstatussaver.R;
import com.draretra.whatsappstatussaver.admobAds.LoadInterstitialAd;
import com.draretra.whatsappstatussaver.helpers.Utils;
import com.draretra.whatsappstatussaver.model.FileModel;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WhatsAppImageAdapter extends RecyclerView.Adapter<WhatsAppImageAdapter.WhatsAppImageHolder> {
    Context context;
    LayoutInflater inflater;
    /**
     * The empty starting list is replaced by the constructor's argument, which is kept as given
     * rather than copied.
     */
    private List<FileModel> fileList = new ArrayList<>();
    private List<FileModel> filteredFileList;


    public WhatsAppImageAdapter(Context context, List<FileModel> fileList) {
        this.context = context;
        this.fileList = fileList;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public WhatsAppImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same layout because this adapter has no view-type split.
        View view = inflater.inflate(R.layout.whatsapp_image,parent,false);

        return new WhatsAppImageHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final WhatsAppImageHolder holder, final int position) {
        // Guards the single placeholder row that getItemCount reports for an empty list. That row
        // keeps its inflated layout with no image and no listeners.
        if (fileList.size() != 0) {
            final FileModel fileModel = fileList.get(position);


            Glide
                .with(context)
                .load(fileModel.getFilePath())
                .into(holder.whatsAppImageView);

            // position is captured here, so the viewer opens at the index this row had when it was
            // bound.
            holder.whatsAppImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadInterstitialAd.Builder.build(R.string.interstitial, context).showAds(
                            new LoadInterstitialAd() {
                                @Override
                                public void onAdClose() {
                                    new StfalconImageViewer.Builder<>(context, fileList, new ImageLoader<FileModel>() {
                                        @Override
                                        public void loadImage(ImageView imageView, FileModel image) {
                                            // The viewer loads each page directly from the file's
                                            // Uri instead of going through Glide.
                                            imageView.setImageURI(Uri.fromFile(image.getFilePath()));
                                        }
                                    }).withStartPosition(position).show();
                                }
                            }
                    );
                }
            });

            // Follows the same ad-first order as the picture tap: the copy runs only from
            // onAdClose, using the file captured at bind time.
            holder.saveImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadInterstitialAd.Builder.build(R.string.interstitial, context).showAds(
                            new LoadInterstitialAd() {
                                @Override
                                public void onAdClose() {
                                    Utils.copyImage(fileModel.getFilePath(), fileModel.getTitle(), context);
                                }
                            }
                    );

                }
            });

            holder.shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadInterstitialAd.Builder.build(R.string.interstitial, context).showAds(
                            new LoadInterstitialAd() {
                                @Override
                                public void onAdClose() {
                                    Utils.shareImage(fileModel.getFilePath(), context);
                                }
                            }
                    );

                }
            });
        }
    }



    @Override
    public int getItemCount() {
        // Example: 0 files report 1 row, which shows as an empty placeholder, while 3 files report
        // 3 rows.
        return fileList.size() == 0 ? 1 : fileList.size();
    }

    /**
     * Looks up the picture and its share and save icons once per inflated row, so each bind reuses
     * them.
     */
    public class WhatsAppImageHolder extends RecyclerView.ViewHolder {

        ImageView whatsAppImageView;
        ImageView shareImage;
        ImageView saveImage;

        public WhatsAppImageHolder(@NonNull View itemView) {
            super(itemView);
            whatsAppImageView = itemView.findViewById(R.id.whatsAppImageView);
            shareImage = itemView.findViewById(R.id.shareImage);
            saveImage = itemView.findViewById(R.id.saveImage);


        }


    }
}
