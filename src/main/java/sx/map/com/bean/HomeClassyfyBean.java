/*
 * Holds an id and classifyName as public String fields, nothing more.
 */
package sx.map.com.bean;

public class HomeClassyfyBean {

    public String id;
    public String classifyName;
}
