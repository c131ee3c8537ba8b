/*
 * Shows a replay's question-and-answer messages in a paged list that ends in a load-more footer.
 * initData wraps a QaAdapter over qaMessages in a LoadMoreAdapter. initListener must run after
 * initData because it registers on that wrapper. A footer request sends the next page number to
 * ReplayActivity, and results arrive through refreshQa, which appends them and sets the footer
 * state from haveMore.
 */
package sx.map.com.fragment.course;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gensee.entity.QAMsg;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.activity.course.ReplayActivity;
import sx.map.com.base.BaseFragment;
import sx.map.com.utils.LoadMoreAdapter;

public class ReplayQaFragment extends BaseFragment implements LoadMoreAdapter.LoadMoreListener {
    @BindView(R.id.replay_qa_rcv)
    RecyclerView mRcv;
    private List<QAMsg> qaMessages=new ArrayList<>();
    private QaAdapter qaAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    @BindView(R.id.replay_qa_empty_ll)
    LinearLayout mEmptyLl;

    /**
     * Last page requested. It starts at 1 and only grows on load-more, and refreshQa treats page 1
     * specially.
     */
    private int page=1;

    @Override
    public int getLayoutId() {
        return R.layout.course_fragment_replay_qa;
    }

    @Override
    public void initListener() {
        // Fails with NullPointerException if initData has not yet created loadMoreAdapter.
        loadMoreAdapter.setLoadMoreListener(this);
    }

    @Override
    public void initData() {
        mRcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        qaAdapter = new QaAdapter(getActivity(), R.layout.course_item_replay_qa_rcv, qaMessages);
        loadMoreAdapter=new LoadMoreAdapter(qaAdapter);
        loadMoreAdapter.setLoadState(1);
        mRcv.setAdapter(loadMoreAdapter);
    }

    /**
     * page is incremented before the call, so the first request asks for page 2. The cast throws
     * if the host is not a ReplayActivity.
     */
    @Override
    public void onLoadMoreRequested() {
        ((ReplayActivity) getActivity()).getMoreQa(++page);

    }

    public void refreshQa(List<QAMsg> qaMsgs, boolean haveMore) {
        if(mEmptyLl==null || loadMoreAdapter==null||qaMessages==null)
            return;
        // An empty or null result shows the placeholder only on page 1. For example, page 1 with 0
        // items shows the empty view, while page 3 with 0 items takes the else branch and only
        // updates the footer.
        if((qaMsgs==null||qaMsgs.size()==0)&&page==1) {
            loadMoreAdapter.setLoadState(1);
            mEmptyLl.setVisibility(View.VISIBLE);
        } else {
            mEmptyLl.setVisibility(View.INVISIBLE);
            if(qaMsgs!=null)
                qaMessages.addAll(qaMsgs);
            loadMoreAdapter.notifyDataSetChanged();
            // haveMore true sets state 0, and false sets -1.
            loadMoreAdapter.setLoadState(haveMore?0:-1);
        }

    }

    /**
     * Rows are cleared but page is not reset, so a later load-more continues from the last
     * requested number.
     */
    public void clearData(){
        if(qaMessages==null||loadMoreAdapter==null)
            return;
        qaMessages.clear();
        loadMoreAdapter.notifyDataSetChanged();
    }

}
