package sx.map.com.bean;

import java.util.List;

/**
 * One page of the replies to an article comment.
 */
public class EssaysSecondCommentBean {
    public String total;
    public List<CommunityCommentBean> list;
}
