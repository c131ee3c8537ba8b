package sx.map.com.event.message;

import sx.map.com.eventbus.event.RefreshApplyListEvent;

/**
 * Posted after an application was revoked. It is a RefreshApplyListEvent, so the list screen
 * reloads.
 */
public class ApplyRevokedEvent extends RefreshApplyListEvent {
}
