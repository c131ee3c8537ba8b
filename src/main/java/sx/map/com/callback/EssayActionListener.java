package sx.map.com.callback;

import sx.map.com.bean.EssayBean;

/**
 * 文章列表上的点赞,评论,分享操作
 */
public interface EssayActionListener {
    /**
     * 点赞
     *
     * @param essay 被点赞文章
     */
    void onLike(EssayBean essay);

    /**
     * 评论
     *
     * @param essay 被评论文章
     */
    void onComment(EssayBean essay);

    /**
     * 分享
     *
     * @param essay 被分享文章
     */
    void onShare(EssayBean essay);

    /**
     * 收藏
     *
     * @param essay 被收藏文章
     */
    void onCollect(EssayBean essay);
}
