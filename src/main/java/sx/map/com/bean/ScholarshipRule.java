/*
 * Carries one rule text, the name of whoever last changed it, and the change time, all as plain
 * strings. Nothing is parsed, so the time is kept in whatever text form it is given.
 */
package sx.map.com.bean;

/**
 * 助学金规则数据包装类
 */
public class ScholarshipRule {

    private String modifierName; //更新人姓名
    private String modifyTime;  //更新时间
    private String rule;  //规则

    public String getModifierName() {
        return modifierName;
    }
    public String getModifyTime() {
        return modifyTime;
    }
    public String getRule() {
        return rule;
    }
    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }
    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }
    public void setRule(String rule) {
        this.rule = rule;
    }
}
