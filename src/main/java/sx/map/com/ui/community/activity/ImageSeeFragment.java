/*
 * Shows a single image from a URL inside a fragment, with a loading state while it downloads;
 * tapping the image closes the hosting activity. newInstance stores the URL in the arguments
 * bundle, and loadData reads it back and hands it to Glide. The listener clears the loading view
 * whether the load succeeds or fails.
 */
package sx.map.com.ui.community.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.view.emptyview.EmptyView;

public class ImageSeeFragment extends BaseFragment {
    public static final String ARG_URL = "url";
    @BindView(R.id.image_long)
    ImageView image_long;

    /**
     * Use this factory rather than the constructor so the URL is saved in the arguments and comes
     * back when the system recreates the fragment.
     */
    public static ImageSeeFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        ImageSeeFragment fragment = new ImageSeeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews2() {
        // The activity check guards the case where the fragment is no longer attached when the tap
        // arrives.
        image_long.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void loadData() {
        if (getArguments() != null) {
            String url = getArguments().getString(ARG_URL, "");
            // Loading starts only while the fragment has an activity. Otherwise nothing is
            // requested and the loading view is never shown.
            if (getActivity() != null) {
                showEmptyView(EmptyView.STATE_LOADING);
                // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving the bitmap
                // memory for large or long images at the cost of alpha and colour depth.
                Glide.with(this).load(url).format(DecodeFormat.PREFER_RGB_565).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        hideEmptyView();
                        // On failure the loading view is hidden and the base class's
                        // enableLazyLoad is called.
                        enableLazyLoad();

                        // Returning false in either callback lets Glide continue its normal
                        // handling of the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hideEmptyView();
                        return false;
                    }
                }).into(image_long);
            }
        }

    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_community_image_see_layout;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }
}
