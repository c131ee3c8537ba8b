package map.com.utils;

import android.text.TextUtils;

import f.a.d1.c_2;
import f.a.d1.e_2;
import f.a.l;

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

    private ConcurrentHashMap<Object, List<c_2>> subscribers = new ConcurrentHashMap<>();

    public List<c_2> getSubscribers(Object obj) {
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
                for (c_2 c : subscribers.get(obj)) {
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
            List<c_2> list = subscribers.get(obj);
            if (list == null)
                return;
            int size = list.size();
            if (size <= 0)
                return;
            c_2 c = list.get(size - 1);
            if (c != null) {
                c.onNext(o);
            }
        } catch (Exception e) {
            FileLogger.debug(TAG, e.toString());
        }
    }

    public synchronized <T> c_2<T> subscribe(Object obj) {
        List<c_2> list = subscribers.get(obj);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(obj, list);
        }
        e_2<T> subject = e_2.S8();
        list.add(subject);
        return subject;
    }

    @SuppressWarnings("rawtypes")
    public synchronized void unsubscribe(Object obj, l subscriber) {
        List<c_2> list = subscribers.get(obj);
        if (list == null || subscriber == null || !(subscriber instanceof c_2)) {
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
