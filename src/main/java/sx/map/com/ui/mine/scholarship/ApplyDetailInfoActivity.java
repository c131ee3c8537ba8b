/*
 * Shows one scholarship application read-only and offers whatever action its status allows.
 * initData reads the RspApplyListBean passed by start. initViews fills the status view, type,
 * level, major, class type, grades, remark and bank fields from that bean, then sets up the bottom
 * button. A pending application can be revoked through a server call that posts ApplyRevokedEvent
 * on EventBus before the screen closes. A revoked or rejected application can be reapplied through
 * ApplyActivity.
 */
package sx.map.com.ui.mine.scholarship;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.bean.SuccessBean;
import sx.map.com.bean.scholarship.CourseGradeBean;
import sx.map.com.bean.scholarship.RspApplyListBean;
import sx.map.com.event.message.ApplyRevokedEvent;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;

public class ApplyDetailInfoActivity extends BaseActivity {

    private RspApplyListBean applyBean;

    public static void start(Context context, RspApplyListBean applyBean) {
        Intent intent = new Intent(context, ApplyDetailInfoActivity.class);
        intent.putExtra("applyInfo", applyBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_detail_info;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        // initViews uses this bean without a null check.
        applyBean = (RspApplyListBean) getIntent().getParcelableExtra("applyInfo");
    }

    @Override
    protected void initViews() {
        ScrollView scrollView = findViewById(R.id.scroll_view);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        ApplyStatusView statusView = findViewById(R.id.apply_status_view);
        // The status is normalized through ApplyStatusHelper first, the same mapping the list rows
        // use.
        statusView.setStatus(ApplyStatusHelper.getStatus(applyBean.getApproveStatus()),
                applyBean.getTeacherRemark(), applyBean.getAppStatusRemark());
        ((EditableItemView) findViewById(R.id.item_apply_type))
                .setContent(applyBean.getScholarshipType() == 1 ? "单科奖学金" : "万元奖学金");
        ((EditableItemView) findViewById(R.id.item_apply_level)).setContent(applyBean.getLevelTypeName());
        ((EditableItemView) findViewById(R.id.item_apply_major)).setContent(applyBean.getProfessionName());
        ((EditableItemView) findViewById(R.id.item_apply_class_type)).setContent(applyBean.getClassTypeName());
        addGradeViews(findViewById(R.id.layout_grade_content), applyBean.getCourseGradeList());
        EditableItemView noteView = findViewById(R.id.item_apply_note);
        // An empty or null remark shows a hint instead of blank content.
        if (TextUtils.isEmpty(applyBean.getStudentRemark())) {
            noteView.setHint("无备注信息");
        } else {
            noteView.setContent(applyBean.getStudentRemark());
        }
        ((EditableItemView) findViewById(R.id.item_apply_name)).setContent(applyBean.getCardName());
        ((EditableItemView) findViewById(R.id.item_apply_id_number)).setContent(applyBean.getIdCard());
        ((EditableItemView) findViewById(R.id.item_apply_phone_number)).setContent(applyBean.getPhone());
        ((EditableItemView) findViewById(R.id.item_apply_bank_name)).setContent(applyBean.getBankName());
        ((EditableItemView) findViewById(R.id.item_apply_branch_bank_name)).setContent(applyBean.getBranchBank());
        ((EditableItemView) findViewById(R.id.item_apply_bank_card_number)).setContent(applyBean.getBankCardNumber());
        TextView bottomButton = findViewById(R.id.tv_bottom_btn);

        // Status 0 allows revoking, statuses 3 and 4 allow reapplying, and every other status
        // hides the button.
        switch (ApplyStatusHelper.getStatus(applyBean.getApproveStatus())) {
            case 0:
                // 待审核
                bottomButton.setText("撤销");
                bottomButton.setVisibility(View.VISIBLE);
                bottomButton.setOnClickListener(v -> revokeApply());
                break;
            case 4:  // 已撤销
            case 3:  // 被驳回
                bottomButton.setText("重新申请");
                bottomButton.setVisibility(View.VISIBLE);
                bottomButton.setOnClickListener(v -> reapply());
                break;
            default:
                bottomButton.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the application form with this bean so that it is prefilled, and closes this screen.
     */
    private void reapply() {
        ApplyActivity.start(this, applyBean);
        finish();
    }

    /**
     * Sends only the application id. The toast, the event and the finish happen only when the
     * response reports success; otherwise this callback does nothing.
     */
    private void revokeApply() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(applyBean.getId()));
        PackOkhttpUtils.postString(this,
                PackOkhttpUtils.getSUBaseUrl(mContext) + "services/sapp/scholarship/revokeScholarship",
                params, new RSPCallback<SuccessBean>(this) {
                    @Override
                    public void onSuccess(SuccessBean data) {
                        if (data.isSuccess()) {
                            showToastShortTime("撤销成功");
                            // Notifies EventBus subscribers that an application was revoked before
                            // this screen closes.
                            EventBus.getDefault().post(new ApplyRevokedEvent());
                            finish();
                        }
                    }
                });
    }

    private void addGradeViews(LinearLayout container, List<CourseGradeBean> data) {
        // A null or empty grade list adds no rows.
        if (data == null || data.isEmpty()) {
            return;
        }
        for (CourseGradeBean grade : data) {
            // Inflated without a parent, then added to the container in list order.
            View view = LayoutInflater.from(this).inflate(R.layout.item_scholarship_apply_grade, null);
            ((TextView) view.findViewById(R.id.tv_course_name)).setText(grade.getCourseName());
            ((TextView) view.findViewById(R.id.tv_course_grade)).setText(String.format("%s分", grade.getScore()));
            container.addView(view);
        }
    }
}
