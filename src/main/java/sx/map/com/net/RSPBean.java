package sx.map.com.net;

/**
 * The server's envelope: code ("200" = success), text (a message to show) and
 * data (the payload, kept as JSON text; RSPCallback parses it).
 */
public class RSPBean {

    private String code;
    private String text;
    private String data;

    public RSPBean() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RSPBean{code='" + code + "', text='" + text + "', data='" + data + "'}";
    }
}
