/*
 * Shows the photo viewer screen: onCreate only inflates activity_photo_viewer and reads nothing
 * from the intent.
 */
package com.draretra.whatsappstatussaver.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draretra.whatsappstatussaver.R;

public class PhotoViewerActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);

    }
}
