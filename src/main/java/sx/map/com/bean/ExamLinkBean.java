/*
 * Holds three public String fields that callers read and write directly, with no accessors or
 * checks.
 */
package sx.map.com.bean;

public class ExamLinkBean {

    public String guideUrl;
    public String openDate;
    public String website;
}
