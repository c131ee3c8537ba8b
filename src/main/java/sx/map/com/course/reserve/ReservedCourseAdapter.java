/*
 * Shows the user's reserved courses under a header of remaining reservations and lets each course
 * be cancelled. When the list holds just one entry marked TYPE_SPECIAL, convert draws only that
 * header; otherwise it draws the course row and adds the header above the first entry.
 * refreshButtons then sets the action button from the reservation and course status. A cancel
 * click posts to the server; on a 200 reply it only shows a toast and notifies the callback,
 * leaving the list and the row for the caller to reload. The frozen flag disables buttons and
 * routes taps to a freeze notice.
 */
package sx.map.com.course.reserve;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.BookCourseReservedBean;
import sx.map.com.callback.DebouncedClickListener;
import map.com.utils.DateUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.toast.ToastUtils;

public class ReservedCourseAdapter extends BaseRecyclerAdapter<BookCourseReservedBean.MyCourseListVOPageInfoBean.ListBean> {
    private CommonDialog freezeDialog;
    private boolean frozen;
    private Context context;
    private ReserveCallback callback;
    /**
     * Count shown in the header as remainNum followed by 次, so 3 shows 3次; it stays 0 until
     * setRemainNum is called.
     */
    private int remainNum;

    public ReservedCourseAdapter(Context context, int layoutId, List<BookCourseReservedBean.MyCourseListVOPageInfoBean.ListBean> datas, ReserveCallback callback) {
        super(context, layoutId, datas);
        this.context = context;
        this.callback = callback;
    }

    private void cancelReserve(BookCourseReservedBean.MyCourseListVOPageInfoBean.ListBean listBean, TextView iv_course_status, TextView tv_reserve_status, TextView tv_remain_num) {
        HashMap<String, String> reserveMap = new HashMap<>();
        reserveMap.put("subscribeUid", listBean.getSubscribeUid());
        reserveMap.put("levelTypeUid", ProfessionManager.getInstance().getCurrentProfession(context).getLevelId());
        PackOkhttpUtils.postString(context, "sapp/sapp-api/subscribe/cancelSubscribeCourse", reserveMap, new RSPCallback(context, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                if (rspBean.getData() == null) return;
                if (rspBean.getCode().equals("200")) {
                    ToastUtils.showToast(context, "取消成功");
                    // 1 << 4 | 1 is 16 | 1, so the tag passed is 17; the list entry and row are
                    // not updated here.
                    callback.onCancelChanged(1 << 4 | 1);
                }
            }
        });
    }

    private void refreshButtons(BookCourseReservedBean.MyCourseListVOPageInfoBean.ListBean listBean, TextView iv_course_status, TextView tv_reserve_status, TextView tv_remain_num) {
        iv_course_status.setEnabled(true);
        // Only status 1 is drawn; any other value leaves the labels and button as they were, apart
        // from the button being re-enabled.
        if (listBean.getReservationStatus() == 1) {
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
                    // Same window check as the bookable list: removeDate 1 gives 86,400,000 ms, so
                    // a course starting in 20 hours can no longer be cancelled.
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

        // Applied after the status switch so it overrides any cancel listener attached above.
        if (frozen) {
            iv_course_status.setEnabled(false);
            iv_course_status.setOnClickListener(null);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, BookCourseReservedBean.MyCourseListVOPageInfoBean.ListBean listBean) {
        // Placeholder case: a list whose only entry has sx_type TYPE_SPECIAL shows just the
        // remaining-count header, with the course content hidden, and returns before any course
        // field is read.
        if (data.size() == 1 && listBean.sx_type == TYPE_SPECIAL) {
            holder.getView(R.id.layout_remain_num).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_layout_content_container).setVisibility(View.GONE);
            ((TextView)holder.getView(R.id.tv_left_reserve_num)).setText(remainNum+"次");
            return;
        }
        // Made visible again because the same position may have been drawn as the placeholder
        // before.
        holder.getView(R.id.id_layout_content_container).setVisibility(View.VISIBLE);
        // The header sits above the first entry, found by equals, and is hidden on every other
        // row.
        if (data.indexOf(listBean)==0&&getItemCount()>0) {
            holder.getView(R.id.layout_remain_num).setVisibility(View.VISIBLE);
            ((TextView)holder.getView(R.id.tv_left_reserve_num)).setText(remainNum+"次");
        } else  holder.getView(R.id.layout_remain_num).setVisibility(View.GONE);
        holder.setText(R.id.iv_course_name, listBean.getCourseName());
        holder.setText(R.id.iv_course_time, DateUtils.formatTimeRange(listBean.getLiveStartTime(), listBean.getLiveEndTime()));
        holder.setText(R.id.iv_teacher_name, "讲师: " + listBean.getLecturerName());
        TextView tv_reserve_status = (TextView) holder.getView(R.id.iv_reserve_status);
        TextView iv_course_status = (TextView) holder.getView(R.id.iv_course_status);
        TextView tv_remain_num = (TextView) holder.getView(R.id.iv_remain_num);
        refreshButtons(listBean, iv_course_status, tv_reserve_status, tv_remain_num);
        // While frozen, tapping the content area opens the freeze notice; otherwise the listener
        // is cleared so a row bound again after unfreezing does not keep it.
        if (frozen) {
            holder.getView(R.id.img_freeze).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_layout_content_container).setOnClickListener(v -> showFreezeNotice());
        } else {
            holder.getView(R.id.img_freeze).setVisibility(View.GONE);
            holder.getView(R.id.id_layout_content_container).setOnClickListener(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is reused only for the position it was created
        // for.
        return position;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    /**
     * Marker compared with an entry's sx_type in convert.
     */
    public static final int TYPE_SPECIAL = 4097;

    /**
     * Only stores the count; rows show it when they are next bound.
     */
    public void setRemainNum(int num) {
        remainNum=num;
    }

    /**
     * Builds the dialog once, then shows the same instance on every call.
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
