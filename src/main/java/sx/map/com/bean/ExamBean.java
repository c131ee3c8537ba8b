/*
 * Models a practice or exam question set as a three-level tree. The root holds the current
 * position as three numbers, a total, and a list of TitleListBean entries, and each entry may hold
 * a list of SmallTitleListBean children. Every class in the tree implements Serializable so the
 * whole set can be written as one object graph through Java serialization. None declares a
 * serialVersionUID, so the JVM computes one from each class's shape, and adding, removing or
 * retyping a field makes data serialized earlier unreadable. No method computes anything:
 * positions and counts are stored as given, mostly as Strings.
 */
package sx.map.com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：练习考试公共数据
 */

public class ExamBean implements Serializable {
    /**
     * The current position is split across three String fields. Nothing here keeps them consistent
     * with titleList or with each other, so whoever changes the position must update all three
     * together.
     */
    private String currentBigNo;
    private String currentSeqNo;
    private String currentSmallNo;
    /**
     * Serialization writes this list together with its elements, so the runtime List
     * implementation must itself be serializable, as ArrayList is; otherwise writing fails with
     * NotSerializableException.
     */
    private List<TitleListBean> titleList;
    /**
     * totalNum is a String that is never derived from titleList.size(), so the two can disagree,
     * and a caller needing a number must parse it.
     */
    private String totalNum;

    public String getCurrentBigNo() {
        return currentBigNo;
    }

    public String getCurrentSeqNo() {
        return currentSeqNo;
    }

    public String getCurrentSmallNo() {
        return currentSmallNo;
    }

    public List<TitleListBean> getTitleList() {
        return titleList;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setCurrentBigNo(String currentBigNo) {
        this.currentBigNo = currentBigNo;
    }

    public void setCurrentSeqNo(String currentSeqNo) {
        this.currentSeqNo = currentSeqNo;
    }

    public void setCurrentSmallNo(String currentSmallNo) {
        this.currentSmallNo = currentSmallNo;
    }

    public void setTitleList(List<TitleListBean> titleList) {
        this.titleList = titleList;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Static nested, so an entry carries no hidden reference to an enclosing ExamBean and
     * serializes on its own.
     */
    public static class TitleListBean implements Serializable {
        private String bigNo;
        private String chapterId;
        private String courseId;
        /**
         * The only primitive field in the tree. It defaults to 0 when never set, so an unset value
         * cannot be told apart from an explicit 0.
         */
        private int currentChildPosition;
        private String parentId;
        private String professionId;
        private String seqNo;
        /**
         * Typed Object here but String in SmallTitleListBean. Whatever value it holds at run time
         * must be Serializable, or serializing the whole ExamBean throws NotSerializableException.
         */
        private Object smallNo;
        /**
         * Children of this entry; this may be null or empty. Each child repeats its own bigNo,
         * seqNo and smallNo instead of pointing back to this parent.
         */
        private List<SmallTitleListBean> smallTitleList;
        private String titleId;
        private String type;

        public String getBigNo() {
            return bigNo;
        }

        public String getChapterId() {
            return chapterId;
        }

        public String getCourseId() {
            return courseId;
        }

        public int getCurrentChildPosition() {
            return currentChildPosition;
        }

        public String getParentId() {
            return parentId;
        }

        public String getProfessionId() {
            return professionId;
        }

        public String getSeqNo() {
            return seqNo;
        }

        public Object getSmallNo() {
            return smallNo;
        }

        public List<SmallTitleListBean> getSmallTitleList() {
            return smallTitleList;
        }

        public String getTitleId() {
            return titleId;
        }

        public String getType() {
            return type;
        }

        public void setBigNo(String bigNo) {
            this.bigNo = bigNo;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCurrentChildPosition(int currentChildPosition) {
            this.currentChildPosition = currentChildPosition;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setProfessionId(String professionId) {
            this.professionId = professionId;
        }

        public void setSeqNo(String seqNo) {
            this.seqNo = seqNo;
        }

        public void setSmallNo(Object smallNo) {
            this.smallNo = smallNo;
        }

        public void setSmallTitleList(List<SmallTitleListBean> smallTitleList) {
            this.smallTitleList = smallTitleList;
        }

        public void setTitleId(String titleId) {
            this.titleId = titleId;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Leaf level of the tree. It copies identifying fields such as bigNo, chapterId and
         * parentId as Strings rather than holding a reference to its parent object.
         */
        public static class SmallTitleListBean implements Serializable {
            private String bigNo;
            private String chapterId;
            private String parentId;
            private String seqNo;
            private String smallNo;
            /**
             * Typed Object, so any value can be stored here. As with smallNo in the parent class,
             * that value must be Serializable or writing the tree fails.
             */
            private Object smallTitleList;
            private String titleId;
            private String type;

            public String getBigNo() {
                return bigNo;
            }

            public String getChapterId() {
                return chapterId;
            }

            public String getParentId() {
                return parentId;
            }

            public String getSeqNo() {
                return seqNo;
            }

            public String getSmallNo() {
                return smallNo;
            }

            public Object getSmallTitleList() {
                return smallTitleList;
            }

            public String getTitleId() {
                return titleId;
            }

            public String getType() {
                return type;
            }

            public void setBigNo(String bigNo) {
                this.bigNo = bigNo;
            }

            public void setChapterId(String chapterId) {
                this.chapterId = chapterId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setSeqNo(String seqNo) {
                this.seqNo = seqNo;
            }

            public void setSmallNo(String smallNo) {
                this.smallNo = smallNo;
            }

            public void setSmallTitleList(Object smallTitleList) {
                this.smallTitleList = smallTitleList;
            }

            public void setTitleId(String titleId) {
                this.titleId = titleId;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
