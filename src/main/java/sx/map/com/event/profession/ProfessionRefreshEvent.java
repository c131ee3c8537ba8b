package sx.map.com.event.profession;

/**
 * Posted when the list of majors must be fetched again (for instance after a major was frozen).
 */
public class ProfessionRefreshEvent {
}
