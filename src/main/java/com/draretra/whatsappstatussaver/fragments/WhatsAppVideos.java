/*
 * Shows the videos from WhatsApp's ".Statuses" folder on external storage in a two-column grid. It
 * scans the same folder as the photos screen, but through GetFiles.whatsAppVideos, run by Task on
 * a worker thread. The resulting list is bound with a WhatsAppVideoAdapter when the task
 * completes.
 */
package com.draretra.whatsappstatussaver.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draretra.whatsappstatussaver.R;
import com.draretra.whatsappstatussaver.adapters.WhatsAppVideoAdapter;
import com.draretra.whatsappstatussaver.helpers.GetFiles;
import com.draretra.whatsappstatussaver.model.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WhatsAppVideos extends Fragment {

    private View view;
    private List<FileModel> videoList = new ArrayList<>();
    private GetFiles getFiles;
    private RecyclerView recyclerView;

    private File whatsAppVideoPath = new File(Environment.getExternalStorageDirectory()
            + File.separator + "WhatsApp"
            + File.separator + "Media"
            + File.separator + ".Statuses");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_whats_app_videos, container, false);
        getFiles = new GetFiles();
        recyclerView = view.findViewById(R.id.videoRecyclerview);
        // This constructor lays out a vertical grid, and with no span lookup each item fills one
        // of the two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is attached later, in onPostExecute, so the grid stays empty until the scan
        // ends.
        new Task(getActivity()).execute();

        return view;
    }

    private void loadRecyclerView() {
        WhatsAppVideoAdapter videoAdapter = new WhatsAppVideoAdapter(getActivity(), videoList);
        recyclerView.setAdapter(videoAdapter);
    }


    private class Task extends AsyncTask<Void, Void, Void> {

        Context context;

        Task(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread. videoList is reassigned here and first read by
            // loadRecyclerView after this method returns.
            videoList = getFiles.whatsAppVideos(whatsAppVideoPath);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            loadRecyclerView();
        }
    }
}
