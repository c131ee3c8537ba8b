/*
 * Holds one level-and-profession pair that a student can pick from. It stores two id/name pairs as
 * strings and has plain getters and setters and no other logic.
 */
package sx.map.com.bean.scholarship;

/**
 *  得到学生可用的专业信息Bean
 */
public class AvailableProfessionBean {

        /**
         * Ids are held as strings here, while RspApplyListBean holds levelId and professionId as
         * ints.
         */
        private String levelId;//层次id
        private String levelTypeName;//层次名称
        private String professionId;//专业id
        private String  professionName;//专业名称

        public String getLevelId() {
                return levelId;
        }

        public String getLevelTypeName() {
                return levelTypeName;
        }

        public String getProfessionId() {
                return professionId;
        }

        public String getProfessionName() {
                return professionName;
        }

        public void setLevelId(String levelId) {
                this.levelId = levelId;
        }

        public void setLevelTypeName(String levelTypeName) {
                this.levelTypeName = levelTypeName;
        }

        public void setProfessionId(String professionId) {
                this.professionId = professionId;
        }

        public void setProfessionName(String professionName) {
                this.professionName = professionName;
        }
}
