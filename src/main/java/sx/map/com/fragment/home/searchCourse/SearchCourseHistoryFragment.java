/*
 * Shows saved search keywords and lets the user tap one or delete them all. The keywords are read
 * from shared preferences under "search_history" as one comma-separated string. loadHistory
 * rebuilds filteredHistory from that string and then copies it into historyList, the list object
 * the adapter holds, so refreshData only works after initData has created the adapter. Taps are
 * passed to the host SearchCourseActivity, and the delete icon removes the stored key and empties
 * the shown list.
 */
package sx.map.com.fragment.home.searchCourse;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.adapter.SearchHistoryAdapter;
import sx.map.com.activity.home.SearchCourseActivity;
import sx.map.com.base.BaseFragment;
import sx.map.com.callback.HistoryClickListener;
import sx.map.com.utils.SpUtils;

/**
 * 搜索历史页面
 */

public class SearchCourseHistoryFragment extends BaseFragment implements View.OnClickListener,HistoryClickListener{

    @BindView(R.id.recycle_search_history)
    RecyclerView recycleHistory;

    @BindView(R.id.search_delete_history)
    ImageView deleteIv;

    /**
     * Backing list of the adapter; the shown code only clears and refills it, and never replaces
     * it.
     */
    private List<String> historyList = new ArrayList<>();
    private List<String> filteredHistory = new ArrayList<>();
    private SearchHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_course_history;
    }

    @Override
    public void initListener() {
        deleteIv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadHistory();
        setupRecycler();
    }

    public void refreshData() {
        loadHistory();
        adapter.notifyDataSetChanged();
    }

    private void loadHistory() {
        String history = (String) SpUtils.get(getActivity(), "search_history", "");
        // An empty stored value splits into one empty string, which addHistoryItems drops, so the
        // result is an empty list.
        String[] split = history.split(",");
        filteredHistory.clear();
        addHistoryItems(split);
        historyList.clear();
        historyList.addAll(filteredHistory);
    }

    private void setupRecycler() {
        recycleHistory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        adapter = new SearchHistoryAdapter(getActivity(),R.layout.fragment_search_history_recycle_item,historyList);
        adapter.setHistoryClickListener(this);
        recycleHistory.setAdapter(adapter);
    }

    // 最多取前11条非空的历史记录
    private void addHistoryItems(String[] split) {
        // Only the first 11 pieces are looked at, and empty ones are skipped. For example, "a,,b"
        // yields a and b, and fewer than 11 items can remain even when more are stored.
        for(int i=0;i<split.length && i<11;i++){
            if(!TextUtils.isEmpty(split[i])){
                filteredHistory.add(split[i]);
            }
        }
    }
    @Override
    public void setOnClick( String course) {
        // 将点击的历史关键字交给Activity处理
        ((SearchCourseActivity)getActivity()).onClickHistory(course);
    }

    // 删除搜索历史
    @Override
    public void onClick(View v) {
        SpUtils.remove(getActivity(), "search_history");
        historyList.clear();
        adapter.notifyDataSetChanged();
    }

}
