/*
 * Opens a screen with a title bar whose only content is a KnowledgeSliceFragment, placed in the
 * fl_knowledge_slice container when doBusiness runs.
 */
package sx.map.com.ui.study.videos.activity;

import android.content.Context;
import android.content.Intent;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.videos.fragment.classtable.KnowledgeSliceFragment;

public class CommonKnowledgeSliceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_knowledge_slice_layout;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    /**
     * Starts this activity with an explicit intent that carries no extras, so the fragment
     * receives no arguments from here.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CommonKnowledgeSliceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void doBusiness() {
        // A new KnowledgeSliceFragment is added to the fl_knowledge_slice container, unless a
        // recreated activity already got its fragment back.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_knowledge_slice) != null) {
            return;
        }
        // commit() schedules the add rather than running it at once, so the fragment is attached
        // after doBusiness returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_knowledge_slice, new KnowledgeSliceFragment()).commit();
    }
}
