/*
 * Shows a list of bookable courses and lets the user reserve or cancel each one. convert fills a
 * row and hands its status views to refreshButtons, which picks the button's text, colors, enabled
 * state and click handler from the bean's reservation and course status. A reserve click goes
 * through ReserveClickListener and ReserveRunnable into reserve, and a cancel click calls
 * cancelReserve. Both post to the server and, on a 200 reply, swap the list entry for the returned
 * bean, redraw the same row from it and notify the ReserveCallback. The frozen flag overrides
 * every button and routes row taps to a notice dialog that is built once.
 */
package sx.map.com.course.reserve;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.BookCourseListAllBean;
import sx.map.com.callback.DebouncedClickListener;
import map.com.utils.DateUtils;
import map.com.utils.JsonUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.toast.ToastUtils;

/**
 * Each row's button state is worked out from its bean every time the row is bound or a server
 * reply arrives; the adapter keeps no per-row state of its own.
 */
public class CourseReserveAdapter extends BaseRecyclerAdapter<BookCourseListAllBean.ListBean> {
    /**
     * Built on the first showFreezeNotice call and reused after that.
     */
    private CommonDialog freezeDialog;
    /**
     * When true, refreshButtons disables every action button and convert shows the freeze image;
     * it is set only through setFrozen.
     */
    private boolean frozen;
    private Context context;
    /**
     * Told after each successful reserve or cancel.
     */
    private ReserveCallback callback;

    public CourseReserveAdapter(Context context, int layoutId, List<BookCourseListAllBean.ListBean> datas, ReserveCallback callback) {
        super(context, layoutId, datas);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Matches by equals through indexOf. If the old bean is no longer in the list, for example
     * because the list was reloaded while the request was pending, nothing is replaced, though the
     * caller still redraws the row.
     */
    private void replaceBean(BookCourseListAllBean.ListBean oldBean, BookCourseListAllBean.ListBean newBean) {
        int index = data.indexOf(oldBean);
        if (index >= 0) data.set(index, newBean);
    }

    /**
     * Package-private so ReserveRunnable can call it. Sends the course's subscribeUid with the
     * current profession's level id. The three views are the row's button, status label and
     * remaining-seats label, captured at bind time and redrawn when the reply arrives.
     */
    final void reserve(BookCourseListAllBean.ListBean listBean, TextView iv_course_status, TextView tv_reserve_status, TextView tv_remain_num) {
        HashMap<String, String> reserveMap = new HashMap<>();
        reserveMap.put("subscribeUid", listBean.getSubscribeUid());
        reserveMap.put("levelTypeUid", ProfessionManager.getInstance().getCurrentProfession(context).getLevelId());
        PackOkhttpUtils.postString(context, "sapp/sapp-api/subscribe/subscribeCourse", reserveMap, new RSPCallback(context, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                // A reply without data is ignored even when its code is 200, so the row keeps its
                // old state.
                if (rspBean.getData() == null) return;
                if (rspBean.getCode().equals("200")) {
                    BookCourseListAllBean.ListBean reservedBean = JsonUtils.parseObject(rspBean.getData(), BookCourseListAllBean.ListBean.class);
                    if (reservedBean == null) return;
                    // The row is redrawn from the server's returned bean, which also rebinds the
                    // button to that bean. The adapter's list entry is replaced with it too.
                    replaceBean(listBean, reservedBean);
                    refreshButtons(reservedBean, iv_course_status, tv_reserve_status, tv_remain_num);
                    ToastUtils.showToast(context, "预约成功");
                    // Tag 1 is passed unchanged on both reserve and cancel in this adapter.
                    callback.onReserveChanged(1);
                }
            }
        });
    }

