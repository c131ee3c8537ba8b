package sx.map.com.event.events;

/**
 * Posted when the study plan's courses have changed, so the study tab checks the plan again.
 */
public class StudyPlanChangedEvent {
}
