/*
 * Pages a ViewPager through a list of prebuilt ImageViews. Each view is its own page key:
 * instantiateItem adds it to the container, destroyItem removes it, and isViewFromObject matches
 * by identity.
 */
package com.dalritia.sound.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ConcertPagerAdapter extends PagerAdapter {

    List<ImageView> images;

    public ConcertPagerAdapter(List<ImageView> images) {
        this.images=images;
    }

    /**
     * images stays null here, so it must be assigned before the pager first calls getCount.
     */
    public ConcertPagerAdapter() {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.addView(images.get(position));
        return images.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
