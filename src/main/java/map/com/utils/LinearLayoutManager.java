/*
 * Subclass of the AndroidX LinearLayoutManager that adds nothing; both constructors pass straight
 * to the matching super constructors.
 */
package map.com.utils;

import android.content.Context;

/** RecyclerView's LinearLayoutManager as the screens import it. */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
