// Stand-in for XBanner (com.stx.xhb.xbanner.XBanner): an image banner — a ViewPager with one
// ImageView per model, filled by the XBannerAdapter, pages clickable, turning every few seconds.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private static final int AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> models = new ArrayList<>();
    private List<String> tips;
    private OnItemClickListener itemClickListener;
    private XBannerAdapter bannerAdapter;

    /**
     * Auto play keeps running while the user touches the banner; the library's XBanner pauses it
     * on touch.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (models.size() > 1) {
                // From the last page this scrolls back through every page to page 0; the library's
                // XBanner loops forward instead.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size(), true);
            }
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPageTransformer(Transformer transformer) {
        pager.setPageTransformer(true, transformer == null ? null : transformer.create());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
    }

    /** Shows one page per model; tips (may be null) are the page captions. */
    public void setData(List<?> data, List<String> tips) {
        models.clear();
        if (data != null) {
            models.addAll(data);
        }
        this.tips = tips;
        pager.setAdapter(new Pages());
        handler.removeCallbacks(autoPlay);
        if (models.size() > 1) {
            handler.postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    public int getRealCount() {
        return models.size();
    }

    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(autoPlay);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (tips != null && position < tips.size()) {
                // Tips only become the content description here; the library's XBanner draws them
                // as caption text, alongside a dot indicator this stub lacks.
                image.setContentDescription(tips.get(position));
            }
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            final Object model = models.get(position);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, image, position);
            }
            image.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(XBanner.this, model, v, position);
                }
            });
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
