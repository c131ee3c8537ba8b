/*
 * Carries no data; an instance's only content is its type.
 */
package sx.map.com.e.event;

public class NotifyEvent {
}
