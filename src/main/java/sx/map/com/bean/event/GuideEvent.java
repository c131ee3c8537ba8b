/*
 * Event that carries one GuideStepView.Step; the step is fixed at construction and read back
 * through its only getter.
 */
package sx.map.com.bean.event;

import sx.map.com.view.guideview.GuideStepView;

public class GuideEvent {

    private GuideStepView.Step step;

    public GuideEvent(GuideStepView.Step step) {
        this.step = step;
    }

    public GuideStepView.Step getStep() {
        return step;
    }
}
