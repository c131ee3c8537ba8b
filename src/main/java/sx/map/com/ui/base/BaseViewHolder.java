/*
 * RecyclerView holder that wraps one item view and caches child lookups by id in a SparseArray, so
 * findViewById normally runs once per id per holder. Each setter fetches the child through
 * getView, treats it as the expected widget type, applies one property and returns this, so calls
 * can be chained. The static factories inflate a layout against the given parent without attaching
 * it.
 */
package sx.map.com.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder封装
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private View rootView;
    private Context context;

    /**
     * Leaves context null; the public constructors store the context they are given.
     */
    protected BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        rootView = itemView;
    }

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        rootView = itemView;
        views = new SparseArray<>();
    }

    public BaseViewHolder(Context context, View itemView, ViewGroup root) {
        super(itemView);
        this.context = context;
        rootView = itemView;
        views = new SparseArray<>();
    }

    public static BaseViewHolder create(Context context, View itemView) {
        return new BaseViewHolder(context, itemView);
    }

    /**
     * 加载布局(不添加到父布局),返回创建的ViewHolder
     *
     * @param mContext  Context
     * @param mParent   Parent
     * @param mLayoutId 布局id
     * @return ViewHolder
     */
    public static BaseViewHolder createFromParent(Context mContext, ViewGroup mParent, int mLayoutId) {
        // createFromParent and createWithParent inflate the same way, with attachToRoot false so
        // that RecyclerView adds the view itself.
        View root = LayoutInflater.from(mContext).inflate(mLayoutId, mParent, false);
        return new BaseViewHolder(mContext, root);
    }

    /**
     * 加载布局(不添加到父布局),返回创建的ViewHolder
     *
     * @param mContext  Context
     * @param mParent   Parent
     * @param mLayoutId 布局id
     * @return ViewHolder
     */
    public static BaseViewHolder createWithParent(Context mContext, ViewGroup mParent, int mLayoutId) {
        View root = LayoutInflater.from(mContext).inflate(mLayoutId, mParent, false);
        return new BaseViewHolder(mContext, root, mParent);
    }

    /**
     * 获取View
     *
     * @param id viewId
     * @param <T> View泛型
     * @return View
     */
    public <T extends View> T getView(int id) {
        // The cast to T is unchecked, so asking for the wrong widget type fails with a
        // ClassCastException where the result is assigned. An id absent from the item view is
        // cached as null, which the next call treats as a miss and searches again.
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public BaseViewHolder setImageResource2(int viewId, int drawable) {
        // The id must exist in the item view and name an ImageView, since the lookup result is
        // used directly.
        ImageView view = getView(viewId);
        view.setImageResource(drawable);
        return this;
    }

    public BaseViewHolder setOnClickListener2(int id, View.OnClickListener listener) {
        View view = getView(id);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener2(int id, View.OnLongClickListener listener) {
        View view = getView(id);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * 设置文字
     *
     * @param viewId viewId
     * @param text 文字String
     * @return this
     */
    public BaseViewHolder setText2(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * Same as setText2.
     */
    public BaseViewHolder setText(int viewId, String text) {
        return setText2(viewId, text);
    }

    /**
     * 设置背景
     *
     * @param viewId viewId
     * @param drawable 背景
     * @return this
     */
    public BaseViewHolder setBackground(int viewId, Drawable drawable) {
        // The id must name a TextView, as the lookup result is assigned to one.
        TextView textView = getView(viewId);
        textView.setBackgroundDrawable(drawable);
        return this;
    }

    /**
     * 设置文字颜色
     *
     * @param viewId viewId
     * @param color 颜色color
     * @return this
     */
    public BaseViewHolder setTextColor2(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }
}
