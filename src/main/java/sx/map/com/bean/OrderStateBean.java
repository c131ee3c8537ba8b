/*
 * Plain holder of one order's state, ids and amounts, all as public String fields with no
 * accessors or conversion.
 */
package sx.map.com.bean;

public class OrderStateBean {

	public String orderId;
	public String orderSn;
	public String orderState;
	public String feesPayState;
	public String hanselState;
	public String memberId;
	public String orderAmount;
	public String paidAmount;
	public String unpaidAmount;
	public String recordSn;
	public String hanselAmount;
	public String feesPay;
	public String isEvpi;
	public String orderType;
}
