/*
 * Keeps one location client for the whole app, created on the first getInstance() with address
 * lookup switched on. Screens register their own listener, call start(), and remove the listener
 * when done. The client is shared, so stop() halts it for every screen.
 */
package sx.map.com.utils;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import sx.map.com.app.App;

/** The device location (Baidu location SDK): one client for the app, listeners added and removed by the screens that ask. */
public class LocationManager {

    private static LocationManager instance;

    private final LocationClient client;

    private LocationManager() {
        // The client is built on the application object, not on the screen that asked first.
        client = new LocationClient(App.getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        // A second start() is skipped while the client runs; stop() makes no such check.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }
}
