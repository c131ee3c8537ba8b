package sx.map.com.bean;

/**
 * description: 首页item
 */
public class HomeItem {
}
