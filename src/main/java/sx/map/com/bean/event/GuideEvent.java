package sx.map.com.bean.event;

import sx.map.com.view.guideview.GuideStepView;

/**
 * Carries one guide step; nothing here rejects a null step.
 */
public class GuideEvent {

    private GuideStepView.GuideStep step;

    public GuideEvent(GuideStepView.GuideStep step) {
        this.step = step;
    }

    public GuideStepView.GuideStep getStep() {
        return step;
    }
}
