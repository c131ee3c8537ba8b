/*
 * Fragment base that keeps its argument Bundle in a field during onCreate and offers a reflective
 * factory that builds a Fragment subclass with a Bundle attached.
 */
package sx.map.com.ui.community.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseArgsFragment extends Fragment {

    protected Bundle arguments;

    /**
     * Builds the fragment through the class's public no-argument constructor, and the result is an
     * unchecked cast to whatever T the caller expects.
     */
    public static <T extends Fragment> T createFragment(Class fragmentClass, Bundle bundle) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        fragment.setArguments(bundle);
        return (T) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }
}
