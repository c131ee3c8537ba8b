package sx.map.com.event.plan;

import sx.map.com.event.events.StudyPlanChangedEvent;

/**
 * Posted when courses were added to or taken out of the study plan; as a StudyPlanChangedEvent
 * it makes the study tab check the plan again.
 */
public class PlanChangedEvent extends StudyPlanChangedEvent {
    private final String message;
    private final int code;

    public PlanChangedEvent(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
