/*
 * Click handler for a course's reserve button. It keeps the adapter, the row's three views and the
 * bean captured when the button was bound. On a click it posts a ReserveRunnable to the button's
 * message queue, so reserve runs after the current event has been handled.
 */
package sx.map.com.course.reserve;

import android.view.View;
import android.widget.TextView;

import sx.map.com.bean.BookCourseListAllBean;
import sx.map.com.callback.DebouncedClickListener;

class ReserveClickListener extends DebouncedClickListener {
    final CourseReserveAdapter adapter;
    final TextView iv_course_status;
    final BookCourseListAllBean.ListBean listBean;
    final TextView tv_reserve_status;
    final TextView tv_remain_num;

    ReserveClickListener(CourseReserveAdapter courseReserveAdapter, TextView iv_course_status, BookCourseListAllBean.ListBean listBean, TextView tv_reserve_status, TextView tv_remain_num) {
        this.adapter = courseReserveAdapter;
        this.iv_course_status = iv_course_status;
        this.listBean = listBean;
        this.tv_reserve_status = tv_reserve_status;
        this.tv_remain_num = tv_remain_num;
    }

    @Override
    public void onSingleClick(View view) {
        iv_course_status.post(new ReserveRunnable(this));
    }
}
