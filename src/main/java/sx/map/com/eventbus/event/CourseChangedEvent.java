package sx.map.com.eventbus.event;

import sx.map.com.event.events.StudyPlanChangedEvent;

/**
 * Posted when the study plan's courses were saved. It is a StudyPlanChangedEvent, so the study
 * tab rebuilds its course tabs.
 */
public class CourseChangedEvent extends StudyPlanChangedEvent {
}
