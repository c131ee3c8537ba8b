package sx.map.com.event.bean;

/**
 * Posted on the EventBus when the "mine" page has loaded the student's major information.
 */
public class MajorInfoLoadedEvent {
}
