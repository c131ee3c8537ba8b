// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). The session list (one session per shop), kept in memory, with its listeners.
package com.qiyukf.unicorn.api.pop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one Session per shop id in a static in-memory map and tells the registered listeners about
 * changes. record and touch update a session outside any listener call, then push the whole list,
 * newest first, to every listener. deleteSession reports only removals that found a session, and
 * clear tells no one.
 */
public class POPManager {

    private static final Map<String, Session> sessions = new LinkedHashMap<>();
    private static final List<OnSessionListChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized List<Session> getSessionList() {
        List<Session> list = new ArrayList<>(sessions.values());
        list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public static void addOnSessionListChangeListener(OnSessionListChangedListener listener, boolean add) {
        if (listener == null) {
            return;
        }
        if (add) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            listeners.remove(listener);
        }
    }

    public static synchronized int getUnreadCount(String shopId) {
        int n = 0;
        for (Session s : sessions.values()) {
            if (shopId == null || shopId.equals(s.getContactId())) {
                n += s.getUnreadCount();
            }
        }
        return n;
    }

    public static void deleteSession(String shopId, boolean clearMsgHistory) {
        Session removed;
        synchronized (POPManager.class) {
            removed = sessions.remove(shopId);
        }
        if (removed != null) {
            for (OnSessionListChangedListener l : listeners) {
                l.onSessionDelete(shopId);
            }
        }
    }

    /** Records a message in the shop's session (read unless incoming) and tells the listeners. */
    public static void record(String shopId, String content, boolean incoming) {
        synchronized (POPManager.class) {
            Session s = sessions.get(shopId);
            int unread = (s == null ? 0 : s.getUnreadCount()) + (incoming ? 1 : 0);
            if (s == null) {
                sessions.put(shopId, new Session(shopId, content, System.currentTimeMillis(), unread));
            } else {
                s.update(content, System.currentTimeMillis(), unread);
            }
        }
        notifyUpdate();
    }

    public static void touch(String shopId, String title) {
        synchronized (POPManager.class) {
            Session s = sessions.get(shopId);
            if (s != null) {
                s.update(s.getContent(), s.getTime(), 0);
            } else {
                sessions.put(shopId, new Session(shopId, "", System.currentTimeMillis(), 0));
            }
        }
        notifyUpdate();
    }

    public static synchronized void clear() {
        sessions.clear();
    }

    private static void notifyUpdate() {
        List<Session> list = getSessionList();
        for (OnSessionListChangedListener l : listeners) {
            l.onSessionUpdate(list);
        }
    }
}
