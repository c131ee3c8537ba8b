/*
 * Public-field record of a profession, with its level, display flags and a freeze code.
 */
package sx.map.com.bean;

import android.text.TextUtils;

public class ProfessionBean {
    public String professionId;
    public String professionName;
    public boolean isShowArrow;
    public boolean isSelected;
    public String levelId;
    public String levelName;
    public String freezeState;
    public boolean isShowFrozen;
    public boolean isFrozen;
    /**
     * Derived only from freezeState and true just for the exact string "2"; it ignores the
     * isFrozen field.
     */
    public boolean isFreeze() {
        if (!TextUtils.isEmpty(freezeState) && "2".equals(freezeState)) {
            return true;
        }
        return false;
    }
}
