/*
 * Renders one scholarship application as a list row. The constructor inflates the row layout into
 * this ConstraintLayout and caches its four text views, and setApplyData fills them from an
 * RspApplyListBean. The raw approval status is first normalized by ApplyStatusHelper.getStatus,
 * then turned into a label and text color by setApplyState. Tapping the row opens
 * ApplyDetailInfoActivity with the same bean, so the row does nothing useful until setApplyData
 * has run.
 */
package sx.map.com.ui.mine.scholarship;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import sx.map.com.R;
import sx.map.com.bean.scholarship.RspApplyListBean;

public class ApplicantItemView extends ConstraintLayout {

    private TextView scholarshipTypeView;
    private TextView courseNameView;
    private TextView applyDateView;
    private TextView applyStateView;

    public ApplicantItemView(Context context) {
        this(context, null);
    }

    public ApplicantItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplicantItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this with true makes the layout's children children of this view, so the
        // lookups below search the inflated row.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_scholarship_applicant, this, true);
        scholarshipTypeView = rootView.findViewById(R.id.tv_scholarship_type);
        courseNameView = rootView.findViewById(R.id.tv_course_name);
        applyDateView = rootView.findViewById(R.id.tv_apply_date);
        applyStateView = rootView.findViewById(R.id.tv_apply_state);
    }

    /**
     * Maps a normalized status from 0 to 6 to a label and a color. Statuses 0 and 5 share one
     * color, 1 and 6 share another, and 2 and 4 use the gray color resource. Any other value
     * matches no case and leaves the previous text and color in place.
     */
    private void setApplyState(@ApplyStatusHelper.ApplyStatus int applyState) {
        switch (applyState) {
            case 0:
                // 待审核
                applyStateView.setText("待审核");
                applyStateView.setTextColor(Color.parseColor("#DB0909"));
                break;
            case 1:
                // 申报完成
                applyStateView.setText("申报完成");
                applyStateView.setTextColor(Color.parseColor("#00B141"));
                break;
            case 2:
                // 申报失败
                applyStateView.setText("申报失败");
                applyStateView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                break;
            case 3:
                // 被驳回
                applyStateView.setText("被驳回");
                applyStateView.setTextColor(Color.parseColor("#F8D147"));
                break;
            case 4:
                // 已撤销
                applyStateView.setText("已撤销");
                applyStateView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                break;
            case 5:
                // 审核中
                applyStateView.setText("审核中");
                applyStateView.setTextColor(Color.parseColor("#DB0909"));
                break;
            case 6:
                // 审核通过
                applyStateView.setText("审核通过");
                applyStateView.setTextColor(Color.parseColor("#00B141"));
                break;
        }
    }

    public void setApplyData(RspApplyListBean applyData) {
        // Type 1 shows the single-course label; every other value, including 0, shows the
        // ten-thousand label.
        scholarshipTypeView.setText(applyData.getScholarshipType() == 1 ? "单科奖学金" : "万元奖学金");
        // Joins the three names with dashes, so level A, profession B and class type C give A-B-C.
        // A null name prints as null.
        courseNameView.setText(String.format("%s-%s-%s",
                applyData.getLevelTypeName(), applyData.getProfessionName(), applyData.getClassTypeName()));
        applyDateView.setText(applyData.getCreateDate());
        setApplyState(ApplyStatusHelper.getStatus(applyData.getApproveStatus()));
        // The lambda captures this bean, so calling setApplyData again replaces the listener and
        // the row opens the latest data.
        setOnClickListener(v -> ApplyDetailInfoActivity.start(getContext(), applyData));
    }
}
