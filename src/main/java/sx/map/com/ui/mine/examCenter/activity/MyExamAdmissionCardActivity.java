/*
 * Lists the user's exam admission cards and opens the edit page for a chosen card. Each onResume
 * posts an empty map to the queryAdmissionTicket endpoint. The callback refills admissionCards,
 * reports a task point when any card has an id, and then either refreshes the adapter or shows the
 * empty state. The adapter calls back through ExamAdmissionListener, and both callbacks start
 * MyExamAdmissionCardEditActivity with the chosen card; one of them opens it in a mode where only
 * the head icon can change.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.ExamAdmissionBean;
import sx.map.com.ui.mine.exam.adapter.ExamAdmissionAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.view.DividerItemDecoration;
import sx.map.com.view.emptyview.EmptyView;

/**
 * 我的考试单
 */
public class MyExamAdmissionCardActivity extends BaseActivity implements ExamAdmissionAdapter.ExamAdmissionListener {
    @BindView(R.id.rv_my_card)
    RecyclerView recyclerView;
    private ExamAdmissionAdapter adapter;
    /**
     * List handed to the adapter in initViews; loadAdmissionCards clears and refills this same
     * instance instead of assigning a new list.
     */
    private List<ExamAdmissionBean> admissionCards = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_exam_admission_card;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, "1"));
        adapter = new ExamAdmissionAdapter(this, R.layout.mine_itme_exam_admission_card, admissionCards, this);
        recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from the edit page after a save fetches
        // the updated list.
        loadAdmissionCards();
    }

    private void loadAdmissionCards() {
        PackOkhttpUtils.postString(this, "sapp/sapp-api/exam/queryAdmissionTicket",
                new HashMap<>(), new RSPCallback<ExamAdmissionBean>(this) {

                    @Override
                    public void onSuccess(List<ExamAdmissionBean> data) {
                        admissionCards.clear();
                        admissionCards.addAll(data);
                        // Stays true unless at least one card's level type name contains "自考" or
                        // "成考". For example, a list whose only card has neither substring leads to
                        // the empty state, even though the list itself was filled.
                        boolean isNotEnterTicket = true;
                        for (ExamAdmissionBean bean : admissionCards) {
                            if (bean.getLevelTypeName().contains("自考") || bean.getLevelTypeName().contains("成考")) {
                                isNotEnterTicket = false;
                                break;
                            }
                        }
                        // Reports BEHAVIOR_CODE_9 at most once per load, as soon as the first card
                        // with a non-empty id is found; an empty list reports nothing.
                        for (ExamAdmissionBean bean : admissionCards) {
                            if (!TextUtils.isEmpty(bean.getId())) {
                                TaskPointReporter.reportBehavior(MyExamAdmissionCardActivity.this.mContext, TaskPointReporter.BEHAVIOR_CODE_9, 1);
                                break;
                            }
                        }

                        // Exactly one of the two happens: the empty state is shown, or the list is
                        // redrawn with its new contents.
                        if (isNotEnterTicket) {
                            showEmptyView(EmptyView.STATE_EMPTY);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onEditInfoClick(ExamAdmissionBean examAdmissionBean) {
        Intent intent = new Intent(this, MyExamAdmissionCardEditActivity.class);
        intent.putExtra("bean", examAdmissionBean);
        startActivity(intent);
    }

    @Override
    public void onAdmissionClick(ExamAdmissionBean examAdmissionBean) {
        // Same as onEditInfoClick plus isOnlyChangeUrl=true, which the edit page reads to hide the
        // save button and lock both text fields.
        Intent intent = new Intent(this, MyExamAdmissionCardEditActivity.class);
        intent.putExtra("bean", examAdmissionBean);
        intent.putExtra("isOnlyChangeUrl", true);
        startActivity(intent);
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.<View>singletonList(recyclerView);
    }
}
