/*
 * Shows each exam term as a header and a vertical timeline of its exam dates, with one inflated
 * inner row per date naming the morning and afternoon course. Inner rows are rebuilt from scratch
 * on every bind. Their connector lines are hidden at the ends of the timeline.
 */
package sx.map.com.ui.mine.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.MyTermsBean;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;

/**
 * 我的考期adapter
 */
public class MyTermsAdapter extends BaseRecyclerAdapter<MyTermsBean> {

    public MyTermsAdapter(Context context, List<MyTermsBean> data) {
        super(context, R.layout.mine_item_exam_enter, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MyTermsBean item) {
        //学期信息
        LinearLayout llContent = holder.getView(R.id.ll_content);

        //显示学期信息
        holder.setText2(R.id.tv_subject, item.termsName + "报考科目");
        // The holder may be recycled from another term, so its old date rows are removed before
        // new ones are added.
        llContent.removeAllViews();

        //显示考时信息
        for (int i = 0; i < item.datesBeans.size(); i++) {
            MyTermsBean.DatesBean timeBean = item.datesBeans.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.mine_item_exam_inner, null, false);

            //设置数据
            TextView tvDate = view.findViewById(R.id.tv_date);
            TextView tvMorning = view.findViewById(R.id.tv_morning);
            TextView tvAfternoon = view.findViewById(R.id.tv_afternoon);
            List<MyTermsBean.DayBean> dayBeans = timeBean.dayBeans;
            // timeSlot "0" fills the morning text and "1" the afternoon text. Other values are
            // ignored, and when two entries share a slot the later one wins.
            for (MyTermsBean.DayBean temp : dayBeans) {
                if (temp.timeSlot.equals("0")) {
                    //上午
                    tvMorning.setText("上午：" + temp.courseName);
                } else if (temp.timeSlot.equals("1")) {
                    //下午
                    tvAfternoon.setText("下午：" + temp.courseName);
                }
            }
            tvDate.setText("考试时间：" + timeBean.examDateName);

            //设置样式
            View vTop = view.findViewById(R.id.v_top);
            View vCircle = view.findViewById(R.id.v_circle);
            View vBottom = view.findViewById(R.id.v_bottom);
            LinearLayout llLine = view.findViewById(R.id.ll_line);
            // A single date hides both connectors and shows the circle. With more dates the first
            // row hides its top line and the last its bottom line. For 3 dates, row 0 loses the
            // top, row 2 the bottom, and row 1 keeps both.
            if (item.datesBeans.size() <= 1) {
                //只有一个考信息，上下去除，显示圆心
                vTop.setVisibility(View.INVISIBLE);
                vBottom.setVisibility(View.INVISIBLE);
                vCircle.setVisibility(View.VISIBLE);
            } else {
                if (i == 0) {
                    //起始考期，去除上面
                    vTop.setVisibility(View.INVISIBLE);
                }
                if (i == item.datesBeans.size() - 1) {
                    //最后考期，去除下面
                    vBottom.setVisibility(View.INVISIBLE);
                }
            }
            llContent.addView(view);
        }
    }
}
