/*
 * Keeps, per key, a list of RxJava PublishProcessors. subscribe(key) appends a new processor for
 * the caller to observe, and publish, publishAt or publishLast push events into that key's list.
 * One shared instance holds the map. subscribe, unsubscribe, clearSubscribers and publish all lock
 * on that instance, so a broadcast never interleaves with list changes made through those methods.
 * getDefault hands out greenrobot's bus, which has no link to the processor map.
 */
package map.com.utils;

import android.text.TextUtils;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import map.com.utils.FileLogger;

/**
 * Description:事件
 */
public class EventBus {
	public static final String TAG = "f1";
	
	private static EventBus instance;

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    private ConcurrentHashMap<Object, List<FlowableProcessor>> subscribers = new ConcurrentHashMap<>();

    /** The screens that call EventBus.getDefault() mean greenrobot's EventBus (@Subscribe methods). */
    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    /**
     * Returns the map's own list rather than a copy, so changing it changes who receives events;
     * null when the key was never subscribed.
     */
    public List<FlowableProcessor> getSubscribers(Object key) {
        try {
            return subscribers.get(key);
        } catch (Exception e) {}
        return null;
    }
    
    /**
     * Keys by getClass().getName(), so a subscriber must pass the event type's fully qualified
     * class name as its key.
     */
    public void publishByClass(Object event) {
        publish(event.getClass().getName(), event);
    }

    public void publish(Object key, Object event) {
        synchronized (this) {
            try {
                // With no list for the key, get returns null and the loop throws; the catch turns
                // that into a silent no-op.
                for (FlowableProcessor c : subscribers.get(key)) {
                    if (c != null) {
                        c.onNext(event);
                    }
                }
            } catch (Exception e) {}
        }
    }

    public void publishAt(Object key, int index, Object event) {
        try {
            // The index counts subscriptions in the order subscribe added them; a missing key or
            // out-of-range index is only logged.
            subscribers.get(key).get(index).onNext(event);
        } catch (Exception e) {
            FileLogger.debug(TAG, e.toString());
        }
    }

    public void publishLast(Object key, Object event) {
        try {
            List<FlowableProcessor> list = subscribers.get(key);
            if (list == null)
                return;
            int size = list.size();
            if (size <= 0)
                return;
            FlowableProcessor c = list.get(size - 1);
            if (c != null) {
                c.onNext(event);
            }
        } catch (Exception e) {
            FileLogger.debug(TAG, e.toString());
        }
    }

    /**
     * Each call adds a fresh processor, so one key can feed many subscribers and each one receives
     * every broadcast.
     */
    public synchronized <T> FlowableProcessor<T> subscribe(Object key) {
        List<FlowableProcessor> list = subscribers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(key, list);
        }
        PublishProcessor<T> subject = PublishProcessor.create();
        list.add(subject);
        return subject;
    }

    @SuppressWarnings("rawtypes")
    public synchronized void unsubscribe(Object key, Flowable subscriber) {
        List<FlowableProcessor> list = subscribers.get(key);
        if (list == null || subscriber == null || !(subscriber instanceof FlowableProcessor)) {
            return;
        }
        list.remove(subscriber);
    }

    public synchronized void clearSubscribers(Object key) {
        if(TextUtils.isEmpty((CharSequence) key)) {
        	return;
        }
        // Empties the list in place, so the key stays mapped and later subscribe calls reuse the
        // same list.
        if(subscribers.get(key) != null) {
        	subscribers.get(key).clear();
        }
    }
}
