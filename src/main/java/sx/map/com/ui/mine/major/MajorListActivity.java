/*
 * Shows the member's majors in a vertical list. initData sets up the RecyclerView with a
 * MajorAdapter and then calls loadMajorList, which posts to the server and either fills the
 * adapter or switches to the empty view. A retry runs the same request again. isShowEmptyView and
 * setVisibleViews tell BaseActivity that an empty view is wanted and which view to report.
 */
package sx.map.com.ui.mine.major;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.utils.DensityUtils;
import sx.map.com.view.SpaceItemDecoration;
import sx.map.com.view.emptyview.EmptyView;

/**
 * Description: 我的专业列表
 */

public class MajorListActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MajorAdapter adapter;

    /**
     * Starts this screen with an explicit intent that carries no extras, because initData reads
     * none.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MajorListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        adapter = new MajorAdapter(mContext);
        recyclerView.setAdapter(adapter);
        // Passes a 16 dp spacing, converted to pixels for the device density, to
        // SpaceItemDecoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(mContext, 16.0F)));
        // The adapter must be created and attached before this call, because the success callback
        // writes into it.
        loadMajorList();

    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public void retryToLoadData() {
        // A retry repeats the whole request with the same empty parameter map.
        loadMajorList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_major_list_main;
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> views = new ArrayList<>(1);
        views.add(recyclerView);
        return views;
    }

    /**
     * 加载 我的专业列表
     */
    private void loadMajorList() {
        // The endpoint is called with an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();
        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/center/getProfessionWithStudyByMemberNew", params, new RSPCallback<MineProfessionInfoBean>(mContext) {
            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            public void onSuccess(List<MineProfessionInfoBean> bean) {
                hideEmptyView();
                // An empty result shows the empty state and leaves the adapter untouched.
                if (bean.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    // Removes at most the first item whose name contains 赠送课程. The break is
                    // required, because continuing a for-each after a remove can throw
                    // ConcurrentModificationException. For example, [A, 赠送课程 X, B] becomes [A, B].
                    for (MineProfessionInfoBean info : bean) {
                        if (info.getProfessionName().contains("赠送课程")) {
                            bean.remove(info);
                            break;
                        }
                    }
                    // Replaces the adapter data with the filtered list and redraws every row.
                    adapter.setData(bean);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

}
