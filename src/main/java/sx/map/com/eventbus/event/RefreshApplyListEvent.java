package sx.map.com.eventbus.event;

/**
 * Posted when the scholarship applications changed; ScholarshipMainActivity reloads its list.
 */
public class RefreshApplyListEvent {
}
