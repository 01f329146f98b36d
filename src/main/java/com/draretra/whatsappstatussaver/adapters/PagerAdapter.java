/*
 * Supplies a view pager with its pages. Position 0 gets a new WhatsAppPhotos fragment titled
 * IMAGES, and position 1 gets a new WhatsAppVideos fragment titled VIDEOS. The page count is
 * whatever the caller passes in, and getItem and getPageTitle both cover the same two positions.
 */
package com.draretra.whatsappstatussaver.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draretra.whatsappstatussaver.fragments.WhatsAppPhotos;
import com.draretra.whatsappstatussaver.fragments.WhatsAppVideos;

public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * Returned as-is by getCount. Only positions 0 and 1 map to a fragment and a title; any other
     * position gets null from both.
     */
    private int numOfTabs;


    public PagerAdapter(FragmentManager fm, int behavior, int numOfTabs) {
        super(fm, behavior);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WhatsAppPhotos();
            case 1:
                return new WhatsAppVideos();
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
