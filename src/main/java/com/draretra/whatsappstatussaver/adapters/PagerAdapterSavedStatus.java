/*
 * Supplies a view pager with the saved-status pages. Position 0 gets a new SavedImage fragment
 * titled IMAGES, and position 1 gets a new SavedVideo fragment titled VIDEOS. The page count comes
 * from the caller, and getItem and getPageTitle both cover the same two positions.
 */
package com.draretra.whatsappstatussaver.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draretra.whatsappstatussaver.fragments.SavedImage;
import com.draretra.whatsappstatussaver.fragments.SavedVideo;

public class PagerAdapterSavedStatus extends FragmentPagerAdapter {

    /**
     * Returned as-is by getCount. Only positions 0 and 1 map to a fragment and a title; any other
     * position gets null from both.
     */
    private int numOfTabs;


    public PagerAdapterSavedStatus(FragmentManager fm, int behavior, int numOfTabs) {
        super(fm, behavior);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SavedImage();
            case 1:
                return new SavedVideo();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "IMAGES";
            case 1:
                return "VIDEOS";
            default:
                return null;
        }
    }
}
