/*
 * Shows exam grades for one entry of a list of exam professions. loadIdentityCards fetches that
 * list, takes the first entry as selectedProfession, fills the header and calls queryGrades.
 * Tapping the header opens a popup; a pick there goes through onProfessionSelected, which swaps
 * selectedProfession and queries again. Every later step reads selectedProfession, which stays
 * null until the first profession load returns a non-empty list. While the popup is open the
 * window is dimmed, and dismissListener brightens it again.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.ExamProfessionBean;
import sx.map.com.bean.GradeNewBean;
import sx.map.com.bean.ProfessionBean;
import sx.map.com.ui.mine.exam.adapter.GradeAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.forcecast.ProfessionAdapter;
import sx.map.com.view.ProfessionPopup;
import sx.map.com.view.emptyview.EmptyView;

public class MyGradeActivityNew extends BaseActivity implements ProfessionAdapter.ProfessionSelectListener {
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_select_profession)
    RelativeLayout rlSelectProfession;
    @BindView(R.id.rcv_grade)
    RecyclerView rcvGrade;
    @BindView(R.id.tv_profession_name)
    TextView tvProfessionName;
    @BindView(R.id.tv_province)
    TextView tvProvince;

    private GradeAdapter adapter;
    private String regionName;
    /**
     * Replaced wholesale by the profession response; its size decides whether the selector arrow
     * shows and whether the popup can open.
     */
    private List<ExamProfessionBean> professions = new ArrayList<>();
    /**
     * Rebuilt from professions each time the popup opens; a picked row is matched back to
     * professions by its department uid.
     */
    private List<ProfessionBean> professionItems = new ArrayList<>();
    private ExamProfessionBean selectedProfession;
    private PopupWindow popupWindow;

    /**
     * Handed to GradeAdapter once in initViews; later loads refill this same instance.
     */
    private List<GradeNewBean> grades = new ArrayList<>();

    @Override
    protected void initData() {
        loadIdentityCards();
    }

    @Override
    protected void initViews() {
        rcvGrade.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new GradeAdapter(this, grades);
        rcvGrade.setAdapter(adapter);
        // Adds overscroll bounce to the grade list.
        OverScrollDecoratorHelper.setUpOverScroll(rcvGrade, 0);
    }

    @OnClick({R.id.rl_select_profession})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_select_profession:
                // With zero or one profession there is nothing to switch to, so the tap is
                // ignored; with exactly one the arrow is also hidden.
                if (professions.size() < 2) {
                    return;
                }
                showProfessionPopup();
                break;
        }
    }

    @Override
    public List<View> setVisibleViews() {
        // Only the grade list is given to the base class as the content paired with the empty
        // view.
        return Collections.singletonList(rcvGrade);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_grade_new;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void retryToLoadData() {
        // The empty view shows only after a grade query, so the selected profession is set.
        queryGrades();
    }

    /**
     * 加载已认证身份证
     */
    private void loadIdentityCards() {
        // The request carries no parameters; the map stays empty.
        Map<String, String> map = new HashMap<>(1);
        PackOkhttpUtils.postString(this, "sapp/sapp-api/exam/getExamIdentityCard", map, new RSPCallback<ExamProfessionBean>(this) {
            @Override
            public void onSuccess(List<ExamProfessionBean> data) {
                professions = data;
                // On a null or empty list selectedProfession stays null and no grade query runs,
                // so the header stays blank.
                if (professions == null || professions.isEmpty()) {
                    return;
                }

                if (professions.size() < 2) {
                    ivArrow.setVisibility(View.GONE);
                }
                // The first profession in the response is the default; in a single-entry list it
                // is the only one.
                selectedProfession = data.get(0);
                regionName = selectedProfession.getRegionName();
                tvProvince.setText(regionName);
                // Header reads level name, a dash, then department name; level A and department B
                // give "A-B".
                tvProfessionName.setText(String.format("%s-%s", selectedProfession.getLevelTypeName(), selectedProfession.getDepartmentName()));
                queryGrades();
            }
        });
    }

    /**
     * 开启专业选择
     */
    private void showProfessionPopup() {
        // Cleared before the empty check so a list from an earlier opening never reaches the
        // popup.
        professionItems.clear();
        if (professions == null || professions.isEmpty()) {
            return;
        }
        for (ExamProfessionBean bean : professions) {
            ProfessionBean item = new ProfessionBean();
            // Marks the row whose department uid matches the current choice, so the popup can show
            // it as selected.
            if (selectedProfession.getDepartmentUid().equals(bean.getDepartmentUid())) {
                item.isSelected = true;
            }
            item.professionId = bean.getDepartmentUid();
            item.professionName = bean.getDepartmentName();
            item.levelName = bean.getLevelTypeName();
            professionItems.add(item);
        }
        WindowManager.LayoutParams windowManagerAttr = getWindow().getAttributes();
        // Dims the activity to 70% opacity behind the popup; dismissListener sets it back to 1.
        windowManagerAttr.alpha = 0.7f;
        getWindow().setAttributes(windowManagerAttr);

        popupWindow = ProfessionPopup.create(this, professionItems, this, dismissListener);
        popupWindow.showAtLocation(getTitleBar(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Also called directly from onProfessionSelected, so it closes the popup itself before
            // restoring full opacity.
            popupWindow.dismiss();
            WindowManager.LayoutParams windowManagerAttr = getWindow().getAttributes();
            windowManagerAttr.alpha = 1f;
            getWindow().setAttributes(windowManagerAttr);
        }
    };


    @Override
    public void onProfessionSelected(ProfessionBean bean) {
        // Closes the popup and restores opacity first, so this happens even when the same
        // profession is picked again.
        dismissListener.onDismiss();
        // Re-picking the current department returns without a new query.
        if (selectedProfession.getDepartmentUid().equals(bean.professionId)) {
            return;
        }
        // No break, so if two entries share a department uid the last one wins; with no match
        // selectedProfession is unchanged.
        for (ExamProfessionBean profession : professions) {
            if (profession.getDepartmentUid().equals(bean.professionId)) {
                selectedProfession = profession;
            }
        }
        tvProfessionName.setText(String.format("%s-%s", selectedProfession.getLevelTypeName(), selectedProfession.getDepartmentName()));
        tvProvince.setText(selectedProfession.getRegionName());
        queryGrades();
    }

    /**
     * 成绩列表
     */
    private void queryGrades() {
        Map<String, String> map = new HashMap<>(2);
        // Both ids come from selectedProfession, so this must run only after a profession has been
        // chosen.
        map.put("levelId", selectedProfession.getLevelTypeUid());
        map.put("departmentUid", selectedProfession.getDepartmentUid());

        PackOkhttpUtils.postString(this, "sapp/sapp-api/exam/queryExamReport", map, new RSPCallback<GradeNewBean>(this) {
            @Override
            protected void onFail(RSPBean response) {
                // Any failure switches to empty state 4, so the last profession's grades are not
                // left under the new profession's name.
                showEmptyView(EmptyView.STATE_ERROR);
            }

            @Override
            public void onSuccess(List<GradeNewBean> list) {
                // Cleared and refilled rather than reassigned, so the list GradeAdapter was given
                // is the one that changes.
                grades.clear();
                grades.addAll(list);
                // An empty result shows the empty state; otherwise the empty view is hidden before
                // the adapter redraws.
                if (grades.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    hideEmptyView();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
