/*
 * Pairs an order number with an int overdue state that is read as a flag.
 */
package sx.map.com.bean;

public class OverdueState {
	private int isOverdueState;
	private String ordersSn;

	public int getIsOverdueState() {
		return isOverdueState;
	}

	public String getOrdersSn() {
		return ordersSn;
	}

	/**
	 * True only when the state is exactly 1; the default 0 or any other value gives false.
	 */
	public boolean isOverdue() {
		return isOverdueState == 1;
	}

	public void setIsOverdueState(int isOverdueState) {
		this.isOverdueState = isOverdueState;
	}

	public void setOrdersSn(String ordersSn) {
		this.ordersSn = ordersSn;
	}
}
