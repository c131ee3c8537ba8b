/*
 * Shows the help center as one list that combines question categories and hot questions, filled by
 * two independent requests started together in loadData. Each response replaces its own backing
 * list, passes it to the adapter and rebuilds the adapter's items, so the two responses may arrive
 * in either order. Taps come through the adapter callback as an item type and a position, and the
 * position indexes typeList or questionList. The title bar's right button opens the feedback form,
 * and a retry from the empty view repeats both requests.
 */
package sx.map.com.ui.helpCenter.activity;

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
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.HelpCenterQuestionBean;
import sx.map.com.bean.HelpCenterTypeBean;
import sx.map.com.help.adapter.HelpCenterAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.emptyview.EmptyView;

public class HelpCenterActivity extends BaseActivity {

    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;

    private HelpCenterAdapter adapter;

    /**
     * Kept here as well as in the adapter so that a tapped position can be mapped back to a
     * category id and name; it is cleared and refilled on every load.
     */
    private final List<HelpCenterTypeBean> typeList = new ArrayList<>();

    private final List<HelpCenterQuestionBean> questionList = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, HelpCenterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initData() {
        adapter = new HelpCenterAdapter(mContext, (itemType, position) -> {
            // Type 0 is the search entry, 1 a category row and 2 a hot question; for 1 and 2 the
            // position is used directly as an index into typeList and questionList.
            switch (itemType) {
                case 0:
                    // 搜索问题
                    startActivity(new Intent(mContext, SearchQuestionActivity.class));
                    break;
                case 1:
                    // 问题分类
                    Intent intent = new Intent(mContext, OpinionListActivity.class);
                    intent.putExtra("key_classifyid", typeList.get(position).getId());
                    intent.putExtra("key_classifyname", typeList.get(position).getClassifyName());
                    startActivity(intent);
                    break;
                case 2:
                    // 问题详情
                    Intent wvIntent = new Intent(mContext, HelpWebActivity.class);
                    // The question detail opens as a web page from its H5 URL, shown by
                    // HelpWebActivity.
                    wvIntent.putExtra(HelpWebActivity.EXTRA_URL, questionList.get(position).getReadDetailH5Url());
                    startActivity(wvIntent);
                default:
                    break;
            }
        });
        rvQuestion.setLayoutManager(new LinearLayoutManager(mContext));
        rvQuestion.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvQuestion, 0);
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("classifyType", "1");
        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/classify/getClassify", params, new RSPCallback<HelpCenterTypeBean>(mContext, false) {
            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
                // A "404" code shows the error empty state, from which retryToLoadData can reload;
                // a message containing "你还未设置" only hides the empty view, and any other failure
                // leaves it as it was.
                if (rspBean.getCode().equals("404")) {
                    showEmptyView(EmptyView.STATE_ERROR);
                } else if (rspBean.getText().contains("你还未设置")) {
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(List<HelpCenterTypeBean> beans) {
                hideEmptyView();
                // Cleared before refilling so that a retry does not duplicate categories.
                typeList.clear();
                typeList.addAll(beans);
                adapter.setTypes(typeList);
                adapter.rebuildItems();
            }
        });

        Map<String, String> params2 = new HashMap<>();
        params2.put("isHot", "1");
        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/feedback/getHelperProblemList", params2, new RSPCallback<HelpCenterQuestionBean>(mContext, false) {
            @Override
            public void onSuccess(List<HelpCenterQuestionBean> data) {
                // Cleared before refilling for the same reason, so repeated loads do not stack hot
                // questions.
                questionList.clear();
                questionList.addAll(data);
                adapter.setQuestions(questionList);
                adapter.rebuildItems();
            }
        });
    }

    @Override
    protected void onRightClick() {
        startActivity(new Intent(mContext, FeedbackActivity.class));
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(rvQuestion);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public void retryToLoadData() {
        // Repeats both requests; each success callback clears its list first, so retries do not
        // accumulate entries.
        loadData();
    }
}
