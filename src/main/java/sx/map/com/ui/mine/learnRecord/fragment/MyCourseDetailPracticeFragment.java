/*
 * Shows the chapter list of one course for practice, loaded by a POST request keyed by the course
 * and profession ids read from the fragment arguments. initView builds the list and the first
 * adapter, each onResume reloads without a loading dialog, and pull to refresh reloads with a
 * dialog and then ends the refresh through a FinishCallback. Every load refills the shared
 * chapterList in place, and the empty-state view is shown whenever that list ends up empty. The
 * adapter calls back into showFreezeNotice, which shows a dialog built only once.
 */
package sx.map.com.ui.mine.learnRecord.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.ChapterListBean;
import sx.map.com.callback.FinishCallback;
import sx.map.com.module.mine.record.adapter.ChapterAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.dialog.CustomDialog;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class MyCourseDetailPracticeFragment extends BaseFragment implements ChapterAdapter.ChapterListener {
    private String courseId;
    private String professionId;
    /**
     * Request body reused across loads; it is created on the first load, and both of its keys are
     * overwritten on every call.
     */
    private HashMap<String, String> params;
    /**
     * Every ChapterAdapter made here wraps this same list, which is cleared and refilled rather
     * than replaced, so each adapter sees the current chapters.
     */
    private List<ChapterListBean> chapterList;
    private ChapterAdapter adapter;
    private CustomDialog noticeDialog;
    private boolean firstLoad = true;


    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.my_course_detail_rc)
    PullableRecyclerView mRcvMycourse;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;


    /**
     * The dialog flag tells RSPCallback whether to show a loading dialog, and finishCallBack runs
     * in onFinish when it is not null.
     */
    private void loadChapters(final String courseId, final boolean dialog, final FinishCallback finishCallBack) {
        if (params == null) params = new HashMap<>();
        params.put("professionId", professionId);
        params.put("courseId", courseId);

        PackOkhttpUtils.postString(getActivity(), "/sapp/sapp-api/title/courseChapterList", params, new RSPCallback(getActivity(), dialog, false) {
            @Override
            protected void onFail(RSPBean jsonBean) {
                // Emptying the list makes onFinish show the empty-state view, because it checks
                // the list size.
                chapterList.clear();
                if (no_data_view == null) return;
                // An empty code is taken as a network failure and shows the server text with the
                // network error image; any other code shows the plain no-practice tip.
                if (TextUtils.isEmpty(jsonBean.getCode())) {
                    no_data_view.setImageAndText(R.mipmap.empty_net_error, jsonBean.getText());
                } else {
                    no_data_view.setImageAndText(R.mipmap.practice_record_empty_bg, getString(R.string.my_course_detail_practice_no_data_tip));
                }
            }

            @Override
            protected void onFinish() {
                // The caller's callback runs first, for example stopping the pull refresh, and
                // then the adapter and empty-state view are refreshed from chapterList.
                if (finishCallBack != null) finishCallBack.onFinish();
                adapter.notifyDataSetChanged();
                // The field is null once the bindings are cleared, and a request can finish after
                // that.
                if (no_data_view != null)
                    no_data_view.setVisibility(chapterList.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSuccess(RSPBean jsonBean) {
                chapterList.clear();
                chapterList.addAll(JsonUtils.parseList(jsonBean.getData(), ChapterListBean.class));
                // Each success with a bound view replaces the adapter from initView with a new one.
                // The new adapter wraps the same chapterList.
                if (mRcvMycourse == null) return;
                adapter = new ChapterAdapter(getActivity(), chapterList, courseId, professionId, MyCourseDetailPracticeFragment.this);
                mRcvMycourse.setAdapter(adapter);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course_detail_kind;
    }


    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            courseId = arguments.getString("courseId");
            professionId = arguments.getString("professionId");
        }

        chapterList=new ArrayList<>();
        // The default empty-state image and tip are set before any load, so an empty first result
        // already has them.
        no_data_view.setImageAndText(R.mipmap.practice_record_empty_bg, getString(R.string.my_course_detail_practice_no_data_tip));
        mRcvMycourse.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Passing this as the listener is how the adapter reaches showFreezeNotice.
        adapter=new ChapterAdapter(getActivity(),chapterList,courseId,professionId,this);
        mRcvMycourse.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout refreshLayout) {
                // A pull refresh shows the loading dialog and stops the refresh header with
                // refreshFinish(0) once the request finishes.
                loadChapters(courseId, true, new FinishCallback() {
                    @Override
                    public void onFinish() {
                        if (refreshLayout != null) refreshLayout.refreshFinish(0);
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout refreshLayout) {

            }
        });
    }

    //显示冻结提示框
    @Override
    public void showFreezeNotice() {
        // The dialog is created on the first notice and reused after that; its only button
        // dismisses it.
        if (noticeDialog == null) {
            CustomDialog.DialogBuilder builder=new CustomDialog.DialogBuilder(getActivity());
            builder.setMessage(getString(R.string.common_freeze_notice))
                    .setPositiveButton(getString(R.string.common_sure_i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setMessageGravity(16);
            noticeDialog = builder.create();
        }
        noticeDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads quietly on every resume, with no dialog and no finish callback.
        loadChapters(courseId,false,null);
    }
}