    /**
     * Same request shape as reserve, sent to the cancel endpoint; it is reached only from the
     * cancel button set in refreshButtons.
     */
    private void cancelReserve(BookCourseListAllBean.ListBean listBean, TextView iv_course_status, TextView tv_reserve_status, TextView tv_remain_num) {
        HashMap<String, String> reserveMap = new HashMap<>();
        reserveMap.put("subscribeUid", listBean.getSubscribeUid());
        reserveMap.put("levelTypeUid", ProfessionManager.getInstance().getCurrentProfession(context).getLevelId());
        PackOkhttpUtils.postString(context, "sapp/sapp-api/subscribe/cancelSubscribeCourse", reserveMap, new RSPCallback(context, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                if (rspBean.getData() == null) return;
                if (rspBean.getCode().equals("200")) {
                    BookCourseListAllBean.ListBean reservedBean = JsonUtils.parseObject(rspBean.getData(), BookCourseListAllBean.ListBean.class);
                    if (reservedBean == null) return;
                    replaceBean(listBean, reservedBean);
                    refreshButtons(reservedBean, iv_course_status, tv_reserve_status, tv_remain_num);
                    ToastUtils.showToast(context, "取消成功");
                    // Reports through onReserveChanged, not onCancelChanged, with the same tag 1
                    // as reserve.
                    callback.onReserveChanged(1);
                }

            }
        });
    }

    /**
     * Re-enables the button first so that a state which disabled it earlier (full, expired,
     * frozen) does not stick when the bean changes; each branch then disables it again where no
     * action is allowed. Course status values that match no case leave the button's text, colors
     * and listener as they were.
     */
    private void refreshButtons(BookCourseListAllBean.ListBean listBean, TextView iv_course_status, TextView tv_reserve_status, TextView tv_remain_num) {
        iv_course_status.setEnabled(true);
        // 0 means not reserved here; any other value takes the reserved branch.
        if (listBean.getReservationStatus() == 0) {
            //未预约
            tv_reserve_status.setText("未预约");
            // Hidden by default and shown again only for an open course.
            tv_remain_num.setVisibility(View.GONE);
            switch (listBean.getCourseStatus()) {
                case 0:
                    //已约满
                    iv_course_status.setText("已约满");
                    iv_course_status.setBackgroundColor(context.getResources().getColor(R.color.color_0c000000));
                    iv_course_status.setTextColor(context.getResources().getColor(R.color.color_a5000000));
                    iv_course_status.setEnabled(false);
                    break;
                case 1:
                    //预约
                    iv_course_status.setText("预约");
                    iv_course_status.setBackgroundColor(context.getResources().getColor(R.color.color_fde916));
                    iv_course_status.setTextColor(context.getResources().getColor(R.color.color_171717));
                    // Bound to this bean, so after a reply the listener set during the redraw
                    // carries the server's returned bean.
                    iv_course_status.setOnClickListener(new ReserveClickListener(this, iv_course_status, listBean, tv_reserve_status, tv_remain_num));
                    tv_remain_num.setVisibility(View.VISIBLE);
                    // For example, num 5 gives 还剩5个名额.
                    tv_remain_num.setText("还剩" + listBean.getNum() + "个名额");
                    break;
                case 4:
                    //已过期
                    iv_course_status.setText("已过期");
                    iv_course_status.setBackgroundColor(context.getResources().getColor(R.color.color_0c000000));
                    iv_course_status.setTextColor(context.getResources().getColor(R.color.color_a5000000));
                    iv_course_status.setEnabled(false);
                    break;
            }
        } else {
            //已预约
            tv_reserve_status.setText("已预约");
            tv_remain_num.setVisibility(View.GONE);
            switch (listBean.getCourseStatus()) {
                case 2:
                    //不可取消
                    iv_course_status.setText("不可取消");
                    iv_course_status.setBackgroundColor(context.getResources().getColor(R.color.color_f2f2f2));
                    iv_course_status.setTextColor(context.getResources().getColor(R.color.color_555555));
                    iv_course_status.setEnabled(false);
                    break;
                case 3:
                    // removeDate is the number of days before the live start after which cancelling is closed
                    long time = listBean.getRemoveDate() * 1000 * 60 * 60 * 24;
                    // Worked example: removeDate 2 gives 172,800,000 ms. With the live start 36
                    // hours (129,600,000 ms) away, the window has closed and 不可取消 shows; with it 3
                    // days away, 取消预约 is offered. A start time already in the past also lands in
                    // the first branch.
                    if (time >= listBean.getLiveStartTime() - System.currentTimeMillis()) {
                        //不可取消
                        iv_course_status.setText("不可取消");
                        iv_course_status.setBackgroundColor(context.getResources().getColor(R.color.color_f2f2f2));
                        iv_course_status.setTextColor(context.getResources().getColor(R.color.color_555555));
                        iv_course_status.setEnabled(false);
                    } else {
                        //取消预约
                        iv_course_status.setText("取消预约");
                        iv_course_status.setBackgroundColor(context.getResources().getColor(R.color.color_e41515));
                        iv_course_status.setTextColor(context.getResources().getColor(R.color.white));
                        iv_course_status.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onSingleClick(View view) {
                                cancelReserve(listBean, iv_course_status, tv_reserve_status, tv_remain_num);
                            }
                        });
                    }
                    break;
                case 4:
                    //已过期
                    iv_course_status.setText("已过期");
                    iv_course_status.setBackgroundColor(context.getResources().getColor(R.color.color_0c000000));
                    iv_course_status.setTextColor(context.getResources().getColor(R.color.color_a5000000));
                    iv_course_status.setEnabled(false);
                    break;
            }
        }

        // Checked last so it overrides whatever the status branches set, including a listener just
        // attached: the button is disabled and its listener removed.
        if (frozen) {
            iv_course_status.setEnabled(false);
            iv_course_status.setOnClickListener(null);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, BookCourseListAllBean.ListBean listBean) {
        holder.setText(R.id.iv_course_name, listBean.getCourseName());
        holder.setText(R.id.iv_course_time, DateUtils.formatTimeRange(listBean.getLiveStartTime(), listBean.getLiveEndTime()));
        holder.setText(R.id.iv_teacher_name, "讲师: " + listBean.getLecturerName());
        TextView tv_reserve_status = (TextView) holder.getView(R.id.iv_reserve_status);
        TextView iv_course_status = (TextView) holder.getView(R.id.iv_course_status);
        TextView tv_remain_num = (TextView) holder.getView(R.id.iv_remain_num);
        ImageView imgFreeze = (ImageView) holder.getView(R.id.img_freeze);
        // Button state comes from the bean bound now, not from any earlier reply.
        refreshButtons(listBean, iv_course_status, tv_reserve_status, tv_remain_num);
        if (frozen) {
            imgFreeze.setVisibility(View.VISIBLE);
            // While frozen, a tap anywhere on the row container opens the freeze notice. Clearing
            // the listener otherwise matters because rows can be bound again after unfreezing.
            holder.getView(R.id.container).setOnClickListener(v -> showFreezeNotice());
        } else {
            imgFreeze.setVisibility(View.GONE);
            holder.getView(R.id.container).setOnClickListener(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the
        // position it was created for.
        return position;
    }

    /**
     * Only stores the flag; visible rows change only when they are bound again, so the caller has
     * to trigger a rebind.
     */
    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    /**
     * Builds the dialog once, with a title and a single button that dismisses it, then shows that
     * same instance on every call.
     */
    public void showFreezeNotice() {
        if (freezeDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(context);
            builder
                    .setTitle(context.getString(R.string.common_freeze_notice))
                    .setPositiveButton(context.getString(R.string.common_sure_i_know), (dialog, which) -> dialog.dismiss())
                    .setTextSize(16)
            ;
            freezeDialog = builder.create();
        }
        freezeDialog.show();
    }
}
