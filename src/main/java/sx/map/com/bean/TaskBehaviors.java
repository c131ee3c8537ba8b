/*
 * Wraps a list of behaviorCode and num pairs. The list is never created here, so getBehaviorCodes
 * returns null until setBehaviorCodes supplies one, and the setter keeps the caller's list
 * reference as is.
 */
package sx.map.com.bean;

import java.util.List;

public class TaskBehaviors {
    public List<Item> getBehaviorCodes() {
        return behaviorCodes;
    }

    public void setBehaviorCodes(List<Item> behaviorCodes) {
        this.behaviorCodes = behaviorCodes;
    }

    List<Item> behaviorCodes;

    public static class Item {
        private int behaviorCode;
        private int num;

        /**
         * This is the only constructor, so every Item needs both values up front.
         */
        public Item(int behaviorCode, int num) {
            this.behaviorCode = behaviorCode;
            this.num = num;
        }

        public int getBehaviorCode() {
            return behaviorCode;
        }

        public void setBehaviorCode(int behaviorCode) {
            this.behaviorCode = behaviorCode;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
