/*
 * Collects a complaint's target, its problems, its demands and a phone number, then hands them to
 * the flow chart screen. Problems and demands live in problemList and requestList, and
 * refreshLabels always ends each list with a fixed "add" item. onLabelClick either opens
 * ComplaintProblemAddActivity for an add item or removes the tapped entry, and onActivityResult
 * refills a list or sets the target picked in ComplaintObjSearchActivity. On save, isInputValid
 * must pass before buildSubmit runs, because buildSubmit reads selectedObject without a null
 * check.
 */
package sx.map.com.ui.mine.complaint.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.complaint.ComplaintOrderContent;
import sx.map.com.bean.complaint.ComplaintSubmit;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.complaint.ComplaintConstants;
import sx.map.com.ui.mine.complaint.ComplaintFlowChartActivity;
import sx.map.com.ui.mine.complaint.ComplaintObjSearchActivity;
import sx.map.com.ui.mine.complaint.ComplaintProblemAddActivity;
import map.com.utils.PhoneUtils;
import map.com.utils.DensityUtils;
import sx.map.com.view.CommonListItemView;
import sx.map.com.view.ItemInfoView;
import sx.map.com.view.LabelsView;
import sx.map.com.view.toast.ToastUtils;

/**
 * 投诉对象/问题/要求 Fragment
 */
public class ComplaintObjectFragment extends BaseFragment implements LabelsView.LabelTextProvider<ComplaintOrderContent>, LabelsView.OnLabelClickListener {

