/*
 * Binds each ExamEnterInfoBean to a row that shows its name, coloured by the bean's isSelected
 * flag, and passes a tap on the row's layout to the listener given at construction. The adapter
 * reads isSelected but never sets it.
 */
package sx.map.com.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.ExamEnterInfoBean;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;

public class ExamEnterAdapter extends BaseRecyclerAdapter<ExamEnterInfoBean> {
    private OnExamEnterSelectListener listener;

    public ExamEnterAdapter(Context context, int layoutId, List<ExamEnterInfoBean> data, OnExamEnterSelectListener listener) {
        super(context, layoutId, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, ExamEnterInfoBean bean) {
        TextView name = (TextView) holder.getView(R.id.tv_name);
        RelativeLayout linearLayout = (RelativeLayout) holder.getView(R.id.ll_pop_window);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor needs a non-null
                // listener or a tap throws.
                listener.onExamEnterSelected(bean);
            }
        });
        name.setText(bean.getName());

        // Both branches set a colour, so a recycled row never keeps the colour of the bean it
        // showed before.
        if(bean.isSelected){
            name.setTextColor(Color.parseColor("#F1BB00"));
        }else {
            name.setTextColor(Color.parseColor("#999999"));
        }


    }

    public interface OnExamEnterSelectListener {
        void onExamEnterSelected(ExamEnterInfoBean item);
    }
}
