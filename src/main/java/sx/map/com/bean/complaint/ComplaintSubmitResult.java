package sx.map.com.bean.complaint;

/**
 * Answer of sapp/complain/submitComplain: the id of the new complaint.
 */
public class ComplaintSubmitResult {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
