package sx.map.com.bean;

/**
 * 主题数据实体
 */
public class TopicListBean {
}
