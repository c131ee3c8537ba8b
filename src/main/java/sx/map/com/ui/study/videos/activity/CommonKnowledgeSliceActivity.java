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
     * Takes no arguments. The screen's content comes only from the fragment added in doBusiness.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CommonKnowledgeSliceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void doBusiness() {
        // A new KnowledgeSliceFragment instance is created on each call, for the
        // fl_knowledge_slice container.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_knowledge_slice, new KnowledgeSliceFragment()).commit();
    }
}
