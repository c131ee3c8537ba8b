/*
 * Shows saved search keywords read from a comma-separated shared-preferences value under
 * "search_history". Entries are parsed into historyCache and copied into displayedHistory, the
 * list the adapter holds, so a reload refills that same list and a notify updates the screen.
 * Tapping an entry writes it into the host activity's search box. The delete view removes the
 * stored value and empties the displayed list.
 */
package sx.map.com.ui.home.search.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.search.adapter.SearchHistoryAdapter;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.home.search.activity.SearchCourseActivity;
import map.com.utils.SharedPrefsUtils;

public class SearchCourseHistoryFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.recycle_search_history)
  RecyclerView recycleHistory;
  @BindView(R.id.search_delete_history)
  View deleteIv;
  private final List<String> displayedHistory = new ArrayList<>();
  private final List<String> historyCache = new ArrayList<>();
  private SearchHistoryAdapter historyAdapter;

  @Override
  public int getLayoutId2() {
    return R.layout.fragment_search_course_history;
  }

  @Override
  public void initViews2() {
    loadHistory();
    setupRecycler();
  }

  @Override
  public void initData3() {
    deleteIv.setOnClickListener(this);
  }

  private void cacheHistoryItems(String[] itemArray) {
    // Only the first 11 split pieces are examined and empty pieces are skipped, so "a,,b" yields
    // [a, b].
    for (int i = 0; i < itemArray.length && i < 11; i++) {
      if (!TextUtils.isEmpty(itemArray[i])) {
        historyCache.add(itemArray[i]);
      }
    }
  }

  private void loadHistory() {
    String history = (String) SharedPrefsUtils.getShareValue(getActivity(), "search_history", "");
    String[] split = history.split(",");
    historyCache.clear();
    cacheHistoryItems(split);

    // 显示历史记录
    displayedHistory.clear();
    // The adapter keeps a reference to displayedHistory, so the list is cleared and refilled in
    // place instead of being replaced.
    displayedHistory.addAll(historyCache);
  }

  private void setupRecycler() {
    recycleHistory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    historyAdapter = new SearchHistoryAdapter(getActivity(),R.layout.fragment_search_history_recycle_item, displayedHistory);
    // The click handler casts the host to SearchCourseActivity, so this fragment must be attached
    // to that activity.
    historyAdapter.setOnHistoryClickListener(new SearchHistoryAdapter.SearchHistoryClickListener() {
      @Override
      public void onHistoryClick (String keyWord) {
        ((SearchCourseActivity) getActivity()).setSearchText(keyWord);
      }
    });
    recycleHistory.setAdapter(historyAdapter);
  }

  public void refreshHistory() {
    // Before setupRecycler has run there is no adapter, and the call does nothing.
    if (historyAdapter!=null){
      loadHistory();
      historyAdapter.notifyDataSetChanged();
    }

  }

  @Override
  public void onClick(View v) {
    // Removes the stored key, then empties the on-screen list and redraws it.
    SharedPrefsUtils.removeShareKey(getActivity(), "search_history");
    displayedHistory.clear();
    historyAdapter.notifyDataSetChanged();
  }
}
