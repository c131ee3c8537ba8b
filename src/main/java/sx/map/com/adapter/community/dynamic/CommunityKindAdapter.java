/*
 * Adapts DynamicAdapter's feed rows to the CommunityKindListener that the feed pages implement.
 * The constructor installs a DynamicActionListener that forwards each row action to the matching
 * listener method. Comment taps are wired separately, through a child-attach listener that is
 * registered while the adapter is attached to a RecyclerView. Both paths report the
 * CommunityKindItemBean from the same list the base adapter was given.
 */
package sx.map.com.adapter.community.dynamic;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.adapter.DynamicAdapter;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.callback.DebouncedClickListener;

/**
 * The community feed rows of DynamicAdapter (follow button, header, text, counts, images), reporting
 * to the listener the feed pages implement: likes as onThumbsUpClick, row and topic taps as
 * onItemClick, and taps on a row's comment count as onCommentClick.
 */
public class CommunityKindAdapter extends DynamicAdapter {

    public interface CommunityKindListener {
        void onItemClick(CommunityKindItemBean item);

        void onAvatarClick(CommunityKindItemBean item);

        void onFollowClick(CommunityKindItemBean item);

        void onThumbsUpClick(CommunityKindItemBean item);

        void onCommentClick(CommunityKindItemBean item);

        void onShareClick(CommunityKindItemBean item);

        /**
         * onMoreClick and onReportClick have empty defaults, and nothing in this adapter calls
         * them.
         */
        default void onMoreClick(CommunityKindItemBean item) {
        }

        default void onReportClick(CommunityKindItemBean item) {
        }
    }

    private final List<CommunityKindItemBean> items;
    private final CommunityKindListener kindListener;
    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView; comment taps use
     * it to turn a row view into a position.
     */
    private RecyclerView recyclerView;

    /**
     * The comment area of each attached row reports the row's item by its adapter position.
     */
    private final RecyclerView.OnChildAttachStateChangeListener commentClicks = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Runs on each attach, so a recycled row gets a fresh click listener; rows whose
            // layout has no ll_comment are left alone.
            View comment = view.findViewById(R.id.ll_comment);
            if (comment == null) {
                return;
            }
            comment.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The position is looked up at tap time, not at attach time, so a row reused
                    // for another item reports the item it shows now. A null RecyclerView or a
                    // stale position is ignored, and the size check keeps get in range.
                    int position = recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(view);
                    if (position != RecyclerView.NO_POSITION && position < items.size()) {
                        kindListener.onCommentClick(items.get(position));
                    }
                }
            });
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
        }
    };

    public CommunityKindAdapter(List<CommunityKindItemBean> items, Context context, CommunityKindListener listener) {
        super(items, context, true);
        this.items = items;
        this.kindListener = listener;
        setListener(new DynamicActionListener() {
            @Override
            public void onLikeClick(CommunityKindItemBean item) {
                kindListener.onThumbsUpClick(item);
            }

            @Override
            public void onShareClick(CommunityKindItemBean item) {
                kindListener.onShareClick(item);
            }

            @Override
            public void onItemClick(boolean expandMode, CommunityKindItemBean item) {
                // expandMode is dropped, and a text expand is reported as the same onItemClick, so
                // the page cannot tell the two apart.
                kindListener.onItemClick(item);
            }

            @Override
            public void onTextExpand(CommunityKindItemBean item) {
                kindListener.onItemClick(item);
            }

            @Override
            public void onAvatarClick(CommunityKindItemBean item) {
                kindListener.onAvatarClick(item);
            }

            @Override
            public void onFollowClick(CommunityKindItemBean item) {
                kindListener.onFollowClick(item);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Registered here and removed in onDetachedFromRecyclerView, so a detached adapter stops
        // wiring comment views.
        recyclerView.addOnChildAttachStateChangeListener(commentClicks);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnChildAttachStateChangeListener(commentClicks);
        this.recyclerView = null;
    }
}