    /* 投诉问题 */
    private final List<ComplaintOrderContent> problemList = new ArrayList<>();
    /* 投诉诉求 */
    private final List<ComplaintOrderContent> requestList = new ArrayList<>();
    /* 添加投诉问题按钮 */
    private final ComplaintOrderContent addProblemItem = new ComplaintOrderContent(ComplaintConstants.TYPE_ADD, "添加问题+", ComplaintConstants.TYPE_PROBLEM);
    /* 添加投诉诉求按钮 */
    private final ComplaintOrderContent addRequestItem = new ComplaintOrderContent(ComplaintConstants.TYPE_ADD, "添加诉求类型+", ComplaintConstants.TYPE_REQUEST);
    /**
     * These view fields are filled by ComplaintObjectFragment_ViewBinding when the layout is
     * bound, and set back to null on unbind.
     */
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.item_phone)
    ItemInfoView itemPhone;
    @BindView(R.id.item_complaint_obj)
    CommonListItemView itemComplaintObj;
    @BindView(R.id.problem_labels_view)
    LabelsView problemLabelsView;
    @BindView(R.id.type_labels_view)
    LabelsView requestLabelsView;
    /**
     * Loaded on first use in getLabelText and then shared by every removable label.
     */
    private Drawable cancelIcon;
    /* 选中的投诉对象 */
    private ComplaintOrderContent selectedObject = null;

    /**
     * 检测输入内容是否符合要求
     *
     * @return false不符合 true符合
     */
    private boolean isInputValid() {
        //Complaint object
        if (selectedObject == null || TextUtils.isEmpty(selectedObject.getContent())) {
            ToastUtils.showToast(mContext, "投诉对象不能为空");
            return false;
        }

        // Each list always holds the trailing add item, so a size below 2 means no real entry was
        // picked; one chosen problem gives size 2 and passes.
        if (problemList.size() < 2) {
            ToastUtils.showToast(mContext, "投诉问题不能为空");
            return false;
        }

        if (requestList.size() < 2) {
            ToastUtils.showToast(mContext, "投诉要求不能为空");
            return false;
        }

        if (TextUtils.isEmpty(itemPhone.getEditText())) {
            ToastUtils.showToast(mContext, "涉诉号码不能为空");
            return false;
        }

        // Runs only after the emptiness check above, so the text passed in is never empty here.
        if (!PhoneUtils.isMobileNumber(itemPhone.getEditText().toString())) {
            ToastUtils.showToast(mContext, "请输入正确的手机号码");
            return false;
        }

        return true;
    }

    /**
     * Called only after isInputValid returns true, so selectedObject is non-null and each list has
     * at least one real entry.
     */
    private ComplaintSubmit buildSubmit() {
        ComplaintSubmit submit = new ComplaintSubmit();
        //投诉对象
        submit.setObjectId(selectedObject.getId());
        submit.setObjectContent(selectedObject.getContent());
        //手机号码
        submit.setAppealPhone(itemPhone.getEditText().toString());
        //问题
        int size = problemList.size() - 1;
        // The capacity is the list size minus the add item; the loop skips that item by isAdd and
        // adds id and content together, so the two lists stay paired by index.
        List<String> problemContentList = new ArrayList<>(size);
        List<Integer> problemIdList = new ArrayList<>(size);
        for (ComplaintOrderContent item : problemList) {
            if (!item.isAdd()) {
                problemIdList.add(item.getId());
                problemContentList.add(item.getContent());
            }
        }
        submit.setQuestionContentList(problemContentList);
        submit.setQuestionIdList(problemIdList);
        //诉求
        size = requestList.size() - 1;
        // The same pairing applies here: two chosen demands give a size of 3, a capacity of 2 and
        // two entries in each list.
        List<String> requestContentList = new ArrayList<>(size);
        List<Integer> requestIdList = new ArrayList<>(size);
        for (ComplaintOrderContent item : requestList) {
            if (!item.isAdd()) {
                requestIdList.add(item.getId());
                requestContentList.add(item.getContent());
            }
        }
        submit.setRequirementContentList(requestContentList);
        submit.setRequirementIdList(requestIdList);
        return submit;
    }

    public static ComplaintObjectFragment newInstance() {
        return new ComplaintObjectFragment();
    }

    /**
     * 用新数据刷新问题或要求标签
     *
     * @param list 新数据 {@link Nullable}
     * @param type 修改的标签类型 投诉问题：2 投诉要求：3
     */
    private void refreshLabels(@Nullable List<ComplaintOrderContent> list, int type) {
        // Any type other than the problem constant rebuilds the request list.
        if (type == ComplaintConstants.TYPE_PROBLEM) {
            problemList.clear();
            if (list != null) {
                problemList.addAll(list);
            }
            // The add item is appended last on every refresh, which keeps the size checks in
            // isInputValid and the capacity in buildSubmit correct.
            problemList.add(addProblemItem);
            // The fragment is passed as the LabelTextProvider, so getLabelText styles each label
            // as it is drawn.
            problemLabelsView.setLabels(problemList, this);
        } else {
            requestList.clear();
            if (list != null) {
                requestList.addAll(list);
            }
            requestList.add(addRequestItem);
            requestLabelsView.setLabels(requestList, this);
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_complaint_object;
    }

    @Override
    public void initViews2() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // 手机号码键盘类型
        itemPhone.getEditTextView().setInputType(InputType.TYPE_CLASS_PHONE);
        // 长度过滤限制11位
        itemPhone.getEditTextView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // 填充标签
        refreshLabels(null, ComplaintConstants.TYPE_PROBLEM);
        refreshLabels(null, ComplaintConstants.TYPE_REQUEST);
        // Both label views share onLabelClick, which tells the two lists apart by each item's
        // content type.
        problemLabelsView.setOnLabelClickListener(this);
        requestLabelsView.setOnLabelClickListener(this);
    }

    /**
     * 标签点击事件回调
     */
    @Override
    public void onLabelClick(TextView label, Object data, int position) {
        ComplaintOrderContent content = (ComplaintOrderContent) data;
        // Anything not typed as a request, including the add-problem item, goes to the problem
        // branch.
        if (content.getContentType() == ComplaintConstants.TYPE_REQUEST) {
            // Both add items launch the same activity with the same request code, and only the
            // type argument differs; onActivityResult tells the results apart by which extra list
            // comes back.
            if (content.isAdd()) {
                //启动 添加诉求类型页面
                ComplaintProblemAddActivity.launch(this, ComplaintConstants.TYPE_REQUEST, ComplaintProblemAddActivity.REQUEST_CODE);
            } else {
                // Only non-add items reach this removal, so the trailing add item stays in the
                // list.
                requestList.remove(content);
                requestLabelsView.setLabels(requestList, this);
            }
        } else {
            if (content.isAdd()) {
                //启动 添加投诉问题页面
                ComplaintProblemAddActivity.launch(this, ComplaintConstants.TYPE_PROBLEM, ComplaintProblemAddActivity.REQUEST_CODE);
            } else {
                problemList.remove(content);
                problemLabelsView.setLabels(problemList, this);
            }
        }
    }

    @Override
    public CharSequence getLabelText(TextView label, int position, ComplaintOrderContent data) {
        // The add item gets gray text and an outline and no cancel icon, so it reads as a button
        // rather than a removable entry.
        if (data.isAdd()) {
            label.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            label.setBackgroundResource(R.drawable.bg_round_gray_stroke_radius5);
        } else {
            label.setBackgroundResource(R.drawable.bg_btn_gray_radius5);
            // The assignment inside the condition loads the drawable once; its bounds must be set
            // here because setCompoundDrawables draws with the drawable's own bounds.
            if (cancelIcon == null && (cancelIcon = ContextCompat.getDrawable(mContext, R.mipmap.icon_cancel_black)) != null) {
                int size = DensityUtils.dp2px(mContext, 10.0F);
                cancelIcon.setBounds(0, 0, size, size);
            }
            // The icon on the right marks the label as removable by a tap.
            label.setCompoundDrawables(null, null, cancelIcon, null);
            label.setCompoundDrawablePadding(DensityUtils.dp2px(mContext, 6.0F));
        }
        return data.getContent();
    }

    /**
     * 监听 投诉问题，投诉要求，投诉对象页面返回的值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one with no data leaves all state unchanged.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == ComplaintProblemAddActivity.REQUEST_CODE) {
            ArrayList<ComplaintOrderContent> problemLists = data.getParcelableArrayListExtra("complaint_problem_list");
            ArrayList<ComplaintOrderContent> requestLists = data.getParcelableArrayListExtra("complaint_request_list");
            // If both extras come back, only the problem list is applied.
            if (problemLists != null) {
                refreshLabels(problemLists, ComplaintConstants.TYPE_PROBLEM);
            } else if (requestLists != null) {
                refreshLabels(requestLists, ComplaintConstants.TYPE_REQUEST);
            }
        } else if (requestCode == ComplaintObjSearchActivity.REQUEST_CODE) {
            ComplaintOrderContent content = data.getParcelableExtra("complaint_object_item");
            // A null extra keeps the earlier choice; otherwise the target is replaced and its
            // content is shown in the list item.
            if (content != null) {
                selectedObject = content;
                itemComplaintObj.getTvValue().setText(content.getContent());
            }
        }
    }

    /**
     * These clicks arrive through the debounced listeners that the view binding installs.
     */
    @OnClick({R.id.item_complaint_obj, R.id.btn_save})
    protected void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.item_complaint_obj:
                //投诉对象
                ComplaintObjSearchActivity.startForResult(this, ComplaintObjSearchActivity.REQUEST_CODE);
                break;
            // Validation shows a toast for the first rule that fails and stops there; only a full
            // pass builds the submit object and sends it on.
            case R.id.btn_save:
                //提交
                if (isInputValid()) {
                    //投诉对象流程
                    ComplaintFlowChartActivity.start(mContext, 2, buildSubmit(), 0);
                }
                break;
        }
    }
}
