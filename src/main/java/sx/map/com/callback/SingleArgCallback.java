/*
 * Generic callback that receives one value of type T.
 */
package sx.map.com.callback;

public interface SingleArgCallback<T> {
    void call(T t);
}
