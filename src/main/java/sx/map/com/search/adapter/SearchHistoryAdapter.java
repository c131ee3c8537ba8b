/*
 * Shows saved search keywords, one per row. convert stores each keyword as a tag on the row's
 * search_history_tv view, keyed by that view's own id, and makes the adapter its click listener.
 * onClick reads the tag back and passes it to the listener set with setOnHistoryClickListener, or
 * does nothing if none was set.
 */
package sx.map.com.search.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<String> implements View.OnClickListener {

    /**
     * 条目点击事件
     */
    private SearchHistoryAdapter.SearchHistoryClickListener listener;

    /**
     * 单击接口
     */
    public interface SearchHistoryClickListener {
        void onHistoryClick(String keyword);
    }

    public SearchHistoryAdapter(FragmentActivity context, int layoutId, List<String> mSearchHistoryList) {
        super(context, layoutId, mSearchHistoryList);
    }

    @Override
    public void convert(BaseViewHolder holder, String searchHistory) {
        // The same adapter instance handles every row's click, so the row's keyword travels in the
        // view tag rather than in the listener.
        holder.getView(R.id.search_history_tv).setOnClickListener(this);
        holder.getView(R.id.search_history_tv).setTag(R.id.search_history_tv, searchHistory);
        holder.setText2(R.id.search_history_tv, searchHistory);
    }

    public void setOnHistoryClickListener(SearchHistoryAdapter.SearchHistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // convert sets this tag on every view it attaches this listener to.
        Object tag = v.getTag(R.id.search_history_tv);
        if (listener != null) {
            listener.onHistoryClick(tag.toString());
        }
    }
}
