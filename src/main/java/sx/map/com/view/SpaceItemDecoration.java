package sx.map.com.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap under every item of a list but the last one.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /** @param spaceDp the gap in dp, as text (for example "5") */
    public SpaceItemDecoration(Context context, String spaceDp) {
        this((int) (Float.parseFloat(spaceDp) * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    /** @param spacePx the gap in pixels */
    public SpaceItemDecoration(int spacePx) {
        this.space = spacePx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        outRect.bottom = position != RecyclerView.NO_POSITION && position < count - 1 ? space : 0;
    }
}
