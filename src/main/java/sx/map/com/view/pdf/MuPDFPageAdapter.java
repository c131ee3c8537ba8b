package sx.map.com.view.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One view per PDF page. While the list scrolls fast (setScrollState(true)) pages not drawn yet
 * stay blank; they are drawn once scrolling settles and the list refreshes.
 */
public class MuPDFPageAdapter extends BaseAdapter {

    private final Context context;
    private final MuPDFCore core;
    private final SparseArray<Bitmap> pages = new SparseArray<>();
    private boolean scrolling;

    public MuPDFPageAdapter(Context context, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    public void setScrollState(boolean scrolling) {
        this.scrolling = scrolling;
    }

    @Override
    public int getCount() {
        return core == null ? 0 : core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        if (view.getTag() instanceof Integer && (Integer) view.getTag() != position) {
            pages.remove((Integer) view.getTag());
        }
        view.setTag(position);
        view.setAdjustViewBounds(true);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (parent instanceof AbsListView) {
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Bitmap page = pages.get(position);
        if (page == null && !scrolling) {
            int width = parent != null && parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
            page = core.drawPage(position, width);
            pages.put(position, page);
        }
        view.setImageBitmap(page);
        return view;
    }
}
