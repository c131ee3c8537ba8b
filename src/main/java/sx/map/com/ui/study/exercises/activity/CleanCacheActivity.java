/*
 * Declares an activity that reports 0 as its layout id.
 */
package sx.map.com.ui.study.exercises.activity;

import sx.map.com.ui.base.BaseActivity;

public class CleanCacheActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
