/*
 * Holds token and accid as public Strings, with no methods.
 */
package sx.map.com.bean;

public class ImLoginBean {

    public String token;
    public String accid;
}
