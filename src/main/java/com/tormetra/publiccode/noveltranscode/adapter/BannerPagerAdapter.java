/*
 * Supplies a looping image banner to a ViewPager: each page is a new ImageView whose background is
 * the image id picked by page position modulo the list size, and the reported count is 300 rounds
 * of the list so swiping rarely reaches an end.
 */
package com.tormetra.publiccode.noveltranscode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private int count;
    private List<Integer> imageIds;

    public BannerPagerAdapter(Context context, List<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The list must be non-empty; with 4 ids, position 9 maps to index 1.
        int index = position % this.imageIds.size();
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(this.imageIds.get(index).intValue());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Reports many pages so the banner can loop seemingly forever
        this.count = this.imageIds.size() * 300;
        return this.count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself, so identity is the match.
        return view == object;
    }
}
