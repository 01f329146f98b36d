/*
 * Builds the launcher screen, starts ad setup, and fills the tab pager only once storage
 * permission is available. That happens at creation if permission is already granted, or else
 * after the permission dialog answers. Both paths end in init(), which must run after the
 * TabLayout is found because it reads the layout's tab count to size the adapter. The toolbar menu
 * routes to the saved-status screen or to the app-sharing helper.
 */
package com.draretra.whatsappstatussaver.ui;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.draretra.whatsappstatussaver.R;
import com.draretra.whatsappstatussaver.adapters.PagerAdapter;
import com.draretra.whatsappstatussaver.admobAds.AdsManager;
import com.draretra.whatsappstatussaver.helpers.Utils;

/**
 * The launcher: the status image and video tabs, built once storage permission is available, and
 * a menu that opens the saved statuses or shares the app.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that ties the permission dialog to onRequestPermissionsResult; results that
     * carry any other code are passed over there.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        // Ads are set up before the permission check, so they start even when storage is refused.
        AdsManager.getInstance().initializeAds(this);

        // Either permission is enough on its own; the dialog is shown only when both are missing.
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            init();
        } else {
            // Both permissions are asked for in one dialog. The answer arrives later in
            // onRequestPermissionsResult, and until then the pager has no adapter.
            ActivityCompat.requestPermissions(this,
                    new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSIONS);
        }
    }

    private void init() {
        // The page count comes from the tabs declared in the layout, read before
        // setupWithViewPager rebuilds the tabs from the adapter's titles. With this behaviour only
        // the visible page's fragment is resumed.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.savedStatus) {
            startActivity(new Intent(this, SavedStatusActivity.class));
            return true;
        } else if (item.getItemId() == R.id.shareApp) {
            Utils.shareApp(this);
            return true;
        }
        // Items not handled here are left to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // Either permission alone is enough to build the tabs.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    init();
                    return;
                }
            }
            // Reached when every result is a denial, or when the array is empty, as happens when
            // the dialog is cancelled. The pager then stays without an adapter.
            Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
        }
    }
}
