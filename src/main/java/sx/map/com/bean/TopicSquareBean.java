package sx.map.com.bean;

/**
 * @title 话题广场bean
 */
public class TopicSquareBean {
}
