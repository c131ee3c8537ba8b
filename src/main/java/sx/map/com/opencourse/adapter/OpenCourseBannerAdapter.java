/*
 * Binds a BannerItem's banners into an XBanner carousel. Each bind rebuilds two parallel lists
 * held by the binder, the image URLs and the ids in the same order. The carousel's image loader
 * and tap listener index both lists by page position, so page i shows bannerUrls.get(i) and opens
 * the detail for bannerIds.get(i). The lists belong to the binder, not the holder, so a later bind
 * replaces what earlier carousels' callbacks read.
 */
package sx.map.com.opencourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import sx.map.com.R;
import sx.map.com.bean.OpenCourseBannerBean;
import sx.map.com.ui.home.openCourse.activity.OpenCourseDailyLiveDetailActivity;

/**
 * @desc:公开课首页轮播banner
 */

public class OpenCourseBannerAdapter extends ItemViewBinder<OpenCourseBannerAdapter.BannerItem, OpenCourseBannerAdapter.BannerViewHolder> {


    /**
     * Parallel to bannerIds: index i in both lists describes the same banner.
     */
    private final List<String> bannerUrls = new ArrayList<>();
    private final List<Integer> bannerIds = new ArrayList<>();

    private final Context context;

    public static class BannerItem {
        public List<OpenCourseBannerBean> banners;

        public BannerItem(List<OpenCourseBannerBean> banners) {
            this.banners = banners;
        }
    }

    public OpenCourseBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull BannerItem item) {
        // Clearing before refilling keeps the indices lined up with the current banners instead of
        // being shifted by a previous bind's entries.
        bannerUrls.clear();
        bannerIds.clear();
        for (OpenCourseBannerBean courseBannerBean : item.banners) {
            bannerUrls.add(courseBannerBean.getImgUrl());
            bannerIds.add(courseBannerBean.getId());
        }
        // The inflated root view is itself the XBanner.
        XBanner xBanner = (XBanner) holder.itemView;
        xBanner.setPageTransformer(Transformer.Default);
        xBanner.setOnItemClickListener((banner, model, view, position) -> {
            //根据ID打开直播详情
            OpenCourseDailyLiveDetailActivity.launch(context, bannerIds.get(position));
        });
        // Glide loads the page's URL into the page view, which is cast to ImageView.
        xBanner.loadImage((banner, model, view, position) -> {
            Glide.with(context).load(bannerUrls.get(position)).into((ImageView) view);
        });
        // The URL list sets the page count; no tip texts are given.
        xBanner.setData(bannerUrls, null);

    }

    @NonNull
    @Override
    protected BannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_open_class_banner, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * The holder keeps no fields; the item view is cast to XBanner at bind time.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {


        BannerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
