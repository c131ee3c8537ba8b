/*
 * Wraps a RecyclerView row view for the list adapters and reaches the row's child views through
 * BaseViewHolder's getView. create inflates the layout against the parent, so the parent's layout
 * params apply, but does not attach it, because RecyclerView adds rows itself. Each setter returns
 * the holder so that calls chain, and the setText and setOnClickListener overloads forward to the
 * setText3 and setOnClickListener3 bodies.
 */
package sx.map.com.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sx.map.com.ui.base.BaseViewHolder;

/**
 * The list item holder of {@link BaseListAdapter}: a {@link BaseViewHolder} with the lookup and
 * setter names the list adapters use.
 */
public class CommonViewHolder extends BaseViewHolder {

    public CommonViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
        return new CommonViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public <T extends View> T findView(int id) {
        return getView(id);
    }

    public CommonViewHolder setText3(int viewId, CharSequence text) {
        // The view found under viewId must be a TextView or a subclass, otherwise the generic cast
        // fails here.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        return setText3(viewId, text);
    }

    @Override
    public CommonViewHolder setText(int viewId, String text) {
        return setText3(viewId, text);
    }

    public CommonViewHolder setOnClickListener3(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        return setOnClickListener3(viewId, listener);
    }
}
