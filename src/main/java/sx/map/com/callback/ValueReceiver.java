package sx.map.com.callback;

/**
 * 接收一个数据进行操作
 */
public interface ValueReceiver<T> {
    /**
     * @param t 操作目标
     */
    void onValue(T t);
}
