/*
 * Loads the exam papers from the papers endpoint into a RecyclerView, sorting them with
 * ExamPaper's own compareTo before they are shown. Errors, including a reply handled by onFail,
 * show the error state; a reply with no papers shows the empty state, and retryToLoadData sends
 * the request again. The right title button opens the history list. Each onStart releases the
 * shared ExamPresenter, the same as in the history screen.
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
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.exam.adapter.ExamPagerAdapter;
import sx.map.com.ui.study.exam.data.ExamPaper;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;
import sx.map.com.view.emptyview.EmptyView;

// 考试试卷列表
public class ExamPaperListActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference and refilled in place on every successful load.
     */
    private final List<ExamPaper> paperList = new ArrayList<>();
    private ExamPagerAdapter adapter;

    private void loadPapers() {
        String url = PackOkhttpUtils.getSUBaseUrl(mContext) + "services/examv2/api/appExamResource/getExamPapers";
        PackOkhttpUtils.postString(mContext, url, new HashMap<>(), new RSPCallback<ExamPaper>(mContext) {
            @Override
            public void onError(Call call, Exception e, int code) {
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            protected void onFail(RSPBean body) {
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            public void onSuccess(List<ExamPaper> datas) {
                hideEmptyView();
                paperList.clear();
                // A null or empty reply leaves the cleared list empty and shows STATE_EMPTY.
                if (datas == null || datas.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    // Sorts the reply list in place, which needs ExamPaper to be Comparable; the
                    // order comes from its compareTo.
                    Collections.sort(datas);
                    paperList.addAll(datas);
                }
                // Called in every success branch, so the adapter always matches paperList.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ExamPaperListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ExamPagerAdapter(this, paperList);
        recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        loadPapers();
    }

    @Override
    protected void onRightClick() {
        // Opens the history list on top; coming back here runs onStart again.
        ExamPaperHistoryListActivity.start(mContext);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Releases the presenter whenever this list becomes visible, so each exam opened from it
        // starts from a fresh presenter.
        ExamPresenter.release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_paper_list;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(recyclerView);
    }

    @Override
    public void retryToLoadData() {
        // Reloads, clearing and refilling paperList, without adding duplicates.
        loadPapers();
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }
}
