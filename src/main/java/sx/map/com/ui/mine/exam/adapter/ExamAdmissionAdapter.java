/*
 * Shows exam admission entries. An entry without a certificate number shows an edit-info prompt.
 * Others show an admission card with region, profession, name, ID card, certificate number and
 * photo. Taps on the prompt or the card go to ExamAdmissionListener with the row's bean, and every
 * row also shows a level-and-department line.
 */
package sx.map.com.ui.mine.exam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.ExamAdmissionBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import map.com.utils.ImageLoader;

public class ExamAdmissionAdapter extends BaseListAdapter<ExamAdmissionBean> {

    private ExamAdmissionListener listener;

    public ExamAdmissionAdapter(Context context, int layoutId, List<ExamAdmissionBean> datas, ExamAdmissionListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, ExamAdmissionBean bean) {
        // An empty or null certificate number selects the prompt branch and hides the card
        // entirely.
        if (TextUtils.isEmpty(bean.getCertificateNumber())) {
            //显示信息填写界面
            holder.findView(R.id.tv_edit_info).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    listener.onEditInfoClick(bean);
                }
            });
            holder.findView(R.id.tv_edit_info).setVisibility(View.VISIBLE);
            holder.findView(R.id.rl_admission).setVisibility(View.GONE);
        } else {
            //隐藏信息填写界面
            holder.findView(R.id.tv_edit_info).setVisibility(View.INVISIBLE);
            holder.findView(R.id.rl_admission).setVisibility(View.VISIBLE);

            //显示信息
            holder.setText(R.id.tv_title, bean.getRegionName() + "省高等教育自学考试准考证");
            holder.setText(R.id.tv_profession, "报考专业：" + bean.getDepartmentName());
            holder.setText(R.id.tv_name, "姓名：" + bean.getTrueName());
            holder.setText(R.id.tv_id_card, "身份证：" + bean.getIdCard());
            holder.setText(R.id.tv_admission_number, "准考证：" + bean.getCertificateNumber());

            ImageView ivHead = holder.findView(R.id.iv_head);

            //显示准考证信息
            holder.findView(R.id.rl_admission).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View view) {
                    listener.onAdmissionClick(bean);
                }
            });
            // The photo loads from the icon url, with the admission card header image as
            // placeholder.
            ImageLoader.loadPlaceholderOnly(context, bean.getIconUrl(), ivHead, R.mipmap.icon_exam_admission_card_header);
        }
        // Set in both branches; level "A" and department "B" give "A-B".
        holder.setText(R.id.tv_profession_name, bean.getLevelTypeName() + "-" + bean.getDepartmentName());
    }

    /**
     * onEditInfoClick fires from the prompt and onAdmissionClick from the admission card, each
     * with that row's bean.
     */
    public interface ExamAdmissionListener {
        //编辑信息
        void onEditInfoClick(ExamAdmissionBean bean);

        void onAdmissionClick(ExamAdmissionBean bean);
    }
}
