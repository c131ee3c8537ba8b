/*
 * Deferred action, posted by ReserveClickListener, that calls the adapter's reserve with the
 * listener's captured bean and views.
 */
package sx.map.com.course.reserve;

class ReserveRunnable implements Runnable {
    final ReserveClickListener listener;

    ReserveRunnable(ReserveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.reserve(listener.listBean, listener.iv_course_status, listener.tv_reserve_status, listener.tv_remain_num);
    }
}
