package sx.map.com.event.events;

/**
 * Posted (sticky) once the student's majors are known, so the study tab can show the current one.
 */
public class MajorGotEvent {
}
