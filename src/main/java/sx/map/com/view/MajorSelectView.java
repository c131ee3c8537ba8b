/*
 * Shows the current major as a joined name with a frozen tag, and lets the user switch majors
 * through a dialog when more than one profession is available. setMajorInfo sets the first major
 * and wires the click. The dialog's callback feeds selectMajor, which updates the text, optionally
 * saves the choice to ExercisePrefs and posts it on EventBus, then tells the listener.
 * enableClassType only affects text built after it is called; refresh rebuilds that text.
 */
package sx.map.com.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.e.event.MineProfessionHolder;
import sx.map.com.view.dialog.ProfessionDialog;

/**
 * 描述 : 选择科目View
 *
 */

public class MajorSelectView extends LinearLayout {
    private MineProfessionInfoBean curMajor;
    private TextView majorNameText;
    private ImageView selectorIcon;
    private ProfessionDialog dialog;
    private boolean showClassType;
    private TextView frozenTag;
    private String title;

    private OnMajorSelectListener listener;
    private boolean persistSelection;


    public MajorSelectView(Context context) {
        this(context, null);
    }

    public MajorSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds level-major-classType and skips empty parts: ("Math", "Senior", "A") gives
     * Senior-Math-A, and ("Math", "", null) gives just Math.
     */
    public static String joinMajorName(String major, String level, String classType) {
        String name = major;
        if (!TextUtils.isEmpty(level)) {
            name = level + "-" + name;
        }
        if (!TextUtils.isEmpty(classType)) {
            name = name + "-" + classType;
        }
        return name;
    }

    /**
     * 更新科目显示文字
     *
     * @return 当前科目名称
     */
    private String updateNameText() {
        String majorName = joinMajorName(curMajor.getProfessionName(),
                curMajor.getLevelName(),
                showClassType ? curMajor.getClassType() : null);
        //更改文字
        majorNameText.setText(majorName);
        //显示冻结状态
        frozenTag.setVisibility(curMajor.isFreeze() ? View.VISIBLE : View.GONE);

        return majorName;
    }

    /**
     * 选择科目
     */
    private void selectMajor(MineProfessionInfoBean bean) {
        // Choosing the major already shown does nothing: nothing is saved, posted or reported. The
        // comparison uses equals on the profession ids.
        if (bean.getProfessionId().equals(curMajor.getProfessionId())) {
            return;
        }
        curMajor = bean;
        title = updateNameText();
        // Saving and posting the event happen only when configure turned persistence on; the
        // listener is called either way.
        if (persistSelection) {
            ExercisePrefs.setCurrentMajor(getContext(), curMajor.getProfessionId());
            EventBus.getDefault().post(new MineProfessionHolder(curMajor));
        }
        if (listener != null) {
            listener.onMajorSelected(bean);
        }
    }

    /**
     * 展示Major选择器
     */
    private void showMajorDialog() {
        List<MineProfessionInfoBean> professions = ProfessionManager.getInstance().getProfessions();
        // With fewer than two professions there is nothing to switch to, so no dialog opens.
        if (professions.size() < 2) {
            return;
        }
        // The dialog is built on first use from the profession list at that moment, then reused on
        // later clicks.
        if (dialog == null) {
            dialog = new ProfessionDialog(getContext(), professions);
            dialog.setListener(this::selectMajor);
        }

        dialog.show();
    }

    /**
     * 隐藏Major名字和冻结
     */
    public void hideNameViews() {
        majorNameText.setVisibility(GONE);
        frozenTag.setVisibility(GONE);
    }


    /**
     * 设置切换科目后是否保存并通知，以及选择监听
     */
    public void configure(boolean needPersist, OnMajorSelectListener listener) {
        this.listener = listener;
        persistSelection = needPersist;
    }


    /**
     * 初始化子View
     */
    private void init(Context context) {
        View root = View.inflate(context, R.layout.widget_major_chooser, this);
        majorNameText = root.findViewById(R.id.tv_subject_name);
        frozenTag = root.findViewById(R.id.tv_subject_frozen_tag);
        selectorIcon = root.findViewById(R.id.iv_icon);
    }

    @Nullable
    public MineProfessionInfoBean getCurMajor() {
        return curMajor;
    }

    public TextView getMajorNameText() {
        return majorNameText;
    }

    public ImageView getMajorSelector() {
        return selectorIcon;
    }

    public String getTitle() {
        // Falls back to the not-enrolled label while no major has been shown yet.
        return TextUtils.isEmpty(title) ? "未报名" : title;
    }

    /**
     * 启动class type后，显示名字将包含具体班型
     */
    public void enableClassType() {
        showClassType = true;
    }

    /**
     * 设置主修科目信息
     */
    public void setMajorInfo(MineProfessionInfoBean curMajor) {
        // A null major, or one without a profession name, is ignored and leaves the previous
        // major, text and click handling in place.
        if (curMajor == null || TextUtils.isEmpty(curMajor.getProfessionName())) {
            return;
        }
        this.curMajor = curMajor;
        title = updateNameText();
        // The selector arrow and click handler are set only when more than one profession exists.
        // Otherwise the arrow is hidden, but a click listener set by an earlier call stays
        // attached.
        if (ProfessionManager.getInstance().getProfessions().size() > 1) {
            selectorIcon.setVisibility(VISIBLE);
            setOnClickListener(view -> showMajorDialog());
        } else {
            selectorIcon.setVisibility(GONE);
        }
    }

    /** Shows the set major's name and freeze state again. */
    public void refresh() {
        if (curMajor != null) title = updateNameText();
    }

    public interface OnMajorSelectListener {
        void onMajorSelected(MineProfessionInfoBean major);
    }

    public MajorSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
