/*
 * Provides a bottom-sheet DialogFragment that shares a link with a title, description and
 * thumbnail through WxAPI. newInstance packs the share fields into the fragment arguments,
 * onCreate copies them into fields, onViewCreated binds the close and share views, and onStart
 * sizes the window to full width at the bottom. A share click loads the thumbnail with Glide,
 * shares once a bitmap or the fallback app icon is ready, and dismisses; it also fires a separate
 * request tied to the article id.
 */
package sx.map.com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;
import sx.map.com.wxapi.WxAPI;

public class ShareUrlDialog extends DialogFragment {

    private ImageView closeView;
    private LinearLayout wechatLayout;
    private LinearLayout quanLayout;

    public String content;
    public String contentUrl;
    /**
     * Kept when the imgUrl argument is null or empty; it is the string Glide loads as the
     * thumbnail.
     */
    public String imageUrl = "//defaultimage";
    public String articleId;
    public String title;
    private String tag;

    public ShareUrlDialog() {

    }

    /**
     * Values travel in the argument Bundle rather than in fields, so onCreate can read them again
     * when the system recreates the fragment.
     */
    public static ShareUrlDialog newInstance(String contentUrl, String title, String content, String imgUrl, String articleId, String tag) {
        ShareUrlDialog fragment = new ShareUrlDialog();
        Bundle args = new Bundle();
        args.putString("content_url", contentUrl);
        args.putString("title", title);
        args.putString("content", content);
        args.putString("imgUrl", imgUrl);
        args.putString("articleId", articleId);
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    private void postThumbsUp() {
        // Without an article id no request is made; any response is ignored, as onSuccess is
        // empty.
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("articleId", articleId);
        map.put("type", "2");
        PackOkhttpUtils.postString(getContext(), "sapp/sapp-api/article/newVersionThumbsUp", map, new RSPCallback(getContext()) {
            @Override
            public void onSuccess(RSPBean RSPBean) {
            }
        });
    }

    private void shareToWx(Context context, final int type) {
        final WxAPI wxAPI = WxAPI.instance();
        // When WxAPI reports no support the method returns before loading or posting, and the
        // dialog stays open.
        if (!wxAPI.isWXAppSupportAPI()) {
            return;
        }
        // The placeholder shows while loading, the fallback applies to a null model and the error
        // image to a failure; override asks Glide for a 300 by 300 pixel bitmap.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_app_cubic)
                .fallback(R.mipmap.ic_launcher)
                .override(300, 300)
                .error(R.mipmap.icon_app_cubic);

        // Loading with the application context ties the request to the application lifecycle
        // rather than to this fragment.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                        wxAPI.shareUrlToWx(contentUrl, title, content, bitmap, type, tag);
                        dismiss();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load still shares, using the app icon decoded from resources in
                        // place of the thumbnail.
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_app_cubic);
                        wxAPI.shareUrlToWx(contentUrl, title, content, bitmap, type, tag);
                        dismiss();
                    }
                });
        // Runs right after the image load starts, without waiting for either share callback.
        postThumbsUp();
    }

    private void setListeners() {
        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        wechatLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                shareToWx(getContext(), 0);
            }
        });
        quanLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                shareToWx(getContext(), 1);
            }
        });
    }

    public void showIfNotVisible(@NonNull FragmentManager fragmentManager) {
        // isVisible() is true only while the fragment is added and its view is shown, so a second
        // show is skipped only in that state.
        if (!isVisible()) {
            show(fragmentManager, "ShareUrlDialog");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog itself is created.
        setStyle(STYLE_NO_TITLE, R.style.Bottom_Dialog);
        if (getArguments() != null) {
            content = getArguments().getString("content");
            contentUrl = getArguments().getString("content_url");
            String imgUrlParam = getArguments().getString("imgUrl");
            if (!TextUtils.isEmpty(imgUrlParam)) {
                imageUrl = imgUrlParam;
            }
            articleId = getArguments().getString("articleId");
            title = getArguments().getString("title");
            tag = getArguments().getString("tag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_layout, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Done in onStart because the dialog window exists by then; it fills the width, wraps
            // its height and sits at the bottom with a transparent background.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeView = view.findViewById(R.id.iv_close);
        wechatLayout = view.findViewById(R.id.ll_wechat);
        quanLayout = view.findViewById(R.id.ll_quan);
        View llShare = view.findViewById(R.id.layout_share);
        // Rounds the panel by 8 dp, as ShareImageDialog does for the same layout.
        ShapeBackgroundUtils.setRoundedBackgroundKeepColor(llShare, DensityUtils.dp2px(getContext(), 8));
        setListeners();
    }
}
