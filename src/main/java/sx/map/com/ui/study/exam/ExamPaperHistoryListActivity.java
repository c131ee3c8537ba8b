/*
 * Lists the member's past exam records. It posts an empty parameter map to the records endpoint,
 * and a successful reply is copied into a list that the adapter shares. Network errors and empty
 * replies switch the base activity's empty view into its error or empty state, and retryToLoadData
 * repeats the same request. Each onStart releases the shared ExamPresenter.
 */
package sx.map.com.ui.study.exam;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Call;

import sx.map.com.R;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exam.adapter.ExamHistoryAdapter;
import sx.map.com.ui.study.exam.data.ExamPaper;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;
import sx.map.com.view.emptyview.EmptyView;

public class ExamPaperHistoryListActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ExamHistoryAdapter adapter;

    /**
     * Owned by this activity and handed to the adapter in initData; it is changed only in place
     * and then followed by notifyDataSetChanged.
     */
    private final List<ExamPaper> paperList = new ArrayList<>();

    /**
     * Responses are handled only by onError and onSuccess here; no onFail override is given.
     */
    private void loadHistory() {
        String url = PackOkhttpUtils.getSUBaseUrl(mContext) + "services/examv2/api/appExamResource/getMemberExamRecords";
        PackOkhttpUtils.postString(mContext, url, new HashMap<>(), new RSPCallback<ExamPaper>(mContext) {
            @Override
            public void onError(Call call, Exception e, int code) {
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            public void onSuccess(List<ExamPaper> datas) {
                // The empty view is hidden first, then shown again with STATE_EMPTY when the reply
                // has no records.
                hideEmptyView();
                paperList.clear();
                if (datas == null || datas.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    paperList.addAll(datas);
                }
                // Called in the empty case as well, so rows from an earlier load disappear.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ExamPaperHistoryListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ExamHistoryAdapter(this, paperList);
        recyclerView.setAdapter(adapter);
        // Adds overscroll bounce to the list; 0 is the orientation argument passed to the helper.
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        loadHistory();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including coming back from another screen, so presenter state from
        // an earlier exam is dropped whenever this list is visible.
        ExamPresenter.release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_pager_history_list;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public List<View> setVisibleViews() {
        // The recycler is the only view this activity returns to the base class.
        return Collections.singletonList(recyclerView);
    }

    @Override
    public void retryToLoadData() {
        // Retry repeats the same request, and it replaces the list rather than appending to it.
        loadHistory();
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }
}
