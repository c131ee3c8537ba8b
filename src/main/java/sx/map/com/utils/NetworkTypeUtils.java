package sx.map.com.utils;

/**
 * The connection type as {@link map.com.utils.NetworkUtils} tells it: -1 none, 0 mobile, 1 Wi-Fi.
 */
public class NetworkTypeUtils extends map.com.utils.NetworkUtils {
}
