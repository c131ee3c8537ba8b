/*
 * Backs a list widget with an array of praise records, one row per record showing its total and
 * user name. getView reuses a convertView when one is given and keeps its RankViewHolder in the
 * view tag, so each inflated row looks up its TextViews only once.
 */
package sx.map.com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gensee.praise.PraiseInfo;

import sx.map.com.R;

public class RankAdapter extends BaseAdapter {
    private Context context;
    private PraiseInfo[] praises;

    public RankAdapter(Context context,PraiseInfo[] praises){
        this.context=context;
        this.praises=praises;
    }
    @Override
    public int getCount() {
        // A null array gives zero rows. getItem indexes the array directly.
        return praises == null ? 0 : praises.length;
    }

    @Override
    public Object getItem(int position) {
        return praises[position];
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id follows the row's place in the array, not the
        // record itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder = null;
        // A fresh view gets a new holder stored as its tag; a reused view gets its holder back
        // from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rank_item_layout, null);
            holder = new RankViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }
        holder.bind((PraiseInfo) getItem(position));
        return convertView;
    }

    class RankViewHolder {

        private TextView rankText;

        private TextView nameText;

        public RankViewHolder(View view) {
            rankText = view.findViewById(R.id.rank);
            nameText = view.findViewById(R.id.name);
        }

        public void bind(PraiseInfo info) {
            // A null record leaves the row's views as they are, so a reused row keeps its earlier
            // text.
            if (info != null) {
                // Concatenating with "" passes a String to setText, so a numeric total shows as
                // text rather than being taken as a resource id.
                rankText.setText("" +info.getTotal());
                nameText.setText(info.getUserName());
            }
        }
    }
}
