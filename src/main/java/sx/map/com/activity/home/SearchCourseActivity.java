/*
 * Runs a live course search: the activity watches its own search field, and each non-empty trimmed
 * change sends a keyword request whose JSON reply is parsed into SearchCourseBean items. Two
 * fragments share one container. The history fragment is added at start. The result fragment is
 * added on the first reply and only hidden or shown after that. Emptying the field hides the
 * results and refreshes and shows the history. A separate helper keeps the searched words in
 * SpUtils as one comma-prefixed string, with the newest first.
 */
package sx.map.com.activity.home;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.util.sys.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.SearchCourseBean;
import sx.map.com.bean.SxBean;
import sx.map.com.network.ApiClient;
import sx.map.com.network.ApiCallback2;
import sx.map.com.fragment.home.searchCourse.SearchCourseFragment;
import sx.map.com.fragment.home.searchCourse.SearchCourseHistoryFragment;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.ClearableEditTextWithIcon;

/**
 * The activity is its own TextWatcher and click listener. Of the watcher methods only
 * afterTextChanged does any work.
 */
public class SearchCourseActivity extends BaseActivity implements TextWatcher, View.OnClickListener {


    @BindView(R.id.search_container)
    FrameLayout mContainer;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_course_et)
    ClearableEditTextWithIcon searchCourseEt;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    /**
     * Created once in initData and reused for every search, so isAdded() tells a first result
     * apart from later ones.
     */
    private SearchCourseFragment searchFragment;
    private SearchCourseHistoryFragment historyFragment;
    private FragmentManager fragmentManager;
    /**
     * Carries the first result list into searchFragment; later lists go through setCourseData
     * instead.
     */
    private Bundle args;
    private ArrayList<SearchCourseBean> courseList;

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_search_course;
    }

    @Override
    public void initListener() {
        // The cancel text is the only view given this click listener, so onClick can finish
        // without checking which view was clicked.
        searchCancel.setOnClickListener(this);
        searchCourseEt.addTextChangedListener(this);
    }

    @Override
    public void initData() {

        // On KitKat and later the window draws the system bar background, so a top margin equal to
        // the status bar height keeps the search bar below the status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(rlSearch.getLayoutParams());
            ll.setMargins(0, AppUtils.getStatusBarHeight(this), 0, 0);
            rlSearch.setLayoutParams(ll);

            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // ARGB opaque white.
                window.setStatusBarColor(0xFFFFFFFF);
            }
        }

        searchCourseEt.setDeleteImage(R.mipmap.ic_et_delete);
        searchFragment = new SearchCourseFragment();
        args = new Bundle();
        historyFragment = new SearchCourseHistoryFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only the history fragment is added at start; the result fragment joins the container
        // when the first search reply arrives.
        transaction.add(R.id.search_container, historyFragment);
        // Unlike commit(), this does not throw if the activity state has already been saved, but
        // the change can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /***
     * 保存搜索的词
     * @param name
     */
    public void saveSearchWordsToHistory(String name) {
        // History is one string of comma-prefixed words, newest first, e.g. ",math,java".
        String cacheString = (String) SpUtils.get(SearchCourseActivity.this, "search_history", "");
        // The buffer starts as the cached string, so a new word is inserted in front of all older
        // ones.
        StringBuffer stringBuffer = new StringBuffer(cacheString);
        // A trailing comma makes every stored word, including the last, appear as ",word,". For
        // example, ",math,java" becomes ",math,java," and "java" matches.
        String padded = cacheString + ",";
        if (!padded.contains("," + name + ",")) {
            // New word: prepend it. For example, "c" on ",math,java" gives ",c,math,java", and "x"
            // on an empty cache gives ",x".
            stringBuffer.insert(0, "," + name);
            SpUtils.put(SearchCourseActivity.this, "search_history", stringBuffer.toString());
        } else {
            // Repeated word: cut it out and move it to the front. For example, "java" on
            // ",math,java" gives rest ",math,", and the saved value is ",java" plus ",math", that
            // is ",java,math". The replace leaves the trailing comma on rest, so the substring
            // drops exactly that one character.
            String rest = padded.replace("," + name + ",", ",");
            SpUtils.put(SearchCourseActivity.this, "search_history", "," + name + rest.substring(0, rest.length() - 1));
        }
    }

    /***
     * 搜索课程
     */
    private void searchCourse(final String keyWord) {
        // Asks for the first page with up to 1000 items, so in practice one request returns the
        // whole result list.
        HashMap map = new HashMap();

        map.put("keyWord", keyWord);
        map.put("pageNo", 1);
        map.put("pageSize", 1000);
        ApiClient.request(SearchCourseActivity.this, "sapp/sapp-api/search/searchCourse",
                map, new ApiCallback2(SearchCourseActivity.this, false, true) {
                    @Override
                    public void onSuccess(SxBean data) {
                        // Each keystroke sends its own request, so a reply can arrive after the
                        // text has changed. For example, the reply for "ja" is dropped if the
                        // field already reads "jav".
                        if (!keyWord.equals(searchCourseEt.getText().toString().trim())) {
                            return;
                        }
                        Type type = new TypeToken<List<SearchCourseBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // Gson builds an ArrayList for a List type by default, which makes this
                        // cast hold; putParcelableArrayList needs an ArrayList.
                        courseList = (ArrayList<SearchCourseBean>) gson.fromJson(data.getData(), type);
                        // Commits run asynchronously, so earlier transactions are flushed first to
                        // make isAdded() reflect them.
                        fragmentManager.executePendingTransactions();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();

                        // On the first reply the list goes in as an argument under "searchCourse".
                        // On later replies the fragment is already in the container and only needs
                        // showing and new data.
                        if (!searchFragment.isAdded() && args != null) {
                            transaction.hide(historyFragment).add(R.id.search_container, searchFragment)
                                    .commitAllowingStateLoss();
                            args.putParcelableArrayList("searchCourse", courseList);
                            searchFragment.setArguments(args);
                        } else {
                            transaction.hide(historyFragment)
                                    .show(searchFragment)
                                    .commitAllowingStateLoss();
                            searchFragment.setCourseData(courseList);
                        }
                    }
                });
    }

    /**
     * Setting the text fires afterTextChanged, so picking a non-empty history word also starts a
     * search for it.
     */
    public void onClickHistory(String string) {
        searchCourseEt.setText(string);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input trims to empty, so it shows the history instead of searching.
        String keyWord = s.toString().trim();
        if (keyWord.length() > 0) {
            searchCourse(keyWord);

        } else {
            // Flushes queued transactions so the isAdded() checks below see their results.
            fragmentManager.executePendingTransactions();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (searchFragment.isAdded()) {
                transaction.hide(searchFragment);
            }
            // If history is not in the container it is added; otherwise it reloads its data before
            // it is shown. Hiding the results commits in the same transaction.
            if (!historyFragment.isAdded()) {
                transaction.add(R.id.search_container, historyFragment)
                        .commitAllowingStateLoss();
            } else {
                historyFragment.refreshData();
                transaction.show(historyFragment)
                        .commitAllowingStateLoss();

            }
        }


    }
}
