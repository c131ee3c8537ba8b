/*
 * Connects a DailyLiveViewHolder to the views inside its item layout. The constructor looks up
 * each required view in the source view by resource id and stores it in the holder's matching
 * field, and unbind later releases those references. The holder stays reachable through the target
 * field until unbind is called, which may happen only once.
 */
package sx.map.com.ui.home.openCourse.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.RoundImageView;

public class OpenCourseGoodLessonAdapter$DailyLiveViewHolder_ViewBinding implements Unbinder {
    private OpenCourseGoodLessonAdapter.DailyLiveViewHolder target;

    /**
     * Must run on the UI thread. Each lookup below fails if the layout lacks the id or the view is
     * of another type, and the quoted field name is used only in that error message.
     */
    @UiThread
    public OpenCourseGoodLessonAdapter$DailyLiveViewHolder_ViewBinding(OpenCourseGoodLessonAdapter.DailyLiveViewHolder target, View source) {
        this.target = target;
        target.idTvMainItemTitle = Utils.findRequiredViewAsType(source, R.id.id_tv_main_item_title, "field 'idTvMainItemTitle'", TextView.class);
        target.idTvMainItemGoRecentDailyLives = Utils.findRequiredViewAsType(source, R.id.id_tv_main_item_go_recent_daily_lives, "field 'idTvMainItemGoRecentDailyLives'", TextView.class);
        target.idCourseImage = Utils.findRequiredViewAsType(source, R.id.id_course_image, "field 'idCourseImage'", RoundImageView.class);
        target.idCourseName = Utils.findRequiredViewAsType(source, R.id.id_course_name, "field 'idCourseName'", TextView.class);
        target.idLiveStartTime = Utils.findRequiredViewAsType(source, R.id.id_liveStartTime, "field 'idLiveStartTime'", TextView.class);
        target.idTvHour = Utils.findRequiredViewAsType(source, R.id.id_tv_hour, "field 'idTvHour'", TextView.class);
        target.idTvMinute = Utils.findRequiredViewAsType(source, R.id.id_tv_minute, "field 'idTvMinute'", TextView.class);
        target.idTvSecond = Utils.findRequiredViewAsType(source, R.id.id_tv_second, "field 'idTvSecond'", TextView.class);
        target.idTvReserveStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_reserve_status, "field 'idTvReserveStatus'", TextView.class);
        target.idLayoutCountTime = Utils.findRequiredViewAsType(source, R.id.id_layout_count_time, "field 'idLayoutCountTime'", LinearLayout.class);
        target.idLayoutCountTimeContent = Utils.findRequiredViewAsType(source, R.id.id_layout_count_time_content, "field 'idLayoutCountTimeContent'", LinearLayout.class);
        target.idTvLiveStatus = Utils.findRequiredViewAsType(source, R.id.id_tv_live_status, "field 'idTvLiveStatus'", TextView.class);
        // The container's id and field name differ, so renaming either side means changing this
        // line too.
        target.frameLayoutContainer = Utils.findRequiredViewAsType(source, R.id.fl_layout_daily_live_container, "field 'frameLayoutContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenCourseGoodLessonAdapter.DailyLiveViewHolder target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer holds the holder even while its
        // views are being released.
        this.target = null;

        // Dropping each view reference lets the item layout be freed even if the holder object
        // stays alive.
        target.idTvMainItemTitle = null;
        target.idTvMainItemGoRecentDailyLives = null;
        target.idCourseImage = null;
        target.idCourseName = null;
        target.idLiveStartTime = null;
        target.idTvHour = null;
        target.idTvMinute = null;
        target.idTvSecond = null;
        target.idTvReserveStatus = null;
        target.idLayoutCountTime = null;
        target.idLayoutCountTimeContent = null;
        target.idTvLiveStatus = null;
        target.frameLayoutContainer = null;
    }
}
