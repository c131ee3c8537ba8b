package sx.map.com.utils.net;

/** One event of the exam stream: its kind and the JSON payload (an exam module). */
public class AnswerSheet {

    private String type;
    private String payload;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
