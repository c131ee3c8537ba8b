/*
 * Connects StudyFragment's @BindView fields to views of the inflated layout and routes taps on the
 * four clickable ids to onViewClick. Each clickable view is kept in a private field so unbind can
 * remove its listener. tv_add_plan has no field in StudyFragment, so the reference kept here is
 * the only one. unbind sets every bound field back to null, which is why StudyFragment's
 * asynchronous callbacks test their views for null. A second unbind throws IllegalStateException.
 */
package sx.map.com.ui.mainPage.study;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import sx.map.com.R;
import sx.map.com.view.MajorSelectView;

public class StudyFragment_ViewBinding implements Unbinder {
    private StudyFragment target;

    /**
     * These are kept only so unbind can clear the click listeners.
     */
    private View viewIvCalendar;
    private View viewTvAddPlan;
    private View viewIvExam;
    private View viewFrozenCover;

    @UiThread
    public StudyFragment_ViewBinding(StudyFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view is of another type. The
        // quoted text names the field in that failure message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.majorSelector = Utils.findRequiredViewAsType(source, R.id.major_selector, "field 'majorSelector'", MajorSelectView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.topListView = Utils.findRequiredViewAsType(source, R.id.top_list_view, "field 'topListView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_exam, "field 'ivExam' and method 'onViewClick'");
        target.ivExam = view;
        viewIvExam = view;
        // Forwards the tapped view to onViewClick, which switches on its id.
        // DebouncingOnClickListener drops a further click on any bound view until the main thread
        // has run the re-enable task that the first click posted.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.studyPlanContainer = Utils.findRequiredView(source, R.id.study_plan_container, "field 'studyPlanContainer'");
        view = Utils.findRequiredView(source, R.id.frozen_cover, "field 'frozenCover' and method 'onViewClick'");
        target.frozenCover = view;
        viewFrozenCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_calendar, "field 'ivCalendar' and method 'onViewClick'");
        target.ivCalendar = view;
        viewIvCalendar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // Only the click is bound for tv_add_plan, so a missing view is reported against
        // onViewClick alone.
        view = Utils.findRequiredView(source, R.id.tv_add_plan, "method 'onViewClick'");
        viewTvAddPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyFragment target = this.target;
        // Bindings can be cleared only once; the target reference is dropped before the fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.container = null;
        target.majorSelector = null;
        target.tvTitle = null;
        target.appBarLayout = null;
        target.topListView = null;
        target.ivExam = null;
        target.studyPlanContainer = null;
        target.frozenCover = null;
        target.ivCalendar = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Listeners are removed so the released views can no longer call back into the fragment.
        viewIvExam.setOnClickListener(null);
        viewIvExam = null;
        viewFrozenCover.setOnClickListener(null);
        viewFrozenCover = null;
        viewIvCalendar.setOnClickListener(null);
        viewIvCalendar = null;
        viewTvAddPlan.setOnClickListener(null);
        viewTvAddPlan = null;
    }
}
