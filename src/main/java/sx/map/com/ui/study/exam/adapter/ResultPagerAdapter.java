/*
 * Supplies the result screen's two fixed pages: position 0 is the statistics page, and every other
 * position gets the error-knowledge page.
 */
package sx.map.com.ui.study.exam.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import sx.map.com.ui.study.exam.fragment.ErrorKnowledgeFragment;
import sx.map.com.ui.study.exam.fragment.StatisticsFragment;

public class ResultPagerAdapter extends FragmentStateAdapter {

    public ResultPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return StatisticsFragment.newInstance();
        } else {
            return ErrorKnowledgeFragment.newInstance();
        }

    }

    @Override
    public int getItemCount() {
        // This must stay in step with createFragment, which treats everything past 0 as the second
        // page.
        return 2;
    }
}
