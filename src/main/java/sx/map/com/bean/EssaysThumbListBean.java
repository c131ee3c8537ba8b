package sx.map.com.bean;

import java.util.List;

/**
 * One page of the members who liked an article (sapp/sapp-api/article/getThumbsUpList).
 */
public class EssaysThumbListBean {
    public String total;
    public List<ListBean> list;

    public static class ListBean {
        public String memberId;
        public String genseeNickname;
        public String iconUrl;
        public String signature;
        /** "0" not followed, "1" followed, "2" following each other. */
        public String followState;
    }
}
