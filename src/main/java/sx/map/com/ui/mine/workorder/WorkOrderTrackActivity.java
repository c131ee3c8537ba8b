/*
 * Lists the student's work orders on three ViewPager pages, each a WorkOrderTrackFragment. Each
 * page is told its status through a "status" argument, and the indicator follows the pager. The
 * title bar's right button starts hidden and is shown only when the server returns at least one
 * order that can be created. Tapping it opens ApplySalesActivity for a result, and an OK result
 * refreshes two of the pages.
 */
package sx.map.com.ui.mine.workorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.ApplySalesBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.SXViewPagerIndicator;

/**
 * 我的工单
 */

public class WorkOrderTrackActivity extends BaseActivity {

    @BindView(R.id.work_order_ic)
    SXViewPagerIndicator work_order_ic;
    @BindView(R.id.work_order_page)
    ViewPager work_order_page;
    private List<Fragment> fragments;

    /**
     * The names follow the status argument, not the page order: the pages run status "0", then
     * "2", then "1".
     */
    private WorkOrderTrackFragment fragmentStatus0, fragmentStatus2, fragmentStatus1;

    // 申请售后工单请求码
    private static final int REQUEST_CODE_APPLY_SALES = 1101;

    /**
     * 跳转我的工单界面
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WorkOrderTrackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_work_order_layout;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    /**
     * 查询可申请的工单列表
     */
    private void loadCreatableOrders() {

        // The request sends no parameters; 20 is only the map's initial capacity.
        HashMap<String, String> params = new HashMap<>(20);
        PackOkhttpUtils.postString(this, "sapp/sapp-api/center/qryCreatableWorkOrders", params, new RSPCallback<ApplySalesBean>(mContext) {

            @Override
            public void onSuccess(List<ApplySalesBean> data) {
                // This code only ever shows the button. A null or empty list leaves whatever
                // visibility initData set.
                if (data != null && !data.isEmpty()) {
                    // 有可申请的工单
                    getTitleBar().getRightTextView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Hidden by default, so the button stays off unless loadCreatableOrders later finds
        // creatable orders.
        getTitleBar().getRightTextView().setVisibility(View.GONE);
        fragments = new ArrayList<>();
        fragmentStatus0 = new WorkOrderTrackFragment();
        fragmentStatus2 = new WorkOrderTrackFragment();
        fragmentStatus1 = new WorkOrderTrackFragment();
        fragments.add(fragmentStatus0);
        fragments.add(fragmentStatus2);
        fragments.add(fragmentStatus1);
        work_order_page.setAdapter(pagerAdapter);
        work_order_ic.setVp(work_order_page);
        // Passes 3.0f, equal to the number of pages added above.
        work_order_ic.setWeight(3.0f);

        // Arguments are set in the same call as setAdapter, before the pager lays out and attaches
        // the fragments, which is while setArguments is still allowed.
        setFragmentStatus(fragmentStatus0, "0");
        setFragmentStatus(fragmentStatus2, "2");
        setFragmentStatus(fragmentStatus1, "1");
    }

    @Override
    protected void onRightClick() {
        startActivityForResult(new Intent(this, ApplySalesActivity.class), REQUEST_CODE_APPLY_SALES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. Only the status "0" and "2" pages are
        // refreshed; the status "1" page is not.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_APPLY_SALES) {
            // 申请售后成功
            fragmentStatus0.refresh();
            fragmentStatus2.refresh();
        }
    }

    /**
     * 设置fragment 状态
     *
     * @param fragment fragment
     * @param status   状态
     */
    private void setFragmentStatus(Fragment fragment, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
    }

    /**
     * This runs as a field initializer during construction. The value 1 is FragmentPagerAdapter's
     * mode in which only the current page's fragment reaches the resumed state.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
        @Override
        public int getCount() {
            // The null check lets the pager ask for a count before initData has built the list.
            return fragments == null ? 0 : fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initData, in list order, so the page position maps
            // straight to that order.
            return fragments.get(position);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first, so the base activity's setup is done before the request reads
        // the title bar.
        super.onCreate(savedInstanceState);

        // 显示可申请工单申请按钮
        loadCreatableOrders();
    }
}
