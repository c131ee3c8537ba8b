/*
 * Builds one ViewPager2 page per entry of the papers list. Entries that are not questions become
 * type-header pages, material questions become material pages, and all other questions become
 * plain question pages. Each fragment receives only the position and mode, not the entry itself.
 */
package sx.map.com.ui.study.exam.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import sx.map.com.ui.study.exam.data.Paper;
import sx.map.com.ui.study.exam.data.Question;
import sx.map.com.ui.study.exam.fragment.QuestionFragment;
import sx.map.com.ui.study.exam.fragment.QuestionMaterialFragment;
import sx.map.com.ui.study.exam.fragment.QuestionTypeFragment;

public class QuestionPagerAdapter extends FragmentStateAdapter {

    private List<Paper> papers;
    private int mode;

    public QuestionPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * The list is stored without notifying, so the caller must trigger a data change for the pager
     * to see it.
     */
    public void setPapers(List<Paper> papers, int mode) {
        this.papers = papers;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return papers == null ? 0 : papers.size();
    }

    @Override
    public long getItemId(int position) {
        // This keeps the default id, which follows the position, so pages are matched by index
        // rather than by entry.
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Paper paper = papers.get(position);
        if (!paper.isQuestion()) {
            return QuestionTypeFragment.newInstance(position, mode);
        } else if (((Question) paper).isMaterialQuestion()) {
            return QuestionMaterialFragment.newInstance(position, mode);
        } else {
            return QuestionFragment.newInstance(position, mode);
        }
    }
}
