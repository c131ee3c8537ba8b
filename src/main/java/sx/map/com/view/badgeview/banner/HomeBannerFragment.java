/*
 * Shows one banner image, loaded by Glide from the URL in the fragment's arguments, and records
 * the bitmap's dominant color once it arrives. The hosting HomeBannerView reads that color through
 * getDominantColor when the page is selected; until the load finishes the value is -1.
 */
package sx.map.com.view.badgeview.banner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;

/**
 * desc   : 首页广告图lunb
 */
public class HomeBannerFragment extends BaseFragment {

    @BindView(R.id.iv_home_banner)
    ImageView iv;
    private int dominantColor = -1;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_home_banner;
    }

    /**
     * The URL is stored under the "url" key, the same key initViews2 reads back.
     */
    public static HomeBannerFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        HomeBannerFragment fragment = new HomeBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews2() {
        String url = "";
        if (getArguments() != null) {
            url = getArguments().getString("url", "");
        }
        // A missing or empty URL skips loading entirely, so the image stays empty and the color
        // stays -1.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            iv.setImageBitmap(resource);
                            // Set only after the image is shown, so a caller asking before the
                            // load completes gets -1.
                            dominantColor = extractDominantColor(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
    }

    /**
     * Palette returns Color.WHITE when it finds no dominant swatch; Color.WHITE is 0xFFFFFFFF,
     * which is -1 as an int, the same value used for "not loaded yet".
     */
    public int extractDominantColor(Bitmap bitmap) {
        Palette palette = Palette.from(bitmap).generate();
        return palette.getDominantColor(Color.WHITE);
    }

    public int getDominantColor() {
        if (dominantColor == -1) {
            return -1;
        }
        return dominantColor;
    }
}
