/*
 * Holds a single opened flag, which stays false until setOpened is called.
 */
package sx.map.com.bean.welfare;

public class WelfarePermission {
    private boolean isOpened;

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }
}
