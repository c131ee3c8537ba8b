/*
 * Binds one purchased item inside an order row of the order list: image, title, level, college and
 * discipline text, a freeze marker, and an agreement link that opens AgreementListActivity for the
 * item's orderItemSn.
 */
package sx.map.com.ui.mine.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.MyOrderBean;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.ui.mine.order.activity.AgreementListActivity;
import map.com.utils.ImageLoader;

public class OrderSubItemAdapter extends BaseListAdapter<MyOrderBean.OrderItemListBean> {

    public OrderSubItemAdapter(Context context, int layoutId, List<MyOrderBean.OrderItemListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, final MyOrderBean.OrderItemListBean item) {
      ImageLoader.loadDefault(context, item.goodsImg, (ImageView) holder.findView(R.id.iv_icon));
      holder.setText3(R.id.tv_title, item.goods);
      View iv_freeze_course = holder.findView(R.id.iv_freeze_course);
      // Set to VISIBLE or GONE on every bind, so a reused row does not keep the marker of a frozen
      // item it showed before.
      iv_freeze_course.setVisibility(item.isFreeze() ? View.VISIBLE : View.GONE);
      holder.setText3(R.id.tv_first, String.format(context.getString(R.string.level_), item.levelTypeName));
      holder.setText3(R.id.tv_second, String.format(context.getString(R.string.school_), item.collegeName));
      holder.setText3(R.id.tv_three, String.format(context.getString(R.string.discipline_), item.professionName));
      // The listener is replaced on each bind and captures the final item, so a click opens
      // agreements for the item currently shown.
      holder.findView(R.id.tv_agreement).setOnClickListener(new OnDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
          AgreementListActivity.start(context,item.orderItemSn);
        }
      });
    }
}
