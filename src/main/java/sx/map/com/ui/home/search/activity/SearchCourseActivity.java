/*
 * Runs the course search screen, which switches between two fragments in one container: a
 * search-history list while the query is blank and a course result list while it has text. The
 * activity listens to its own search box. Each text change either passes the trimmed keyword to
 * the result fragment or shows and reloads the history. Fragments are tagged with their class
 * simple name, so instances restored by the fragment manager are reused in place of the field
 * defaults.
 */
package sx.map.com.ui.home.search.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.home.search.fragment.SearchCourseFragment;
import sx.map.com.ui.home.search.fragment.SearchCourseHistoryFragment;
import sx.map.com.view.ClearableEditTextWithIcon;

/**
 * 课程搜索主页
 */
@SuppressLint("NonConstantResourceId")
public class SearchCourseActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.btn_search)
    TextView searchCancel;
    @BindView(R.id.edt_search)
    ClearableEditTextWithIcon searchCourseEt;
    /**
     * These are default instances, which initData replaces with any fragment already attached
     * under the matching tag.
     */
    private SearchCourseFragment courseFragment = new SearchCourseFragment();
    private SearchCourseHistoryFragment historyFragment = new SearchCourseHistoryFragment();
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_search_course;
    }

    @Override
    public void initData() {
        searchCourseEt.setDeleteImage(R.mipmap.ic_et_delete);
        searchCourseEt.setHint("请输入要搜索的课程名称");
        fragmentManager = getSupportFragmentManager();
        // After recreation the manager already holds the fragments, so the restored ones are
        // adopted to keep the fields pointing at what is on screen.
        androidx.fragment.app.Fragment restoredHistory = fragmentManager.findFragmentByTag(SearchCourseHistoryFragment.class.getSimpleName());
        if (restoredHistory instanceof SearchCourseHistoryFragment) {
            historyFragment = (SearchCourseHistoryFragment) restoredHistory;
        }
        androidx.fragment.app.Fragment restoredCourse = fragmentManager.findFragmentByTag(SearchCourseFragment.class.getSimpleName());
        if (restoredCourse instanceof SearchCourseFragment) {
            courseFragment = (SearchCourseFragment) restoredCourse;
        }
        // The history fragment is added only when it is neither added nor found by tag, which
        // prevents a second copy after recreation.
        if (!historyFragment.isAdded() && fragmentManager.findFragmentByTag(SearchCourseHistoryFragment.class.getSimpleName()) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Pending transactions are flushed before this add so that earlier commits are applied
            // first.
            fragmentManager.executePendingTransactions();
            transaction.add(R.id.search_container, historyFragment, SearchCourseHistoryFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void initListener() {
        searchCancel.setOnClickListener(v -> finish());
        searchCourseEt.addTextChangedListener(this);
    }


    private void showSearchResult(String key) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The result fragment is shown if it is already in the manager and otherwise added under
        // its tag. In both cases the history fragment is hidden.
        if (courseFragment.isAdded() && fragmentManager.findFragmentByTag(SearchCourseFragment.class.getSimpleName()) != null) {
            transaction.hide(historyFragment).show(courseFragment);
        } else {
            fragmentManager.executePendingTransactions();
            transaction.hide(historyFragment).add(R.id.search_container, courseFragment, SearchCourseFragment.class.getSimpleName());
        }
        // The keyword is passed before the commit. If the result fragment has no view yet, it only
        // stores the keyword and applies it once its courses load.
        courseFragment.filterByKeyword(key);
        transaction.commit();
    }

    public void setSearchText(String text) {
        // Setting the text fires afterTextChanged, so clicking a history entry runs the same
        // search as typing.
        searchCourseEt.setText(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty: for example, "  " trims to "" and returns the
        // screen to the history list.
        String key = s.toString().trim();
        if (key.length() > 0) {
            showSearchResult(key);
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(courseFragment).show(historyFragment);
            transaction.commit();
            // The history is reloaded each time the box is cleared, so the list reflects what is
            // currently stored.
            historyFragment.refreshHistory();
        }
    }
}
