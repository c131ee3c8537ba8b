package sx.map.com.bean;

/** A server answer that only says whether the action succeeded. */
public class SuccessBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
