/*
 * Lists replay questions and answers in pages, with a footer adapter wrapping the item adapter to
 * show the load state. initViews2 must run before initData3, which registers this fragment as the
 * load-more listener on the wrapper that initViews2 creates. When the footer asks for more,
 * onLoadMore advances pageIndex and asks the hosting ReplayActivity for that page. The results
 * come back through addQaList or addQaMessages, which append them to qaList and set the footer
 * state.
 */
package sx.map.com.ui.study.videos.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gensee.entity.QAMsg;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.adapter.ReplayQaAdapter;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.videos.activity.player.gensee.ReplayActivity;
import map.com.utils.FooterLoadMoreAdapter;

public class ReplayQaFragment extends BaseFragment implements FooterLoadMoreAdapter.OnLoadMoreListener {

    @BindView(R.id.replay_qa_rcv)
    RecyclerView mRcv;

    @BindView(R.id.replay_qa_empty_ll)
    LinearLayout mEmptyLl;
    private ReplayQaAdapter adapter;
    private List<QAMsg> qaList = new ArrayList<>();
    private FooterLoadMoreAdapter loadMoreWrapper;

    /**
     * A 1-based page counter; it only grows, and clearQaList leaves it unchanged.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId2() {
        return R.layout.course_fragment_replay_qa;
    }

    @Override
    public void initViews2() {
        mRcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ReplayQaAdapter(getActivity(), R.layout.course_item_replay_qa_rcv,
                qaList);
        loadMoreWrapper = new FooterLoadMoreAdapter(adapter);
        // The footer starts in state 1, the same state that is set when the first page comes back
        // empty.
        loadMoreWrapper.setLoadState(1);
        mRcv.setAdapter(loadMoreWrapper);

    }

    @Override
    public void initData3() {
        loadMoreWrapper.setOnLoadMoreListener(this);
    }

    public void clearQaList() {
        if (qaList != null && loadMoreWrapper != null) {
            qaList.clear();
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    public void addQaList(List<QAMsg> list, boolean hasMore) {
        // Returns before the views are bound or the wrapper exists, dropping the page.
        if (mEmptyLl == null || loadMoreWrapper == null || qaList == null) {
            return;
        }

        // Only an empty first page shows the empty view; an empty later page takes the else
        // branch, adds nothing and still updates the footer from hasMore.
        if ((list == null || list.size() == 0) && pageIndex == 1) {
            loadMoreWrapper.setLoadState(1);
            mEmptyLl.setVisibility(View.VISIBLE);
        } else {
            mEmptyLl.setVisibility(View.INVISIBLE);
            if (list != null) {
                qaList.addAll(list);
            }
            loadMoreWrapper.notifyDataSetChanged();
            // A hasMore of true gives state 0, and false gives -1.
            loadMoreWrapper.setLoadState(hasMore ? 0 : -1);
        }
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        ((ReplayActivity) getActivity()).loadQaHistory(pageIndex);
    }

    public void addQaMessages(List<QAMsg> list, boolean isEnd) {
        // The second argument reaches addQaList unchanged as its hasMore flag.
        addQaList(list, isEnd);
    }
}
