package sx.map.com.bean;

import android.text.TextUtils;

import java.util.List;

public class MyOrderBean {

    public int isOverdueState;
    public String orderSn;
    public String orderState;
    public String paidAmount;
    public List<OrderItemListBean> orderItemList;

    public static class OrderItemListBean {

        public String collegeName;
        public String freezeState;
        public String goods;
        public String goodsImg;
        public String levelTypeName;
        public String orderId;
        public String orderItemSn;
        public String professionName;

        /**
         * True only when freezeState is exactly "2". A null, empty or any other value counts as
         * not frozen.
         */
        public boolean isFreeze() {
            return !TextUtils.isEmpty(freezeState) && ("2".equals(freezeState));
        }
    }
}
