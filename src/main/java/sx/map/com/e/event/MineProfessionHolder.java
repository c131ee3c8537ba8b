/*
 * Mutable holder of one MineProfessionInfoBean: setProfession swaps the held bean, and
 * getProfession returns that same reference, which may be null if null was passed in.
 */
package sx.map.com.e.event;

import sx.map.com.bean.MineProfessionInfoBean;

/**
 * 持有专业信息
 */
public class MineProfessionHolder {
    private MineProfessionInfoBean profession;

    public MineProfessionHolder(MineProfessionInfoBean profession) {
        this.profession = profession;
    }

    public MineProfessionInfoBean getProfession() {
        return profession;
    }

    /**
     * 切换专业
     */
    public void setProfession(MineProfessionInfoBean profession) {
        this.profession = profession;
    }
}
