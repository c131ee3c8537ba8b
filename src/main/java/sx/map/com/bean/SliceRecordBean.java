package sx.map.com.bean;

import java.io.Serializable;

/** Where a video was left (currentPosition) and whether it was finished (state "1"), posted on the bus when the player closes. */
public class SliceRecordBean implements Serializable {

    private String id;
    private String currentPosition;
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
