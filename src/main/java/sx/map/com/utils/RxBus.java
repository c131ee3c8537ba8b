package sx.map.com.utils;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;

import map.com.utils.EventBus;

/**
 * The keyed Rx bus of the older screens, under their method names; it works on
 * map.com.utils.EventBus's one instance, so every bus name shares the same keys.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    private EventBus bus() {
        return EventBus.getInstance();
    }

    public <T> FlowableProcessor<T> register(String key) {
        return bus().subscribe(key);
    }

    public <T> FlowableProcessor<T> subscribe(String key) {
        return register(key);
    }

    public <T> FlowableProcessor<T> getProcessor(String key) {
        return register(key);
    }

    public <T> FlowableProcessor<T> toObservable(String key) {
        return register(key);
    }

    public void unregister(String key, Flowable processor) {
        bus().unsubscribe(key, processor);
    }

    public void unsubscribe(String key, Flowable processor) {
        unregister(key, processor);
    }

    /** Drops every subscriber of the key. */
    public void unregister(String key) {
        bus().clearSubscribers(key);
    }

    public void remove(String key) {
        unregister(key);
    }

    public void post(String key, Object event) {
        bus().publish(key, event);
    }

    public void send(String key, Object event) {
        post(key, event);
    }
}
