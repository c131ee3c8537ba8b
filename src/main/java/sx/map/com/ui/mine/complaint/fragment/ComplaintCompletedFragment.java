/*
 * Shows the completion page for one complaint order. It reads the order id from its arguments and
 * offers two buttons: one closes the host activity, the other opens that order's detail screen.
 */
package sx.map.com.ui.mine.complaint.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.complaint.ComplaintOrderDetailActivity;

public class ComplaintCompletedFragment extends BaseFragment {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Stays 0 when no arguments were set, since initViews2 reads it only from them.
     */
    private int orderId;

    /**
     * Create through this factory so the id lives in the arguments Bundle and survives the
     * fragment being recreated.
     */
    public static ComplaintCompletedFragment newInstance(int orderId){
        Bundle bundle = new Bundle();
        bundle.putInt("order_id", orderId);
        ComplaintCompletedFragment fragment = new ComplaintCompletedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_complaint_completed;
    }

    @Override
    public void initViews2() {
        // Adds the overscroll bounce to the page's scroll view.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        if (getArguments() != null){
            orderId = getArguments().getInt("order_id");
        }
    }

    @OnClick({R.id.btn_detail, R.id.btn_completed})
    protected void onClick(View view){
        switch (view.getId()){
            // 完成投诉
            case R.id.btn_completed:
                // getActivity is null once the fragment is detached, so the finish is skipped
                // then.
                if (getActivity() != null){
                    getActivity().finish();
                }
                break;
            // 查看投诉详情
            case R.id.btn_detail:
                ComplaintOrderDetailActivity.launch(mContext, orderId);
                break;
        }
    }
}
