/*
 * Maps an int refund state to three checks: exist for 1 to 5, close for 0 or 8, and failure for 6
 * or 7.
 */
package sx.map.com.bean;

public class RefundOrdersState {
    private int bizState;

    public int getBizState() {
        return bizState;
    }

    public void setBizState(int bizState) {
        this.bizState = bizState;
    }

    /**
     * Any value outside 0 to 8, such as 9 or -1, makes all three checks return false.
     */
    public boolean isExist() {
        return bizState > 0 && bizState < 6;
    }

    /**
     * An unset bizState is 0, so it reads as closed.
     */
    public boolean isClose() {
        return bizState == 0 || bizState == 8;
    }

    public boolean isFailure() {
        return bizState == 6 || bizState == 7;
    }
}
