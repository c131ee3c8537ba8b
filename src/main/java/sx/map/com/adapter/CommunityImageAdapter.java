/*
 * Feeds a BaseAdapter grid of a community post's pictures, loading each through ImageLoader with a
 * corner radius read from resources. displayMode 2 shows every picture; any other mode shows at
 * most six, and mode 1 turns the sixth tile into a "+N" overflow marker that opens the detail page
 * instead of the image viewer. Taps on other tiles open ImageSeeActivity with the URLs of all
 * non-null pictures and the tapped index shifted past the nulls before it. Null pictures keep
 * their slot but show no count and take no click.
 */
package sx.map.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.community.activity.CommunityDetailActivity;
import sx.map.com.ui.community.activity.ImageSeeActivity;
import map.com.utils.ImageLoader;

public class CommunityImageAdapter extends BaseAdapter {
    /**
     * The caller's list; it may hold null entries, which still take a grid slot.
     */
    private List<CommunityKindItemBean.PictureListBean> pictures;
    /**
     * 2 shows all pictures; 1 adds the "+N" overflow tile; any other value only caps the grid at
     * six.
     */
    private int displayMode;
    private Context context;
    private String communityId;
    /**
     * Passed on to the detail page when the overflow tile is tapped.
     */
    private boolean allowEdit;

    /**
     * Stored in the row's tag so a recycled row skips findViewById.
     */
    static class ImageItemHolder {
        ImageView imageView;
        TextView countText;
    }

    public CommunityImageAdapter(int displayMode, boolean allowEdit, List<CommunityKindItemBean.PictureListBean> pictures, String communityId, Context context) {
        this.pictures = pictures;
        this.communityId = communityId;
        this.context = context;
        this.allowEdit = allowEdit;
        this.displayMode = displayMode;
    }

    /**
     * Null entries are left out of urls, and out of the position counted into them.
     */
    private void openImageViewer(int position) {
        ArrayList<String> urls = new ArrayList<>(pictures.size());
        for (CommunityKindItemBean.PictureListBean p : pictures) {
            if (p != null) {
                urls.add(p.getUrl());
            }
        }
        // Example: pictures [a, null, b] and a tap at position 2; one null lies before it, so the
        // viewer opens at index 1, which is b in urls.
        ImageSeeActivity.start(context, position - Collections.frequency(pictures.subList(0, position), null), urls);
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid, so getItem and getView are never reached with it.
        if (pictures == null) {
            return 0;
        }

        if (displayMode == 2) {
            return pictures.size();
        }

        // Nine pictures give six tiles in any mode other than 2.
        return Math.min(pictures.size(), 6);
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; positions come from getCount, which never exceeds the list size.
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and tagged only when convertView is null; otherwise the tagged
        // holder is reused.
        ImageItemHolder holder;
        if (convertView == null) {
            holder = new ImageItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.community_kind_item_image_layout, parent, false);
            holder.imageView = convertView.findViewById(R.id.image);
            holder.countText = convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (ImageItemHolder) convertView.getTag();
        }

        CommunityKindItemBean.PictureListBean item = pictures.get(position);
        if (item != null) {
            // getDimension returns pixels, truncated to int for the loader.
            int radius = (int) context.getResources().getDimension(R.dimen.common_dp_11_5x);
            ImageLoader.loadOssResized(context, item.getUrl(), holder.imageView, radius, false);
            // A new listener is set on every bind, capturing this position, so a recycled row
            // never keeps the old one.
            convertView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // In mode 1 the sixth tile of more than six stands for the hidden rest, so it
                    // opens the detail page instead of the viewer.
                    if (displayMode == 1 && position == 5 && pictures.size() > 6) {
                        CommunityDetailActivity.startWithInterceptFlag(context, allowEdit, communityId);
                    } else {
                        openImageViewer(position);
                    }
                }
            });
            if (displayMode == 1) {
                if (position == 5 && pictures.size() > 6) {
                    holder.countText.setVisibility(View.VISIBLE);
                    // N is the count beyond the six shown: nine pictures show "+3".
                    holder.countText.setText(String.format("+%s", (pictures.size() - 6)));
                } else {
                    holder.countText.setVisibility(View.GONE);
                }
            } else {
                // Hidden in other modes so a recycled overflow row does not keep its "+N".
                holder.countText.setVisibility(View.GONE);
            }
        } else {
            // Cleared so a recycled row that held a picture is not clickable in a null slot.
            convertView.setOnClickListener(null);
            holder.countText.setVisibility(View.GONE);
        }
        return convertView;
    }
}
