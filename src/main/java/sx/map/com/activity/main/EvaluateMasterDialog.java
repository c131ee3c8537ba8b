/*
 * A dialog for rating a teacher. It sizes itself to the screen, shows the teacher's profession and
 * name, and fetches labels for each star level from the server. Each time the star rating changes,
 * it rebuilds a set of check boxes from the labels that match. The fetched data goes into
 * labelBeans; onRatingChanged filters it by star into currentLabels; refreshLabelViews turns those
 * into boxes whose toggles keep selectedLabels current. Submit joins the checked labels with
 * commas and posts them with the comment and star, closing the dialog on success. Both requests
 * share requestParams.
 */
package sx.map.com.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.EvaluateLabelBean;
import sx.map.com.bean.EvaluateTeacherBean;
import sx.map.com.bean.SxBean;
import sx.map.com.net.ApiClient;
import sx.map.com.net.ApiCallback2;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.FlowLayout;
import sx.map.com.view.ToastUtils;

/**
 * 老师评价对话框
 */
public class EvaluateMasterDialog extends Dialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private Context context;
    private View contentView;
    private LayoutInflater inflater;
    private EvaluateTeacherBean teacher;//要评价的老师信息
    private FrameLayout labelContainer;//放置标签的容器
    private FlowLayout flowLayout;//流式排列标签
    private TextView professionNameView, teacherNameView;//专业名称，老师姓名
    private EditText evaluateEdit;//评论内容
    private RatingBar ratingBar;//评分
    private TextView cancelView, sureView;//取消和提交
    /**
     * Overwritten from the rating bar every time onRatingChanged runs, including the replay after
     * labels load, so the submitted value follows the bar rather than this default.
     */
    private int star = 5;//默认评分为5分
    private List<String> selectedLabels;//用户选中的标签
    private List<String> currentLabels;//当前星级对应的所有标签
    private HashMap<String, String> requestParams;//请求参数集合
    private List<EvaluateLabelBean> labelBeans;//各星级对应的评价标签
    /**
     * Rebuilt from scratch on each submit click.
     */
    private String selectedLabelsText = "";

    public EvaluateMasterDialog(@NonNull Context context, EvaluateTeacherBean bean) {
        super(context, R.style.image_Dialog_style);
        this.context = context;
        this.teacher = bean;
        inflater = LayoutInflater.from(context);
        // Order matters: initData and bindListeners use the views looked up in initView, and
        // initData also starts the label request.
        initView(inflater);
        initData();
        bindListeners();
    }

    /**
     * 设置对话框视图
     *
     * @param inflater 视图填充器
     */
    private void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.headmaster_evaluate_popwindow, null);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The cast needs the context to be an Activity; any other context throws
        // ClassCastException here.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog takes a share of the screen, e.g. a 1920x1080 display gives height (int)
        // 1497.6 = 1497 and width (int) 961.2 = 961.
        lp.height = (int) (display.getHeight() * 0.78);// 高度,宽度根据屏幕大小自适应
        lp.width = (int) (display.getWidth() * 0.89);
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        labelContainer = (FrameLayout) contentView.findViewById(R.id.fl_content);
        professionNameView = (TextView) contentView.findViewById(R.id.professionName);
        evaluateEdit = (EditText) contentView.findViewById(R.id.evaluate_edit);
        ratingBar = (RatingBar) contentView.findViewById(R.id.evaluate_ratingbar);
        cancelView = (TextView) contentView.findViewById(R.id.cancel_tv);
        sureView = (TextView) contentView.findViewById(R.id.sure_tv);
        teacherNameView = (TextView) contentView.findViewById(R.id.teacherName);
    }

    /**
     * 初始化业务数据
     */
    private void initData() {
        selectedLabels = new ArrayList<>();
        currentLabels = new ArrayList<>();
        labelBeans = new ArrayList<>();
        requestParams = new HashMap<>();
        ratingBar.setOnRatingBarChangeListener(this);
        // Stores the value under evaluateTarget in requestParams before posting; submitEvaluation
        // later clears that entry.
        loadLabels("0");
        if (teacher != null) {
            professionNameView.setText(teacher.getProfessionName());
            teacherNameView.setText(teacher.getTeacherName());
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reset first so a second click does not append to the previous click's text.
                selectedLabelsText = "";
                // Nothing is sent unless at least one label is checked. Checked labels only come
                // from boxes built on a rating change or after the labels load.
                if (selectedLabels.size() != 0 && teacher != null) {
                    for (int i = 0; i < selectedLabels.size(); i++) {
                        selectedLabelsText += selectedLabels.get(i) + ",";
                    }
                    // Drops the trailing comma, e.g. ["A","B"] builds "A,B," and becomes "A,B".
                    // The size check above ensures the string is never empty here.
                    selectedLabelsText = selectedLabelsText.substring(0, selectedLabelsText.length() - 1);
                    // The star count is sent as text, e.g. 4 becomes "4".
                    submitEvaluation(teacher.getTeacherUid(), evaluateEdit.getText().toString().trim(), teacher.getProfessionId(), selectedLabelsText, star + "");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
        }
    }

    /**
     * 刷新标签视图
     */
    private void refreshLabelViews() {
        // Created once and reused across rating changes; only its children are replaced.
        if (flowLayout == null) {
            flowLayout = new FlowLayout(context);
        }
        // The old boxes are about to be discarded, so their checked state is cleared along with
        // them.
        selectedLabels.clear();
        flowLayout.removeAllViews();
        for (int i = 0; i < currentLabels.size(); i++) {
            final CheckBox checkBox = (CheckBox) View.inflate(context, R.layout.course_item_solive_evaluate_content, null);
            checkBox.setText(currentLabels.get(i));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Uses the box's own text, so the list holds label strings rather than
                    // positions.
                    updateSelectedLabel(isChecked, checkBox.getText().toString());
                    if (isChecked) {
                        checkBox.setTextColor(context.getResources().getColor(R.color.color_484848));
                    } else {
                        checkBox.setTextColor(context.getResources().getColor(R.color.color_999999));
                    }
                }
            });
            flowLayout.addView(checkBox);
        }
        // The caller must have emptied labelContainer first: the reused flowLayout is still its
        // child otherwise, and Android refuses to add a view that already has a parent.
        labelContainer.addView(flowLayout);
    }

    /**
     * 更新当前选中的标签
     *
     * @param isAdd    是否增加
     * @param newLabel 新标签
     */
    private void updateSelectedLabel(boolean isAdd, String newLabel) {
        if (isAdd) {
            selectedLabels.add(newLabel);
        } else {
            // List.remove(Object) removes only the first equal entry, so a label that appears
            // twice is removed once per uncheck.
            selectedLabels.remove(newLabel);
        }
    }

    /**
     * 加载不同星级评价对应的评价标签
     *
     * @param evaluateTarget 评价对象
     */
    private void loadLabels(String evaluateTarget) {
        requestParams.put("evaluateTarget", evaluateTarget);
        ApiClient.post(context, "/sapp/sapp-api/evaluate/label", requestParams, new ApiCallback2(context, false) {
            @Override
            public void onSuccess(SxBean bean) {
                labelBeans.clear();
                // Replaces any earlier data, then replays the bar's current rating so the boxes
                // appear for whatever star the user has already chosen.
                labelBeans.addAll(JsonUtils.parseList(bean.getData(), EvaluateLabelBean.class));
                onRatingChanged(ratingBar, ratingBar.getRating(), false);
            }
        });
    }

    /**
     * 根据当前选中的星级过滤对应的标签集合
     */
    private List<String> filterLabelsByStar(List<EvaluateLabelBean> labelBeans) {
        int size = labelBeans.size();
        List<String> tempLabels = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            EvaluateLabelBean item = labelBeans.get(i);
            // A label string with commas becomes several labels, e.g. "Patient,Clear" gives two
            // boxes. A string without commas is added whole.
            if (star == item.getStar()) {
                if (item.getLabels().contains(",")) {
                    tempLabels.addAll(Arrays.asList((item.getLabels().split(","))));
                } else {
                    tempLabels.add(item.getLabels());
                }
            }
        }
        return tempLabels;
    }

    private void submitEvaluation(String teacherUid, String content, String professionId, String labels, String star) {
        // Clearing drops the evaluateTarget entry left from the label request, so only the five
        // submission fields are posted.
        requestParams.clear();
        requestParams.put("content", content);
        requestParams.put("labels", labels);
        requestParams.put("professionId", professionId);
        requestParams.put("star", star);
        requestParams.put("teacherUid", teacherUid);
        ApiClient.post(context, "/sapp/sapp-api/evaluate/evaluTeacher", requestParams, new ApiCallback2(context, false, true) {

            @Override
            public void onSuccess(SxBean bean) {
                EvaluateMasterDialog.this.dismiss();
                ToastUtils.showToast(EvaluateMasterDialog.this.context, "提交成功");
            }
        });
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Reads the bar rather than the rating argument and truncates, e.g. 3.5 gives star 3.
        star = (int) ratingBar.getRating();
        // Rating changes made before the label request returns still update star but build no
        // boxes. The load callback then builds the boxes for the current rating.
        if (labelBeans == null || labelBeans.size() == 0 || currentLabels == null) {
            return;
        }
        // A zero rating discards any checked labels before filtering.
        if (star == 0) {
            selectedLabels.clear();
        }
        currentLabels.clear();
        currentLabels.addAll(filterLabelsByStar(labelBeans));
        // With no rating or no matching labels, the container is emptied and selection cleared, so
        // submit then sends nothing.
        if (star == 0 || currentLabels == null || currentLabels.size() == 0) {
            selectedLabels.clear();
            labelContainer.removeAllViews();
        } else {
            labelContainer.removeAllViews();
            refreshLabelViews();
        }

    }

}
