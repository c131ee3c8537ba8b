/*
 * Shows the user's scholarship applications in two sections, plus rule text and an apply entry in
 * the title bar. initData fires three independent requests: the application list, the apply
 * permission and the rule. Their replies may come in any order, and each reply updates only its
 * own views. The apply entry starts hidden and appears only when the permission reply reports
 * success; tapping it opens ApplyActivity. The list is requested again on RefreshApplyListEvent
 * and on onNewIntent.
 */
package sx.map.com.ui.mine.scholarship;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.Subscribe;

import sx.map.com.R;
import sx.map.com.bean.ScholarshipRule;
import sx.map.com.bean.SuccessBean;
import sx.map.com.bean.scholarship.RspApplyListBean;
import sx.map.com.e.annotation.Registered;
import sx.map.com.eventbus.event.RefreshApplyListEvent;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;

/**
 * @des 助学金主界面
 */
@Registered
public class ScholarshipMainActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.layout_empty_hint)
    View layoutEmptyHint;

    @BindView(R.id.layout_single_course_scholarship)
    ViewGroup layoutSingleCourse;

    @BindView(R.id.layout_ten_thousand_scholarship)
    ViewGroup layoutTenThousandScholarship;

    @BindView(R.id.tv_rule)
    TextView tvRule;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scholarship_main;
    }

    @Override
    protected void initData() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // Hidden first, so the apply entry shows only once the server grants permission.
        getTitleBar().getRightTextView().setVisibility(View.GONE);
        loadApplyList();
        checkApplyPermission();
        loadDeclareRule();
    }

    private void checkApplyPermission() {
        Map<String, String> param = new HashMap<>();
        // Sends no parameters.
        PackOkhttpUtils.postString(this, PackOkhttpUtils.getSUBaseUrl(mContext) + "services/sapp/scholarship/permissionToApply",
                param, new RSPCallback<SuccessBean>(this) {
                    @Override
                    public void onSuccess(SuccessBean bean) {
                        // Visibility changes only here, and only when isSuccess is true; this
                        // callback adds no failure handling.
                        if (bean.isSuccess()) {
                            getTitleBar().getRightTextView().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void loadApplyList() {
        Map<String, String> param = new HashMap<>();
        PackOkhttpUtils.postString(this, PackOkhttpUtils.getSUBaseUrl(mContext) + "services/sapp/scholarship/scholarshipList",
                param, new RSPCallback<RspApplyListBean>(this) {
                    @Override
                    public void onSuccess(List<RspApplyListBean> list) {
                        // An empty list shows the hint and hides both sections.
                        if (list.isEmpty()) {
                            layoutEmptyHint.setVisibility(View.VISIBLE);
                            showApplyList(list);
                        } else {
                            // Both branches pass the list on, so each section's visibility is
                            // always recomputed from the latest reply.
                            layoutEmptyHint.setVisibility(View.GONE);
                            showApplyList(list);
                        }
                    }

                    @Override
                    protected void onFail(RSPBean rspBean) {
                        // Only the hint is shown; the sections keep whatever an earlier successful
                        // load put in them.
                        layoutEmptyHint.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void loadDeclareRule() {
        Map<String, String> param = new HashMap<>();
        PackOkhttpUtils.postString(this, PackOkhttpUtils.getSUBaseUrl(mContext) + "services/sapp/scholarship/getDeclareRule",
                param, new RSPCallback<ScholarshipRule>(this) {
                    @Override
                    public void onSuccess(ScholarshipRule rule) {
                        tvRule.setText(rule.getRule());
                    }
                });
    }

    /**
     * Type 1 goes to the single-course section and any other type to the second section. Types [1,
     * 2, 1, 3] give two rows in each. A filled section is cleared before refilling, so reloads
     * replace rows. An empty section is only hidden, and its old rows stay inside it out of sight.
     */
    private void showApplyList(List<RspApplyListBean> list) {
        List<RspApplyListBean> listSingleCourse = new ArrayList<>();
        List<RspApplyListBean> listOther = new ArrayList<>();
        for (RspApplyListBean applyListBean : list) {
            if (applyListBean.getScholarshipType() == 1) {
                listSingleCourse.add(applyListBean);
            } else {
                listOther.add(applyListBean);
            }
        }
        if (listSingleCourse.isEmpty()) {
            layoutSingleCourse.setVisibility(View.GONE);
        } else {
            layoutSingleCourse.setVisibility(View.VISIBLE);
            layoutSingleCourse.removeAllViews();
            for (int i = 0; i < listSingleCourse.size(); i++) {
                ApplicantItemView item = new ApplicantItemView(this);
                item.setApplyData(listSingleCourse.get(i));
                layoutSingleCourse.addView(item);
            }
        }
        if (listOther.isEmpty()) {
            layoutTenThousandScholarship.setVisibility(View.GONE);
        } else {
            layoutTenThousandScholarship.setVisibility(View.VISIBLE);
            layoutTenThousandScholarship.removeAllViews();
            for (int i = 0; i < listOther.size(); i++) {
                ApplicantItemView item = new ApplicantItemView(this);
                item.setApplyData(listOther.get(i));
                layoutTenThousandScholarship.addView(item);
            }
        }
    }

    /**
     * Requests the list again, so the hint and both sections match the server after the event is
     * posted.
     */
    @Subscribe
    public void onRefreshApplyList(RefreshApplyListEvent event) {
        loadApplyList();
    }

    /**
     * When an existing instance receives a new intent, only the list is reloaded; permission and
     * rule are not requested again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadApplyList();
    }

    @Override
    protected void onRightClick() {
        // Reached only through the title bar's right text, which is visible only after permission
        // succeeds.
        startActivity(new Intent(mContext, ApplyActivity.class));
    }
}
