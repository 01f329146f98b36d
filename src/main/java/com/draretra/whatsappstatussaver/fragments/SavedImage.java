/*
 * Shows the images in the app's own "Status Saver/Media/Images" folder on external storage as a
 * two-column grid. onCreateView sets up the grid and starts Task, which reads the folder off the
 * main thread through GetFiles. Task then attaches a SavedImageAdapter holding the result.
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
import com.draretra.whatsappstatussaver.adapters.SavedImageAdapter;
import com.draretra.whatsappstatussaver.helpers.GetFiles;
import com.draretra.whatsappstatussaver.model.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SavedImage extends Fragment {

    private View view;
    private List<FileModel> imageList = new ArrayList<>();
    private GetFiles getFiles;
    private RecyclerView recyclerView;

    File savedImagePath = new File(Environment.getExternalStorageDirectory()
            + File.separator + "Status Saver"
            + File.separator + "Media"
            + File.separator + "Images");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_saved_image, container, false);
        getFiles = new GetFiles();
        recyclerView = view.findViewById(R.id.savedImageRecyclerview);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Every fifth item, starting with position 0, spans both columns, and the rest take one
        // column each. For example, positions 0 and 5 each fill a row alone, while 1 and 2, then 3
        // and 4, share rows.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i % 5 == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is set only when this task finishes, so the grid stays empty until the
        // folder has been read.
        new Task(getActivity()).execute();
        return view;
    }

    private void loadRecyclerView() {
        SavedImageAdapter savedImageAdapter = new SavedImageAdapter(getActivity(), imageList);
        recyclerView.setAdapter(savedImageAdapter);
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
            // Runs on a worker thread. The list field is replaced here and read only after this
            // returns, in onPostExecute on the main thread.
            imageList = getFiles.whatsAppImages(savedImagePath);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            loadRecyclerView();
        }
    }
}
