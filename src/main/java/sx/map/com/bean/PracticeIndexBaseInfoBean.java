/*
 * Holds the practice home page summary: the current profession and level, collection and
 * wrong-answer counts as strings, and a list of ProfessionInfo entries that each report their own
 * frozen state. The bean-level freeze flag is a separate boolean set through setFreeze and is not
 * computed from the list entries, so changing one does not change the other.
 */
package sx.map.com.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 练习首页基础信息
 */
public class PracticeIndexBaseInfoBean {
    private String currentProfessionId;
    private String currentProfessionName;
    private String levelName;
    private String collectionNumber;//收藏数量
    private String wrongNumber;//错题数量
    /**
     * Null until setInfoListBean is called, and the getter hands back the same list reference, so
     * edits made through it change this bean.
     */
    private List<ProfessionInfo> infoListBean;
    /**
     * Defaults to false, and only setFreeze changes it.
     */
    private boolean isFreeze = false;


    public boolean isFreeze() {
        return isFreeze;
    }

    public void setFreeze(boolean freeze) {
        isFreeze = freeze;
    }

    public String getCurrentProfessionId() {
        return currentProfessionId;
    }

    public void setCurrentProfessionId(String currentProfessionId) {
        this.currentProfessionId = currentProfessionId;
    }

    public String getCurrentProfessionName() {
        return currentProfessionName;
    }

    public void setCurrentProfessionName(String currentProfessionName) {
        this.currentProfessionName = currentProfessionName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCollectionNumber() {
        return collectionNumber;
    }

    public void setCollectionNumber(String collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public String getWrongNumber() {
        return wrongNumber;
    }

    public void setWrongNumber(String wrongNumber) {
        this.wrongNumber = wrongNumber;
    }

    public List<ProfessionInfo> getInfoListBean() {
        return infoListBean;
    }

    public void setInfoListBean(List<ProfessionInfo> infoListBean) {
        this.infoListBean = infoListBean;
    }

    /**
     * One selectable profession, with its level name and a freeze code.
     */
    public static class ProfessionInfo {
        private String levelName;
        private String professionId;
        private String professionName;
        /**
         * Kept as a string code and read only by isFreeze below.
         */
        private String freezeState;

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getProfessionId() {
            return professionId;
        }

        public String getFreezeState() {
            return freezeState;
        }

        public void setFreezeState(String freezeState) {
            this.freezeState = freezeState;
        }

        public void setProfessionId(String professionId) {
            this.professionId = professionId;
        }

        public String getProfessionName() {
            return professionName;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        // freezeState "2" marks a frozen profession
        public boolean isFreeze() {
            // A null or empty freezeState gives false, and only the exact string "2" gives true,
            // so values such as "02" or " 2" also give false.
            if (!TextUtils.isEmpty(freezeState) && "2".equals(freezeState)) {
                return true;
            }
            return false;
        }
    }
}
