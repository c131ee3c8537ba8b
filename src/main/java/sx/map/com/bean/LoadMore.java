/*
 * Holds one public mutable paging flag; nothing restricts it to the three constants below.
 */
package sx.map.com.bean;

public class LoadMore {
	/**
	 * 加载更多：初始化状态为-1表示当前没有更多数据了
	 * NULL_MORE表示返回了空数据，NO_MORE表示没有更多数据,  LOAD_MORE表示可以继续加载
	 */
	public static final int NO_MORE=-1;
	public static final int NULL_MORE=1;
	public static final int LOAD_MORE=0;
	public int state=NO_MORE;

}
