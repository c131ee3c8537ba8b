/*
 * Pairs a name with an int code; both are set only in the constructor.
 */
package sx.map.com.e.event;

public class NamedCode {
    private String name;
    private int code;

    public NamedCode(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
