/*
 * Binds a flat list in which each entry is either a header or a question cell. getItemViewType
 * decides by isTitle, onCreateViewHolder picks the layout for that type, and onBindViewHolder
 * branches on the holder class. A cell's ring shows one of three states, checked in order:
 * current, answered, unanswered. Tapping a cell sets it as the activity's result and finishes the
 * activity, so only a caller that started the card for a result sees the choice.
 */
package sx.map.com.activity.exercise;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.ChapterAnswerCardBeanNew;

/**
 * 答题卡: the flattened card of PracticeCadrActivity. Entries with empty bigNo and smallNo are
 * the type headers; the others are question cells numbered by bigNo. Tapping a cell hands the
 * entry back to PracticeSectionActivity ("ChapterAnswerCardBeanNew") and closes the card.
 */
public class PracticeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view types; any type other than VIEW_TYPE_TITLE is built as a question cell.
     */
    public static final int VIEW_TYPE_TITLE = 2;
    public static final int VIEW_TYPE_ITEM = 3;

    private Activity activity;
    private List<ChapterAnswerCardBeanNew> cardItems;
    /** seqNo of the question the practice page is on, or null. */
    private String mPage;

    public PracticeCardAdapter(Activity activity, List<ChapterAnswerCardBeanNew> cardItems, String mPage) {
        this.activity = activity;
        this.cardItems = cardItems;
        this.mPage = mPage;
    }

    static boolean isTitle(ChapterAnswerCardBeanNew item) {
        // An entry is a header only when both numbers are empty or null; an entry that has either
        // number is a cell.
        return TextUtils.isEmpty(item.getBigNo()) && TextUtils.isEmpty(item.getSmallNo());
    }

    /** The cell of the question being practised: its seqNo is the page's, or the server marks it current. */
    boolean isCurrent(ChapterAnswerCardBeanNew item) {
        // A non-empty page overrides the server flag entirely: with mPage "5", only the cell whose
        // seqNo is "5" is current, even if another entry has isCurrent "1".
        if (!TextUtils.isEmpty(mPage)) {
            return mPage.equals(item.getSeqNo());
        }
        return "1".equals(item.getIsCurrent());
    }

    @Override
    public int getItemViewType(int position) {
        return isTitle(cardItems.get(position)) ? VIEW_TYPE_TITLE : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TITLE) {
            return new TitleHolder(LayoutInflater.from(activity).inflate(R.layout.practice_card_title_view, parent, false));
        }
        return new CardHolder(LayoutInflater.from(activity).inflate(R.layout.practice_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChapterAnswerCardBeanNew item = cardItems.get(position);
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).titleView.setText(item.getTitleTypeName());
            // Headers return before any listener is set, so they never respond to taps.
            return;
        }
        CardHolder cardHolder = (CardHolder) holder;
        cardHolder.stateView.setText(item.getBigNo());
        // Current wins over answered: a current cell that is already answered still gets the
        // yellow ring and white text.
        if (isCurrent(item)) {
            cardHolder.stateView.setBackgroundResource(R.drawable.bg_ring_yellow);
            cardHolder.stateView.setTextColor(activity.getResources().getColor(R.color.white));
        } else if ("1".equals(item.getAnswered())) {
            cardHolder.stateView.setBackgroundResource(R.drawable.bg_ring_gray_middle);
            cardHolder.stateView.setTextColor(activity.getResources().getColor(R.color.gray_black));
        } else {
            cardHolder.stateView.setBackgroundResource(R.drawable.bg_ring_gray_light);
            cardHolder.stateView.setTextColor(activity.getResources().getColor(R.color.black));
        }
        cardHolder.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The whole entry is returned under the key "ChapterAnswerCardBeanNew", with
                // PracticeSectionActivity.GOTO_PRACTICE_CADR as the result code instead of
                // RESULT_OK.
                data.putExtra("ChapterAnswerCardBeanNew", item);
                activity.setResult(PracticeSectionActivity.GOTO_PRACTICE_CADR, data);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty card.
        return cardItems == null ? 0 : cardItems.size();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.card_item_titile);
        }
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        TextView stateView;

        CardHolder(View itemView) {
            super(itemView);
            stateView = itemView.findViewById(R.id.card_state);
        }
    }
}
