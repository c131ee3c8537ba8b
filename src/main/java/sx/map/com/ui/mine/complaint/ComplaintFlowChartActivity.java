/*
 * Hosts one step of the complaint flow, chosen by the "index" extra: 1 shows object selection, 2
 * the detail form built from the submitted data, and 3 the completion screen for an order id.
 * initData colours the three step labels so only the current step is highlighted, then
 * loadFragment adds the matching fragment to the container. The activity receives event messages
 * and closes itself on code 800001 unless it is on step 3. start writes only the extra that the
 * chosen step reads.
 */
package sx.map.com.ui.mine.complaint;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;

import sx.map.com.R;
import sx.map.com.bean.complaint.ComplaintSubmit;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.complaint.fragment.ComplaintCompletedFragment;
import sx.map.com.ui.mine.complaint.fragment.ComplaintDetailFragment;
import sx.map.com.ui.mine.complaint.fragment.ComplaintObjectFragment;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;

/**
 * 投诉各个步骤index页面跳转
 */
@Registered
public class ComplaintFlowChartActivity extends BaseActivity {

    @BindView(R.id.tv_index_one)
    TextView tvIndexOne;
    @BindView(R.id.tv_complaint_obj)
    TextView tvComplaintObject;

    @BindView(R.id.tv_index_two)
    TextView tvIndexTwo;
    @BindView(R.id.tv_complaint_details)
    TextView tvComplaintDetails;
    @BindView(R.id.tv_index_three)
    TextView tvIndexThree;
    @BindView(R.id.tv_complaint_complete)
    TextView tvComplaintComplete;

    /**
     * Known steps are 1 to 3; any other value highlights no label and loads no fragment.
     */
    private int currentIndex;

    /**
     * A selected step gets black text on a yellow rounded badge, any other gets gray text on light
     * gray; the corner radius is 15dp converted to pixels.
     */
    private void updateTabColors(boolean isSelected, TextView index, TextView title) {
        index.setTextColor(ContextCompat.getColor(mContext, isSelected ? R.color.black : R.color.gray));
        title.setTextColor(ContextCompat.getColor(mContext, isSelected ? R.color.black : R.color.gray));
        ShapeBackgroundUtils.setSolidRoundedBackground(index,
                ContextCompat.getColor(mContext, isSelected ? R.color.yellow : R.color.light_gray),
                DensityUtils.dipToPx(ComplaintFlowChartActivity.this, 15));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint_flow_chart;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        // Defaults to step 1 when the extra is absent.
        currentIndex = getIntent().getIntExtra("index", 1);

        updateTabColors(currentIndex == 1, tvIndexOne, tvComplaintObject);

        updateTabColors(currentIndex == 2, tvIndexTwo, tvComplaintDetails);

        updateTabColors(currentIndex == 3, tvIndexThree, tvComplaintComplete);

        loadFragment();
    }

    public void loadFragment() {
        BaseFragment fragment = null;

        switch (currentIndex) {
            case 1:
                fragment = ComplaintObjectFragment.newInstance();
                break;

            case 2:
                // Reads the object that start stores only for index 2.
                fragment = ComplaintDetailFragment.newInstance((ComplaintSubmit) getIntent().getParcelableExtra("submit"));
                break;

            case 3:
                // Passes 0 when no order id was stored.
                fragment = ComplaintCompletedFragment.newInstance(getIntent().getIntExtra("order_id", 0));
                break;

            default:
                break;
        }

        // Adds nothing when the container already holds a fragment, for example one restored after
        // the activity is recreated, so fragments are not stacked.
        if (fragment != null && getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_container, fragment);
            ft.commit();
        }
    }

    /**
     * Receives every EventMessage<Integer> posted to the bus; only code 800001 acts, and the
     * completion step stays open for it.
     */
    @Subscribe
    public void onFinishActivity(EventMessage<Integer> message) {
        final int messageCode = message.getCode();
        switch (messageCode) {
            case 800001:
                if (currentIndex != 3) {
                    finish();
                }
                break;
        }
    }

    /**
     * index picks the step; submit is stored only for step 2 and orderId only for step 3, and any
     * other argument is ignored.
     */
    public static void start(Context context, int index, ComplaintSubmit submit, int orderId) {
        Intent intent = new Intent(context, ComplaintFlowChartActivity.class);
        intent.putExtra("index", index);

        if (index == 2) {
            intent.putExtra("submit", submit);
        } else if (index == 3) {
            intent.putExtra("order_id", orderId);
        }

        context.startActivity(intent);
    }
}
