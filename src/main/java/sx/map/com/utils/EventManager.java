package sx.map.com.utils;

/**
 * The keyed event bus under the name the course-index screens use: the same bus (and keys) as
 * {@link RxBus}.
 */
public class EventManager extends RxBus {
}
