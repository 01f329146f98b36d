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
import com.draretra.whatsappstatussaver.model.FileModel;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

/**
 * Lists saved images with native ad rows mixed in. View type 0 is an image row and type 1 is an ad
 * row.
 */
public class SavedImageAdapter extends RecyclerView.Adapter<SavedImageAdapter.SavedStatusImageHolder> {

    private List<FileModel> fileList;
    Context context;
    LayoutInflater inflater;

    public SavedImageAdapter(Context c, List<FileModel> fList) {
        this.fileList = fList;
        this.context = c;
        inflater = LayoutInflater.from(c);
    }

    @NonNull
    @Override
    public SavedStatusImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        if (viewType==0){
            view = inflater.inflate(R.layout.saved_image,parent,false);
        }else {
            view = inflater.inflate(R.layout.native_ad, parent, false);
        }
        return new SavedStatusImageHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull SavedStatusImageHolder holder, int position) {

        // Ad rows are left as inflated and bind nothing here. Row p is file p - p/5 - 1, skipping
        // the ad rows before it.
        if (getItemViewType(position) == 0){
            int index = position - position / 5 - 1;
            FileModel fileModel = fileList.get(index);
            Glide
                .with(context)
                .load(fileModel.getFilePath())
                .into(holder.savedImageView);


        // The interstitial is shown first. The viewer opens only in onAdClose, over the whole
        // list, starting at this row's file.
        holder.savedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadInterstitialAd.Builder.build(R.string.interstitial, context).showAds(
                        new LoadInterstitialAd() {
                            @Override
                            public void onAdClose() {
                                new StfalconImageViewer.Builder<>(context, fileList, new ImageLoader<FileModel>() {
                                    @Override
                                    public void loadImage(ImageView imageView, FileModel image) {
                                        // The full-screen viewer loads each image straight from
                                        // its file path as a file URI, not through Glide.
                                        imageView.setImageURI(Uri.fromFile(image.getFilePath()));
                                    }
                                }).withStartPosition(index).show();
                            }
                        }
                );
            }
        });
    }
        }



    // Every fifth row (0, 5, 10, ...) shows a native ad.
    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5, 10 and so on give type 1, which is an ad row.
        if (position % 5 == 0) {
            return 1;
        }else return 0;
    }
    @Override
    public int getItemCount() {
        // Every file plus one ad row before each group of four. An empty list still reports one
        // row: position 0, an ad row, so fileList is never read.
        return fileList.size() == 0 ? 1 : fileList.size() + (fileList.size() + 3) / 4;
    }

    public class SavedStatusImageHolder extends RecyclerView.ViewHolder {


        ImageView savedImageView;


        public SavedStatusImageHolder(@NonNull View itemView) {
            super(itemView);
            savedImageView = itemView.findViewById(R.id.savedImageView);

        }
    }
}
