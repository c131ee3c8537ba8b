package sx.map.com.listener;

/**
 * The load-ended callback under the listener package's name: {@link sx.map.com.callback.LoadCallback}.
 */
public abstract class LoadCallback extends sx.map.com.callback.LoadCallback {
}
