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

    public List<FlowableProcessor> getSubscribers(Object obj) {
        try {
            return subscribers.get(obj);
        } catch (Exception e) {}
        return null;
    }
    
    public void publishByClass(Object o) {
        publish(o.getClass().getName(), o);
    }

    public void publish(Object obj, Object o) {
        synchronized (this) {
            try {
                for (FlowableProcessor c : subscribers.get(obj)) {
                    if (c != null) {
                        c.onNext(o);
                    }
                }
            } catch (Exception e) {}
        }
    }

    public void publishAt(Object obj, int largerThan, Object o) {
        try {
            subscribers.get(obj).get(largerThan).onNext(o);
        } catch (Exception e) {
            FileLogger.debug(TAG, e.toString());
        }
    }

    public void publishLast(Object obj, Object o) {
        try {
            List<FlowableProcessor> list = subscribers.get(obj);
            if (list == null)
                return;
            int size = list.size();
            if (size <= 0)
                return;
            FlowableProcessor c = list.get(size - 1);
            if (c != null) {
                c.onNext(o);
            }
        } catch (Exception e) {
            FileLogger.debug(TAG, e.toString());
        }
    }

    public synchronized <T> FlowableProcessor<T> subscribe(Object obj) {
        List<FlowableProcessor> list = subscribers.get(obj);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(obj, list);
        }
        PublishProcessor<T> subject = PublishProcessor.create();
        list.add(subject);
        return subject;
    }

    @SuppressWarnings("rawtypes")
    public synchronized void unsubscribe(Object obj, Flowable subscriber) {
        List<FlowableProcessor> list = subscribers.get(obj);
        if (list == null || subscriber == null || !(subscriber instanceof FlowableProcessor)) {
            return;
        }
        list.remove(subscriber);
    }

    public synchronized void clearSubscribers(Object obj) {
        if(TextUtils.isEmpty((CharSequence) obj)) {
        	return;
        }
        if(subscribers.get(obj) != null) {
        	subscribers.get(obj).clear();
        }
    }
}
