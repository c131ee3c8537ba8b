package sx.map.com.view.pullableview;

/**
 * 一个内部View可以下拉刷新的View应该实现的接口
 */
public interface Pullable {
    /**
     * 判断是否可以下拉刷新
     */
    boolean canPullDown();

    /**
     * 判断是否可以上拉加载
     */
    boolean canPullUp();
}
