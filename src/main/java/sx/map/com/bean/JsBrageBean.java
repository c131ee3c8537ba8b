/*
 * Holds type and content Strings set directly on public fields.
 */
package sx.map.com.bean;

/**
 * description: js传递bean
 */
public class JsBrageBean {

    public String type;

    public String content;

    public JsBrageBean() {
    }

}
