/*
 * Supplies the activity_mine_exam_enter_4 layout; its view setup and data hooks are empty, so the
 * layout is shown unchanged.
 */
package sx.map.com.ui.home.exam.fragment;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;

public class ExamEnterFragment extends BaseFragment {

    @Override
    public int getLayoutId2() {
        return R.layout.activity_mine_exam_enter_4;
    }

    @Override
    public void initViews2() {
    }

    @Override
    public void initData3() {
    }
}
