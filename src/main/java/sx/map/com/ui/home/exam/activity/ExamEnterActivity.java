/*
 * Shows entry information for one exam at a time, picked from a list the server returns. initData
 * posts the request; onSuccess stores the list, keeps the earlier selection by name or takes the
 * first entry, updates the title, arrow and notice, and calls showFragmentForStatus. That method
 * swaps in a yellow, white or blank fragment by status and posts the chosen bean as a sticky
 * event. Tapping the title opens a popup of exams, and a choice there runs the same swap through
 * onExamEnterSelected; an event with code 700003 reloads the list.
 */
package sx.map.com.ui.home.exam.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.ExamEnterInfoBean;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.exam.adapter.ExamEnterAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.home.exam.fragment.ExamEnterFragment;
import sx.map.com.ui.home.exam.fragment.ExamEnterWhiteFragment;
import sx.map.com.ui.home.exam.fragment.ExamEnterYellowFragment;
import sx.map.com.view.dialog.ExamTipsDialog;
import sx.map.com.view.ProfessionPopup;

@Registered
public class ExamEnterActivity extends BaseActivity implements DialogInterface.OnClickListener, ExamEnterAdapter.OnExamEnterSelectListener {
    @BindView(R.id.fr_container)
    FrameLayout frContainer;
    private FragmentPagerAdapter fragmentManager;
    private List<Fragment> fragments = new ArrayList<>();
    private ExamEnterWhiteFragment whiteFragment;
    private ExamEnterYellowFragment yellowFragment;
    private ExamEnterFragment blankFragment;

    /**
     * Latest server list, read by the title click, the popup and onExamEnterSelected.
     */
    List<ExamEnterInfoBean> exams;
    private LinearLayout titleContainer;
    private TextView titleText;
    /**
     * selectedName and notice are copied from this bean whenever it changes.
     */
    private ExamEnterInfoBean selectedExam;
    private String selectedName;
    private String notice;
    private ImageView arrowIcon;
    private PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_exam_enter_3;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        // The title bar's custom center view must be a LinearLayout holding tv_title and iv_arrow.
        titleContainer = (LinearLayout) getTitleBar().getCenterCustomView();
        titleText = titleContainer.findViewById(R.id.tv_title);
        arrowIcon = titleContainer.findViewById(R.id.iv_arrow);

        titleContainer.setOnClickListener(v -> {
            // With a null list or fewer than two exams the tap does nothing, matching the arrow
            // hidden in loadEnterInfo.
            if (exams != null && !exams.isEmpty() && exams.size() >= 2) {
                showExamPopup();
            }
        });
    }

    /**
     * Removes each of the yellow, white and blank fragments that is added, so only the one added next shows.
     */
    private void hideCurrentFragments(FragmentTransaction transaction) {
        if (yellowFragment != null && yellowFragment.isAdded()) {
            transaction.remove(yellowFragment);
        }
        if (whiteFragment != null && whiteFragment.isAdded()) {
            transaction.remove(whiteFragment);
        }
        if (blankFragment != null && blankFragment.isAdded()) {
            transaction.remove(blankFragment);
        }
    }

    private void showFragmentForStatus(ExamEnterInfoBean bean) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideCurrentFragments(transaction);
        // Status 3 picks the yellow fragment, 2 the white one and any other value the blank one; a
        // new instance is made on each call and kept in its field so the next call can remove it.
        if (bean.getStatus() == 3) {
            transaction.add(R.id.fr_container, yellowFragment = new ExamEnterYellowFragment());
        } else if (bean.getStatus() == 2) {
            transaction.add(R.id.fr_container, whiteFragment = new ExamEnterWhiteFragment());
        } else {
            transaction.add(R.id.fr_container, blankFragment = new ExamEnterFragment());
        }
        // commitAllowingStateLoss lets the swap run even after the activity state has been saved,
        // at the risk of the swap being lost on restore.
        transaction.commitAllowingStateLoss();

        // Sticky, so a subscriber that registers after this post still receives the latest bean.
        EventBus.getDefault().postSticky(new EventMessage<>(700001, bean));
    }

    @Override
    protected void initData() {
        loadEnterInfo();
    }

    private void loadEnterInfo() {
        PackOkhttpUtils.postString(this,
                "sapp/netReportData/get/netReportData",
                new HashMap<>(),
                new RSPCallback<ExamEnterInfoBean>(ExamEnterActivity.this) {
                    @Override
                    protected void onFail(RSPBean resopnse) {
                        super.onFail(resopnse);
                    }

                    @Override
                    public void onSuccess(List<ExamEnterInfoBean> response) {
                        // A null or empty response only replaces exams; title, selection and
                        // fragment stay as before.
                        exams = response;
                        if (exams != null && !exams.isEmpty()) {
                            if (selectedExam == null) {
                                selectedExam = exams.get(0);
                            } else {
                                // After a reload the selection is kept by name; the loop does not
                                // stop early, so the last bean with that name wins, and if none
                                // matches selectedExam stays the old bean.
                                for (ExamEnterInfoBean bean : exams) {
                                    if (selectedExam.getName().equals(bean.getName())) {
                                        selectedExam = bean;
                                    }
                                }
                            }
                            notice = selectedExam.getNotice();
                            selectedName = selectedExam.getName();
                            titleText.setText(selectedName);
                            selectedExam.isSelected = true;
                            // The arrow shows only when the popup can open, that is with two or
                            // more exams.
                            if (exams.size() <2){
                                arrowIcon.setVisibility(View.GONE);
                            } else {
                                arrowIcon.setVisibility(View.VISIBLE);
                            }
                            showFragmentForStatus(selectedExam);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(EventMessage<ExamEnterInfoBean> event) {
        // Only code 700003 is handled; it refetches the list and keeps the current selection by
        // name.
        switch (event.getCode()) {
            case 700003:
                loadEnterInfo();
                break;
        }
    }

    @Override
    protected void onRightClick() {
        // No dialog when the selected exam has no notice.
        if (TextUtils.isEmpty(notice)) {
            return;
        }
        new ExamTipsDialog(mContext, notice).show();
    }

    private void showExamPopup() {
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Dims the window to 0.7 while the popup is up; dismissListener sets it back to 1.0.
        attributes.alpha = 0.7f;
        this.getWindow().setAttributes(attributes);

        // This activity is the selection listener, so a choice in the popup arrives in
        // onExamEnterSelected.
        popupWindow = ProfessionPopup.create(this, exams, this, dismissListener);
        popupWindow.showAtLocation(getTitleBar(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onExamEnterSelected(ExamEnterInfoBean bean) {
        // Closes the popup and undoes the dimming first, so this happens even when the same exam
        // is picked again.
        dismissListener.onDismiss();
        // Picking the exam already shown changes nothing.
        if (bean.getName().equals(selectedName)) {
            return;
        }
        // All flags are cleared before the chosen bean is marked, so only one exam stays flagged.
        for (ExamEnterInfoBean exam : exams) {
            exam.isSelected = false;
        }
        selectedExam = bean;
        selectedName = bean.getName();
        notice = bean.getNotice();
        titleText.setText(selectedName);
        bean.isSelected = true;
        showFragmentForStatus(bean);
    }

    /**
     * Requires popupWindow to be set, that is showExamPopup must have run first.
     */
    final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            popupWindow.dismiss();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 1.0F;
            getWindow().setAttributes(attributes);
        }
    };

}
