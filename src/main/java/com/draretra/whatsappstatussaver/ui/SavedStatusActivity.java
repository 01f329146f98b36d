/*
 * Hosts the saved-status screen: a toolbar with an up arrow, and tabs over a ViewPager. The pager
 * adapter is built only in init, which runs once storage access is confirmed. That happens either
 * straight from onCreate when read or write access is already granted, or from
 * onRequestPermissionsResult after the system dialog answers. Until then the pager has no adapter
 * and shows no pages.
 */
package com.draretra.whatsappstatussaver.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.draretra.whatsappstatussaver.R;
import com.draretra.whatsappstatussaver.adapters.PagerAdapterSavedStatus;

public class SavedStatusActivity extends AppCompatActivity {

    /**
     * The request code sent with the permission request and compared in onRequestPermissionsResult
     * to recognise its answer.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    ViewPager savedViewPager;
    TabLayout savedTablayout;
    TabItem savedImageTabItem;
    TabItem savedVideoTabItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_status);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just been given the
        // toolbar.
        getSupportActionBar().setTitle("Saved Status");
        // The up arrow's press arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

//        initializing a ViewPager
        savedViewPager = findViewById(R.id.savedViewPager);
        savedTablayout = findViewById(R.id.savedTablayout);
        savedImageTabItem = findViewById(R.id.savedImageTabItem);
        savedVideoTabItem = findViewById(R.id.savedVideoTabItem);



        //check read and write permissions at runtime
        checkPermission();

    }

    /**
     * The tab count is read from the tabs declared in the layout before setupWithViewPager runs,
     * because that call removes those tabs and rebuilds them from the adapter's page titles. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the resumed
     * state. Each call adds another page-change listener.
     */
    private void init() {
        // TabLayout
        PagerAdapterSavedStatus pagerAdapter = new PagerAdapterSavedStatus
                (getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, savedTablayout.getTabCount());
        savedViewPager.setAdapter(pagerAdapter);
        // Keeps the selected tab in step with swipes; setupWithViewPager below also links tab taps
        // to pages.
        savedViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(savedTablayout));
        savedTablayout.setupWithViewPager(savedViewPager);

    }
    private void checkPermission() {

        // Either permission on its own is enough: write granted with read denied still calls init.
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            Log.e("Else", "Else");
            init();
        } else {
            // When both were refused before, the reason is shown first and then both are asked for
            // again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
            }

            // The answer arrives later in onRequestPermissionsResult; nothing after this call
            // waits for it.
            ActivityCompat.requestPermissions(this,
                    new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSIONS);

        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow acts like the Back button, and every other item goes to the superclass.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first granted entry builds the adapter once and ends the loop; each denied entry
        // before it shows its own toast, and an empty result array does nothing.
        if (requestCode==REQUEST_PERMISSIONS){
            // For example, results [denied, granted] give one toast and then init, while [denied,
            // denied] give two toasts and leave the pager without an adapter.
            for (int grantResult : grantResults) {
                if (grantResults.length > 0 && grantResult == PackageManager.PERMISSION_GRANTED) {
                    init();
                    return;
                }else {
                    Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }

            }
        }
    }
}
