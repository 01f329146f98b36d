/*
 * Shows the images in WhatsApp's hidden ".Statuses" media folder on external storage as a uniform
 * two-column grid. onCreateView prepares the grid and starts Task, which reads the folder through
 * GetFiles.whatsAppImages in the background. Task then sets a WhatsAppImageAdapter over the
 * result.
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
import com.draretra.whatsappstatussaver.adapters.WhatsAppImageAdapter;
import com.draretra.whatsappstatussaver.helpers.GetFiles;
import com.draretra.whatsappstatussaver.model.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WhatsAppPhotos extends Fragment {

    private View view;
    private List<FileModel> imageList = new ArrayList<>();
    private GetFiles getFiles;
    private RecyclerView recyclerView;

    private File whatsAppImagesPath = new File(Environment.getExternalStorageDirectory()
            + File.separator + "WhatsApp"
            + File.separator + "Media"
            + File.separator + ".Statuses");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_whats_app_photos, container, false);
        getFiles = new GetFiles();
        recyclerView = view.findViewById(R.id.photosRecyclerview);

        // Two equal columns, scrolling vertically from the top. Unlike the saved-media screens, no
        // span lookup is set, so every item takes one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(gridLayoutManager);
        new Task(getActivity()).execute();

        return view;
    }

    /**
     * Called only from onPostExecute, on the main thread, once imageList holds the scanned files.
     */
    private void loadRecyclerView() {
        WhatsAppImageAdapter imageAdapter = new WhatsAppImageAdapter(getActivity(), imageList);
        recyclerView.setAdapter(imageAdapter);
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
            // The folder scan runs here, on a background thread, and its returned list replaces
            // the empty one created with the fragment.
            imageList = getFiles.whatsAppImages(whatsAppImagesPath);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            loadRecyclerView();
        }
    }
}
