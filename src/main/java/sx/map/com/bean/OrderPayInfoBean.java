/*
 * Holds one order's payment view: the member's contact details, the order number and time, the
 * paid amount as text, and three lists whose element types are nested in OrderDetailBeanNew. Every
 * accessor reads or writes its field directly, with no checks or copies, so a getter returns null
 * until its setter has run. The overdue state is stored as an int and read back as a boolean
 * through isOverdue.
 */
package sx.map.com.bean;

import java.util.List;

public class OrderPayInfoBean {

 
	/**
	 * The three list fields keep the references passed to their setters, and the getters return
	 * those same lists, so changes made through a returned list show in this bean.
	 */
	private List<OrderDetailBeanNew.ItemsBean> items;
	private List<OrderDetailBeanNew.PayRecordBean> payRecordVOs;
	private List<OrderDetailBeanNew.ItemsBean.OrderFeesBean> feesVOs;
	private int isOverdueState;
	private String email;
	private String memberName;
	private String memberPhone;
	private String memberIdcard;
	private String orderSn;
	private String orderTime;
	private String paidAmount;

	public String getEmail() {
		return email;
	}

	public List<OrderDetailBeanNew.ItemsBean.OrderFeesBean> getFeesVOs() {
		return feesVOs;
	}

	public int getIsOverdueState() {
		return isOverdueState;
	}

	public List<OrderDetailBeanNew.ItemsBean> getItems() {
		return items;
	}

	public String getMemberIdcard() {
		return memberIdcard;
	}

	public String getMemberName() {
		return memberName;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	public List<OrderDetailBeanNew.PayRecordBean> getPayRecordVOs() {
		return payRecordVOs;
	}

	/**
	 * True only when isOverdueState is exactly 1; the default 0, or another value such as 2, gives
	 * false.
	 */
	public boolean isOverdue() {

		return isOverdueState == 1;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFeesVOs(List<OrderDetailBeanNew.ItemsBean.OrderFeesBean> feesVOs) {
		this.feesVOs = feesVOs;
	}

	public void setIsOverdueState(int isOverdueState) {
		this.isOverdueState = isOverdueState;
	}

	public void setItems(List<OrderDetailBeanNew.ItemsBean> items) {
		this.items = items;
	}

	public void setMemberIdcard(String memberIdcard) {
		this.memberIdcard = memberIdcard;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setPaidAmount(String paidAmount) {
		this.paidAmount = paidAmount;
	}

	public void setPayRecordVOs(List<OrderDetailBeanNew.PayRecordBean> payRecordVOs) {
		this.payRecordVOs = payRecordVOs;
	}
}
