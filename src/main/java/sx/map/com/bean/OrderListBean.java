/*
 * Groups an order's fee lines and item summaries as two public lists of public-field beans, with
 * no accessors or logic.
 */
package sx.map.com.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean {

    public List<OrderFeesListBean> orderFeesList;
    public List<OrderItemListBean> orderItemList;

    /**
     * Only this nested class implements Serializable. The outer class and OrderItemListBean do
     * not, so they cannot go through Java serialization.
     */
    public static class OrderFeesListBean implements Serializable {

        public String costDesc;
        public String costFee;
        public String payState;
    }

    public static class OrderItemListBean {

        public String orderId;
        public String goodsImg;
        public String goods;
        public String levelTypeName;
        public String collegeName;
        public String professionName;
        public String amount;
        public String orderState;
    }
}
