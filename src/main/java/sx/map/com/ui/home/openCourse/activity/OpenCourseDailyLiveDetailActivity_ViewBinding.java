/*
 * Connects the activity's annotated fields to its layout views and routes clicks on the reserve
 * button to onViewClicked. The constructor finds each view by id, checks its type, assigns it to
 * the activity field and keeps the button so its listener can be removed later. unbind reverses
 * this by nulling every field and removing the listener, and it may run only once for each
 * binding.
 */
package sx.map.com.ui.home.openCourse.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class OpenCourseDailyLiveDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it as the "already cleared" flag.
     */
    private OpenCourseDailyLiveDetailActivity target;

    /**
     * Kept only so that unbind can detach the click listener it set.
     */
    private View reserveCourseView;

    @UiThread
    public OpenCourseDailyLiveDetailActivity_ViewBinding(OpenCourseDailyLiveDetailActivity target) {
        // Searching from the window's decor view lets every lookup reach the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenCourseDailyLiveDetailActivity_ViewBinding(final OpenCourseDailyLiveDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.idLayoutOpenCourseLiveDetailContainer = Utils.findRequiredViewAsType(source, R.id.id_layout_open_course_live_detail_container, "field 'idLayoutOpenCourseLiveDetailContainer'", RelativeLayout.class);
        target.idTvLiveDetailCourseImg = Utils.findRequiredViewAsType(source, R.id.id_tv_live_detail_course_img, "field 'idTvLiveDetailCourseImg'", ImageView.class);
        target.idTvLiveDetailStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_live_detail_status, "field 'idTvLiveDetailStatus'", TextView.class);
        target.idTvLiveDetailCourseName = Utils.findRequiredViewAsType(source, R.id.id_tv_live_detail_course_name, "field 'idTvLiveDetailCourseName'", TextView.class);
        target.idTvLiveDetailStartTime = Utils.findRequiredViewAsType(source, R.id.id_tv_live_detail_start_time, "field 'idTvLiveDetailStartTime'", TextView.class);
        target.idTvLiveDetailIntroduceImg = Utils.findRequiredViewAsType(source, R.id.id_tv_live_detail_introduce_img, "field 'idTvLiveDetailIntroduceImg'", ImageView.class);
        // Declared as a plain View, so no cast is done.
        target.idLayoutLiveDetailCounttime = Utils.findRequiredView(source, R.id.id_layout_live_detail_counttime, "field 'idLayoutLiveDetailCounttime'");
        target.idTvHour = Utils.findRequiredViewAsType(source, R.id.id_tv_hour, "field 'idTvHour'", TextView.class);
        target.idTvMinute = Utils.findRequiredViewAsType(source, R.id.id_tv_minute, "field 'idTvMinute'", TextView.class);
        target.idTvSecond = Utils.findRequiredViewAsType(source, R.id.id_tv_second, "field 'idTvSecond'", TextView.class);
        // One lookup serves both the field and the click listener, so the listener is bound to the
        // same view the activity reads its label from.
        view = Utils.findRequiredView(source, R.id.id_tv_live_detail_reserve_course, "field 'idTvLiveDetailReserveCourse' and method 'onViewClicked'");
        target.idTvLiveDetailReserveCourse = Utils.castView(view, R.id.id_tv_live_detail_reserve_course, "field 'idTvLiveDetailReserveCourse'", TextView.class);
        reserveCourseView = view;
        // ButterKnife's debouncing listener ignores repeat clicks that arrive before the current
        // one has been handled, which limits duplicate reserve or enter requests from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenCourseDailyLiveDetailActivity target = this.target;
        // Calling unbind a second time fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.idLayoutOpenCourseLiveDetailContainer = null;
        target.idTvLiveDetailCourseImg = null;
        target.idTvLiveDetailStatus = null;
        target.idTvLiveDetailCourseName = null;
        target.idTvLiveDetailStartTime = null;
        target.idTvLiveDetailIntroduceImg = null;
        target.idLayoutLiveDetailCounttime = null;
        target.idTvHour = null;
        target.idTvMinute = null;
        target.idTvSecond = null;
        target.idTvLiveDetailReserveCourse = null;

        // Removing the listener drops the anonymous class's reference to the activity held by the
        // view.
        reserveCourseView.setOnClickListener(null);
        reserveCourseView = null;
    }
}
