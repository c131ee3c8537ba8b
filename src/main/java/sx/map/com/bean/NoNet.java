package sx.map.com.bean;

/**
 * Description: 没网的Event
 */

public class NoNet {
    /**
     * Carries no data. Receiving an instance of this type is itself the signal.
     */
    public NoNet() {
    }
}
