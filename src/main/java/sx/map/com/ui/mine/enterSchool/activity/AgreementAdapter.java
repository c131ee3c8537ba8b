/*
 * Binds one agreement to each list row. It loads the product image, fills the name, major, school
 * and level labels, opens the agreement's read URL in WebviewActivity when the row is clicked, and
 * styles a status badge from the sign state. Every call to convert sets the row's views from the
 * bean it is given.
 */
package sx.map.com.ui.mine.enterSchool.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.AgreementBean;
import sx.map.com.ui.base.web.WebviewActivity;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import map.com.utils.ImageLoader;

class AgreementAdapter extends BaseListAdapter<AgreementBean> {

    AgreementAdapter(Context context, @LayoutRes int layoutId, List<AgreementBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(final CommonViewHolder holder, final AgreementBean bean) {
        ImageView imgView = (ImageView) holder.findView(R.id.imv_img);
        ImageLoader.loadPlainImage(context, bean.productImg, imgView);
        holder.setText(R.id.tv_agreement_name, bean.contractName);
        holder.setText(R.id.tv_major, "专业："+bean.departmentName);
        holder.setText(R.id.tv_school, "学校："+bean.collegeName);
        holder.setText(R.id.tv_level, "级别："+bean.levelTypeName);
        // The bean is captured as final, so the listener set on this bind opens the readUrl of
        // this bean, titled with its contract name, even after the holder is reused.
        holder.setOnClickListener(R.id.ll_my_agreement, new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                WebviewActivity.start(context, bean.readUrl, bean.contractName);
            }
        });
        final TextView statusView = (TextView) holder.findView(R.id.tv_status);
        int signState = bean.signState;
        // State 0 (not signed) gets a parsed hex text colour and the red-named drawable. States 1
        // (pending review) and 2 (reviewed) share the grey drawable and the order_grey colour and
        // differ only in text. Any other value sets nothing on the badge here.
        if(signState == 0){
            statusView.setText("未签署");
            statusView.setTextColor(Color.parseColor("#FF2B2B"));
            statusView.setBackground(ContextCompat.getDrawable(context, R.drawable.agreement_tv_status_red_bg));
        }else if(signState == 1){
            statusView.setBackground(ContextCompat.getDrawable(context, R.drawable.order_tv_status_grey_bg));
            statusView.setText("待审核");
            statusView.setTextColor(ContextCompat.getColor(context, R.color.order_grey));
        }else if(signState == 2){
            statusView.setBackground(ContextCompat.getDrawable(context, R.drawable.order_tv_status_grey_bg));
            statusView.setText("已审核");
            statusView.setTextColor(ContextCompat.getColor(context, R.color.order_grey));
        }
    }
}
