/*
 * Shows the user's practice records as a list loaded by a POST request, and uses the base
 * fragment's lazy loading and state views. initView creates the records list, the params map and
 * the adapter. Loads start from onResume, from refreshData and from pull to refresh, which passes
 * a FinishCallback that stops the refresh header. Each result refills records in place and selects
 * the content view or showStateView(3) or (4). The adapter's listener calls showFreezeNotice.
 */
package sx.map.com.ui.mine.learnRecord.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.PracticeQuestionBean;
import sx.map.com.callback.FinishCallback;
import sx.map.com.module.mine.record.adapter.RecordAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.dialog.CustomDialog;
import sx.map.com.view.pullableview.PullableRecyclerView;

//刷题记录
public class StudeRecordFragment extends BaseFragment implements RecordAdapter.RecordListener {
    private List<PracticeQuestionBean> records;
    private RecordAdapter adapter;
    /**
     * Sent as the request body; no key is put into it here.
     */
    private HashMap<String, String> params;
    /**
     * Passed as the dialog flag on resume loads, and reset to false after each resume.
     */
    private boolean refreshOnResume = false;
    private CustomDialog noticeDialog;

    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.video_course_recycle)
    PullableRecyclerView practice_question_recycle;


    /**
     * The dialog flag tells RSPCallback whether to show a loading dialog; finishCallBack runs in
     * onFinish when it is not null.
     */
    private void loadRecords(final FinishCallback finishCallBack, final boolean dialog) {
        PackOkhttpUtils.postString(getActivity(), "/sapp/sapp-api/title/getExercisesRecordNew", params, new RSPCallback(getActivity(), dialog, false) {

            @Override
            protected void onFail(RSPBean jsonBean) {
                records.clear();
                // A 404 code, or a text containing 失败 ("failed"), leads to showStateView(4), and a
                // text containing 无 ("none") leads to showStateView(3). Any other failure leaves
                // the current view as it is.
                if ("404".equals(jsonBean.getCode()) || jsonBean.getText().contains("失败")) {
                    showStateView(4);
                } else if (jsonBean.getText().contains("无")) {
                    showStateView(3);
                }
            }

            @Override
            protected void onFinish() {
                if (finishCallBack != null) {
                    finishCallBack.onFinish();
                }
            }

            @Override
            public void onSuccess(RSPBean jsonBean) {
                records.clear();
                records.addAll(JsonUtils.parseList(jsonBean.getData(), PracticeQuestionBean.class));
                // For example, an empty data array gives showStateView(3) and one or more records
                // give the content view; the adapter is notified afterwards so the list redraws.
                if (records.isEmpty()) {
                    showStateView(3);
                } else {
                    showContentView();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_course;
    }

    @Override
    public boolean isLazyLoad() {
        // Returning true selects the lazy loading path in BaseFragment.
        return true;
    }

    @Override
    public void initView() {
        records = new ArrayList<>();
        params = new HashMap<>();

        // The adapter holds records itself, so loadRecords must change this list and not assign a
        // new one.
        adapter = new RecordAdapter(records, getActivity(), this);
        practice_question_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        practice_question_recycle.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadRecords(new FinishCallback() {
                    @Override
                    public void onFinish() {
                        // Uses the bound field, which is null after the bindings are cleared, so a
                        // late finish does nothing.
                        if (pull_layout != null) {
                            pull_layout.refreshFinish(0);
                        }
                    }
                }, true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    @Override
    public void refreshData() {
        loadRecords(null, refreshOnResume);
    }

    @Override
    public List<View> getRefreshViews() {
        List<View> list = new ArrayList<>();
        list.add(pull_layout);
        return list;
    }

    //显示冻结提示框
    @Override
    public void showFreezeNotice() {
        // Built on the first notice and reused after that; its only button dismisses it.
        if (noticeDialog == null) {
            CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setMessageGravity(16);
            noticeDialog = builder.create();

        }
        noticeDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read for this load and then reset, so later resumes use false.
        loadRecords(null, refreshOnResume);
        refreshOnResume = false;
    }
}
