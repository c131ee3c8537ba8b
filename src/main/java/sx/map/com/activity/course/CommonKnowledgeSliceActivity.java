/*
 * Shows one KnowledgeSliceFragment in the fl_knowledge_slice container. isShowTitleBar returns
 * false, and doBusiness sets the title text through TitleBarHelper and then adds the fragment.
 * Other screens open this activity through the static startActivity helper.
 */
package sx.map.com.activity.course;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.fragment.course.KnowledgeSliceFragment;
import sx.map.com.view.TitleBarHelper;

public class CommonKnowledgeSliceActivity extends BaseActivity {

    private KnowledgeSliceFragment sliceFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_knowledge_slice_layout;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void doBusiness() {
        TitleBarHelper.initTitle(this, getString(R.string.common_course_knowledge_slice_title));
        sliceFragment = new KnowledgeSliceFragment();
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // The fragment is added without addToBackStack, so Back closes the activity instead of
        // removing the fragment first.
        transaction.add(R.id.fl_knowledge_slice, sliceFragment).commit();
    }

    /**
     * The explicit intent carries no extras, so nothing from the caller reaches the fragment by
     * this route.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CommonKnowledgeSliceActivity.class);
        context.startActivity(intent);
    }
}
