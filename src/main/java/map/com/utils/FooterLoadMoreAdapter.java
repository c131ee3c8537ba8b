/*
 * Wraps a BaseRecyclerAdapter and appends one footer row that shows loading progress and requests
 * the next page. Positions below the inner count, and their view types, pass through unchanged,
 * and the final position is the footer. Binding the footer in STATE_LOADING calls the
 * OnLoadMoreListener, and the footer spans the full width in grid and staggered layouts.
 */
package map.com.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import sx.map.com.R;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;

/**
 * 为RcvAdapter增加底部loading的包装类.
 */
public class FooterLoadMoreAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Inner adapters must not use this view type, or onCreateViewHolder would give their rows the
     * footer layout.
     */
    @SuppressWarnings("WeakerAccess")
    public static final int TYPE_FOOTER = Integer.MAX_VALUE - 2;

    /**
     * STATE_NONE : 默认.
     * STATE_LOADING : 加载中.
     * STATE_END : 到达列表底部.
     */
    public static final int STATE_NONE = -1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_END = 1;

    private BaseRecyclerAdapter adapter;

    /**
     * Defaults to 0, which is STATE_LOADING, so the footer requests more data until setLoadState
     * is called.
     */
    private int loadState;

    private OnLoadMoreListener loadMoreListener;

    public FooterLoadMoreAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    private boolean isFooterPosition(int position) {
        // With 10 inner items, position 10 is the footer and getItemCount returns 11.
        return position >= adapter.getItemCount();
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only staggered grid params carry a full-span flag; other layouts are left alone.
        if (layoutParams == null || !(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        lp.setFullSpan(true);
    }

    @SuppressWarnings("WeakerAccess")
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) return TYPE_FOOTER;
        return adapter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (isFooterPosition(position)) {
            if (loadState == STATE_END) {
                holder.getView(R.id.rcv_footer_ll).setVisibility(View.GONE);
            } else if (loadState == STATE_NONE) {
                holder.getView(R.id.rcv_footer_ll).setVisibility(View.VISIBLE);
                holder.setText2(R.id.rcv_footer_tv, "");
                holder.getView(R.id.rcv_footer_pb).setVisibility(View.GONE);
            } else if (loadState == STATE_LOADING) {
                holder.getView(R.id.rcv_footer_ll).setVisibility(View.VISIBLE);
                holder.setText2(R.id.rcv_footer_tv, "玩命加载中");
                holder.getView(R.id.rcv_footer_pb).setVisibility(View.VISIBLE);
            }
            // Fires on every bind of the footer while the state is STATE_LOADING, so each rebind
            // in that state calls onLoadMore again.
            if (loadMoreListener != null && loadState == STATE_LOADING) {
                loadMoreListener.onLoadMore();
            }
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return BaseViewHolder.createFromParent(parent.getContext(), parent, R.layout.rcv_footer);
        } else {
            return adapter.onCreateViewHolder(parent, viewType);
        }
    }

    public void setLoadState(int state) {
        // Does not notify the adapter, so the footer shows the new state only when it is next
        // bound.
        this.loadState = state;
    }

    public FooterLoadMoreAdapter setOnLoadMoreListener(OnLoadMoreListener l) {
        return setLoadMoreListener(l);
    }

    /**
     * Both setters store the same listener and return this for chaining.
     */
    public FooterLoadMoreAdapter setLoadMoreListener(OnLoadMoreListener l) {
        this.loadMoreListener = l;
        return this;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == TYPE_FOOTER) {
            setFullSpan(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // In a GridLayoutManager the footer takes every span, while other rows keep the existing
        // lookup's size, or 1 when there is none.
        SpanUtils.attachSpanSizeLookup(adapter, recyclerView, new SpanUtils.SpanSizeProvider() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup configuration, int position) {
                if (isFooterPosition(position)) return layoutManager.getSpanCount();
                return configuration == null ? 1 : configuration.getSpanSize(position);
            }
        });
    }
}
