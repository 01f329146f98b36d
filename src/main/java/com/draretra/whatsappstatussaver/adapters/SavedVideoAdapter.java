/*
 * Fills a list of saved videos, each shown as a Glide thumbnail, with a native ad row at every
 * fifth position. getItemViewType picks the row kind and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder then maps a video row back to its file, using the same every-fifth
 * spacing that getItemCount counts on. Tapping a thumbnail's play area first shows an interstitial
 * ad and, once it closes, opens VideoPlayerActivity with the file's path.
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
import com.draretra.whatsappstatussaver.model.FileModel;
import com.draretra.whatsappstatussaver.ui.VideoPlayerActivity;

import java.util.List;

public class SavedVideoAdapter extends RecyclerView.Adapter<SavedVideoAdapter.SavedStatusVideoHolder> {

    /**
     * Stored as passed in, not copied, so the row count and the row-to-file mapping both read the
     * caller's list directly.
     */
    private List<FileModel> fileList;
    Context context;
    LayoutInflater inflater;


    public SavedVideoAdapter(Context c, List<FileModel> fList) {
        this.fileList = fList;
        this.context = c;
        inflater = LayoutInflater.from(c);
    }

    @NonNull
    @Override
    public SavedStatusVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // Type 0 is a video row. getItemViewType only ever returns 1 otherwise, and that is an ad
        // row.
        if (viewType==0){
            view = inflater.inflate(R.layout.saved_video,parent,false);
        }else {
            view = inflater.inflate(R.layout.native_ad, parent, false);
        }
        return new SavedStatusVideoHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull SavedStatusVideoHolder holder, int position) {

        // Ad rows are left as inflated and bind nothing here. Row p is file p - p/5 - 1, skipping
        // the ad rows before it.
        if (getItemViewType(position) == 0){
            // Example: row 7 reads file 7 - 1 - 1 = 5, because rows 0 and 5 are ads.
            FileModel fileModel = fileList.get(position - position / 5 - 1);

            Glide
                    .with(context)
                    .load(fileModel.getFilePath())
                    .into(holder.savedVideoView);

        // Only video rows get this listener, so ad rows have no click handler. fileModel is
        // captured at bind time.
        holder.savedVideoPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadInterstitialAd.Builder.build(R.string.interstitial, context).showAds(
                        new LoadInterstitialAd() {
                            @Override
                            public void onAdClose() {
                                // Runs only after the ad closes. The player receives the file's
                                // path as a string under the videoPath key.
                                Intent intent = new Intent(context, VideoPlayerActivity.class);
                                intent.putExtra("videoPath", fileModel.getFilePath().toString());
                                context.startActivity(intent);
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
        if (position % 5 == 0) {
            return 1;
        }else return 0;
    }
    /**
     * Example: 9 files give 9 + 12 / 4 = 12 rows, with ads at 0, 5 and 10. The last row, 11, maps
     * to file 11 - 2 - 1 = 8.
     */
    @Override
    public int getItemCount() {
        // Every file plus one ad row before each group of four. An empty list still reports one
        // row: position 0 is an ad row, so fileList is never read.
        return fileList.size() == 0 ? 1 : fileList.size() + (fileList.size() + 3) / 4;
    }

    public class SavedStatusVideoHolder extends RecyclerView.ViewHolder{

        ImageView savedVideoView;
        RelativeLayout savedVideoPlayLayout;

        public SavedStatusVideoHolder(@NonNull View itemView) {
            super(itemView);
            savedVideoView = itemView.findViewById(R.id.savedVideoView);
            savedVideoPlayLayout = itemView.findViewById(R.id.savedVideoPlayLayout);
        }
    }


}
