/*
 * Holds the home page banner row and sets up its carousel. The banner's height is set from the
 * screen width, images load through GlideImageLoader, and pages advance automatically. setupBanner
 * must run after the constructor has bound the banner field. It calls start only after every other
 * setting, including the image list, has been applied.
 */
package sx.map.com.fragment.home.viewholders;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import sx.map.com.R;
import sx.map.com.view.banner.CustomBanner;
import sx.map.com.view.banner.GlideImageLoader;

/**
 * 首页Banner
 */
public class BannerViewHolder extends RecyclerView.ViewHolder implements OnBannerListener {

    @BindView(R.id.banner)
    CustomBanner banner;


    public BannerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setupBanner(List<String> imgUrls, Context context, ViewGroup parentView) {
        banner.setParentView(parentView);
        adjustBannerHeight(banner, context);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setBannerAnimation(Transformer.Default);
        banner.setImages(imgUrls);
        banner.isAutoPlay(true);
        // 3000 ms between automatic page changes.
        banner.setDelayTime(3000);
        banner.setOnBannerListener(this);
        banner.start();
    }


    @Override
    public void OnBannerClick(int position) {}

    /**
     *@Description Banner 等比例缩放
     */
    private void adjustBannerHeight(Banner banner, Context context) {
        if (banner != null) {
            // The context has to be an Activity, or this cast fails.
            int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = banner.getLayoutParams();
            // Keeps a 25:14 width-to-height ratio; with integer division, a 1080 px wide screen
            // gives 1080 * 14 / 25 = 604 px.
            params.height = screenWidth * 14 / 25;
            banner.setLayoutParams(params);
        }
    }

}
