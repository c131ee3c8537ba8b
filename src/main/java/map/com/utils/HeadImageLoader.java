/*
 * Fills a LinearLayout with one inflated item_head_img view per URL, and has Glide load each URL
 * into that item's ImageView.
 */
package map.com.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import sx.map.com.R;

/**
 * 头像的工具类
 */
public class HeadImageLoader {

    /**
     * 展示头像
     * @param context 上下文
     * @param headImages 头像容器
     * @param imageUrls 头像的地址
     */
    public static void showHeadImages(Context context, LinearLayout headImages, List<String> imageUrls) {
        // Returns before touching the container when anything is missing, so views from an earlier
        // call stay; only the first URL is checked for emptiness.
        if (headImages == null || imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        String imageUrl = imageUrls.get(0);
        if (TextUtils.isEmpty( imageUrl )) {
            return;
        }
        // Clears earlier items so that repeated calls do not stack rows.
        headImages.removeAllViews();
        headImages.setVisibility( View.VISIBLE );
        for (int i = 0; i < imageUrls.size(); i++) {
            String item = imageUrls.get(i);
            // Each item is inflated without a parent and then added, one per list entry, in list
            // order.
            View view = LayoutInflater.from( context ).inflate(R.layout.item_head_img, null);
            ImageView headImg = view.findViewById(R.id.iv_head_img);
            headImages.addView(view);
            loadImage( context, item, headImg );
        }
    }

    /**
     * 给头像加载图片
     * @param context
     * @param imageUrl 图片地址
     * @param ivHeadImg 图片展示的view
     */
    public static void loadImage(Context context, String imageUrl, ImageView ivHeadImg) {
        Glide.with( context )
                .load( imageUrl )
                .into( ivHeadImg );
    }
}
