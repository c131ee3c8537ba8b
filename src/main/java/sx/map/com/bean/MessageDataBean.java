/*
 * Groups a count, a list of contacts and a list of notices; the notices sort by a three-level rank
 * on type.
 */
package sx.map.com.bean;

import java.util.List;

public class MessageDataBean {
    public String count;
    public List<MessageArrayBean> messageArray;
    public List<NoticesArrayBean> noticesArray;

    public static class NoticesArrayBean implements Comparable<NoticesArrayBean> {

        public int unReadNumber = 0;
        public String content;
        public String nickName;
        public String date;
        public long timeStamp;
        public int type;
        public String id;
        public String title;

        /**
         * An ascending sort puts types above 8 first, then type 8, then the rest; for example
         * types 3, 11, 8 order as 11, 8, 3, and equal ranks keep their order under a stable sort.
         */
        @Override
        public int compareTo(NoticesArrayBean noticesArrayBean) {
            int type = noticesArrayBean.type;
            return Integer.compare(rank(this.type), rank(type));
        }

        private static int rank(int type) {
            return (type > 8) ? 0 : (type == 8) ? 1 : 2;
        }
    }

    public static class MessageArrayBean {
        public String accid;
        public String levelName;
        public String name;
        public String nickName;
        public long qiyuId;
        public String shopCode;
        public String type;
        public String uid;

        /**
         * Builds a placeholder notice with type 11, so it ranks 0 and sorts ahead of type 8 and
         * lower.
         */
        public static NoticesArrayBean toNotiArrayBean() {
            NoticesArrayBean noticesArrayBean = new NoticesArrayBean();
            noticesArrayBean.content = "暂无消息";
            noticesArrayBean.type = 11;
            noticesArrayBean.title = "我的老师";
            return noticesArrayBean;
        }


        /**
         * Null-safe: a null type returns false, and only the exact string "3" returns true.
         */
        public boolean isWelfareCustomerService() {
            return type != null && type.equals("3");
        }
    }
}
