/*
 * Shows the classes of one course in a list that the user can narrow with a filter popup. The
 * class list comes either ready-made in the starting intent or, when only ClassParams are given,
 * from a server request for the current profession. Whatever the source, it is kept whole in
 * allClasses. Each filter choice from the popup builds a new list from that full set through
 * filterClasses and addIfMatches, and showClasses draws it or shows the empty state.
 */
package sx.map.com.ui.mine.statistical;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.bean.statistical.ClassListBean;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.statistical.adapter.ClassListAdapter;
import map.com.utils.DividerItemDecoration;
import sx.map.com.view.dialog.CourseFilterPopup;
import sx.map.com.view.emptyview.EmptyView;

/**
 * 课次详情
 */
public class ClassActivity extends BaseActivity implements CourseFilterPopup.FilterListener {
    /**
     * Extra key for the ClassParams request parameters, read back in initData with
     * getSerializableExtra.
     */
    public static final String PARAMS_EXTRA = "Params";
    /**
     * Extra key for a ready list of classes; when present it is shown directly and no request is
     * made.
     */
    public static final String DATA_EXTRA = "data";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Full unfiltered set of classes, from the intent or the server; every filter pass starts from
     * it, so filters replace each other rather than stack.
     */
    private final List<ClassListBean.ClassBean> allClasses = new ArrayList<>();
    /**
     * Null when the screen was opened with a class list; whether it is null is also passed to the
     * filter popup.
     */
    private ClassParams params;
    /**
     * Created on first use and then reused.
     */
    private CourseFilterPopup filterPopup;

    /**
     * type picks the completion state: 0 any, 1 completed only, 2 not completed only; any other
     * type yields an empty list. filter is then applied by addIfMatches. Example: type 2 with
     * filter 10 keeps an item only when isCompleted() is false and isStar() is true. A new list is
     * always returned, so callers can't change allClasses through it.
     */
    @NonNull
    private List<ClassListBean.ClassBean> filterClasses(int type, final int filter) {
        final List<ClassListBean.ClassBean> classes = new ArrayList<>();
        // Both zero means no restriction, so everything is copied without checking each item.
        if (type == 0 && filter == 0) {
            classes.addAll(allClasses);
        } else {
            for (ClassListBean.ClassBean item : allClasses) {
                if (type == 0) {
                    addIfMatches(classes, item, filter);
                } else if (type == 1) {
                    if (item.isCompleted()) {
                        addIfMatches(classes, item, filter);
                    }
                } else if (type == 2) {
                    if (!item.isCompleted()) {
                        addIfMatches(classes, item, filter);
                    }
                }
            }
        }
        return classes;
    }

    /**
     * filter 0 adds the item, 10 adds only starred items, 11 only non-starred ones; any other
     * value adds nothing.
     */
    private void addIfMatches(List<ClassListBean.ClassBean> classes, ClassListBean.ClassBean item, int filter) {
        if (filter == 0) {
            classes.add(item);
        } else if (filter == 10) {
            if (item.isStar()) {
                classes.add(item);
            }
        } else if (filter == 11) {
            if (!item.isStar()) {
                classes.add(item);
            }
        }
    }

    /**
     * Posts the current profession's id with the course id and date range from params, so it must
     * only run when params is non-null, as initData checks. The profession is ProfessionManager's
     * current one, not one chosen by the caller.
     */
    private void loadClasses() {
        MineProfessionInfoBean bean = ProfessionManager.getInstance().getCurrentProfession(mContext);
        HashMap params1 = new HashMap<>();
        params1.put("professionId", bean.getProfessionId());
        params1.put("courseId", params.courseId);
        params1.put("beginDate", params.beginDate);
        params1.put("endDate", params.endDate);
        String url = "sapp/appMemberStudyStatistics/learn/getCourseLearnRateDetailNew";
        PackOkhttpUtils.postString(mContext, url, params1, new RSPCallback<ClassListBean>(mContext) {

            @Override
            public void onSuccess(ClassListBean result) {
                // The old set is dropped first; only a response that has watchDetail redraws the
                // list, and it starts unfiltered.
                allClasses.clear();
                if (result != null && result.watchDetail != null) {
                    allClasses.addAll(result.watchDetail);
                    showClasses(filterClasses(0, 0));
                }
            }
        });
    }

    /**
     * An empty list shows the base class's empty state and returns before the recycler view is
     * touched. Otherwise the layout manager is reset and a new ClassListAdapter is set on every
     * call, so each filter choice replaces the whole adapter.
     */
    private void showClasses(List<ClassListBean.ClassBean> classes) {
        if (classes.isEmpty()) {
            showEmptyView(EmptyView.STATE_EMPTY);
            return;
        }
        hideEmptyView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(mContext,
                1, 1, ContextCompat.getColor(mContext, R.color.color_line));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);

        // showClasses runs again after every filter choice; without this check each call would
        // stack another divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ClassListAdapter classListAdapter = new ClassListAdapter(mContext, classes);
        recyclerView.setAdapter(classListAdapter);
    }

    /**
     * 点击筛选哪里弹出一个筛选框
     */
    private void showFilterPopup() {
        // Built once; the second argument tells the popup whether this screen has request params.
        if (filterPopup == null) {
            filterPopup = new CourseFilterPopup(mContext, params != null, this);
        }
        // Height is reset to the full screen height before every show, then the popup is anchored
        // at the top end of the recycler view.
        filterPopup.setHeight(ScreenUtils.getScreenHeight(mContext));
        filterPopup.showAtLocation(recyclerView, Gravity.TOP | Gravity.END, 0, 0);
    }

    /**
     * classes may be null, in which case only params is sent and the screen fetches its own data;
     * a non-null list is shown as it is.
     */
    public static void start(Context context, ArrayList<ClassListBean.ClassBean> classes, ClassParams params) {
        Intent intent = new Intent(context, ClassActivity.class);
        intent.putExtra(PARAMS_EXTRA, params);
        if (classes != null) {
            intent.putParcelableArrayListExtra(DATA_EXTRA, classes);
        }
        context.startActivity(intent);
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
    public List<View> setVisibleViews() {
        return Collections.singletonList(recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class;
    }

    @Override
    protected void initData() {
        // A class list in the intent takes precedence over params; with neither, nothing is loaded
        // or shown.
        params = (ClassParams) getIntent().getSerializableExtra(PARAMS_EXTRA);
        ArrayList<ClassListBean.ClassBean> classes = getIntent().getParcelableArrayListExtra(DATA_EXTRA);
        if (classes == null) {
            if (params != null) {
                loadClasses();
            }
        } else {
            allClasses.addAll(classes);
            showClasses(filterClasses(0, 0));
        }
    }

    @Override
    protected void onRightClick() {
        showFilterPopup();
    }

    @Override
    public void onFilter(int type, int filter) {
        List<ClassListBean.ClassBean> classes = filterClasses(type, filter);
        showClasses(classes);
    }

    /**
     * Serializable so it can travel as an intent extra. beginDate and endDate are sent to the
     * server as they stand; StatisticalActivity fills them year first with hyphens. courseName is
     * carried but not read in this file.
     */
    static class ClassParams implements Serializable {
        public String beginDate;
        public String courseId;
        public String endDate;
        public String courseName;

        public ClassParams(String courseName, String courseId, String beginDate, String endDate) {
            this.courseName = courseName;
            this.courseId = courseId;
            this.beginDate = beginDate;
            this.endDate = endDate;
        }
    }
}
