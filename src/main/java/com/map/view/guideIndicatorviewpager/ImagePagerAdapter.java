/*
 * Pager adapter that shows one caller-supplied ImageView per page and sets its picture from the
 * same index of the resource array whenever that page is created.
 */
package com.map.view.guideIndicatorviewpager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    // 图片控件
    List<ImageView> images;

    int[] imageResources;

    public ImagePagerAdapter(List<ImageView> images, int[] imageResources) {
        this.images = images;
        this.imageResources = imageResources;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }


    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return null == images ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {// 当前要显示的position
        // imageResources must be at least as long as images; the view itself is returned as the
        // page key, which isViewFromObject compares by identity.
        ImageView image = images.get(position);
        image.setImageResource(imageResources[position]);
        container.addView(image);
        return image;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
