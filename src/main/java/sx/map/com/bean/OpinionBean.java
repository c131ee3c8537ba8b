/*
 * Three public string fields and the default constructor, nothing else.
 */
package sx.map.com.bean;

/**
 * 意见反馈
 */

public class OpinionBean {
    public String problemName;
    public String problemAnswer;
    public String id;
}
