package sx.map.com.bean;

import java.util.List;

/**
 * One page of an article's comments (sapp/sapp-api/article/getArticleComment): the total, the
 * page size, and the rows, each with up to two of its replies.
 */
public class ArticleCommentBean {
    public String total;
    public int size;
    public List<ListBean> list;

    public static class ListBean {
        public String commentId;
        public String memberId;
        public String genseeNickname;
        public String iconUrl;
        public String content;
        public String createDate;
        public String currentDate;
        public String thumbsUpCount;
        public String haveThumbsup;
        public String commentCount;
        public List<SecondArticleCommentVOListBean> secondArticleCommentVOList;

        /** A reply shown under its comment. */
        public static class SecondArticleCommentVOListBean {
            public String commentId;
            public String memberId;
            public String genseeNickname;
            public String content;
        }
    }
}
