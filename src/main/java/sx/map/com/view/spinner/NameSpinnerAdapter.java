/*
 * Spinner adapter that labels each item with its getName(). The closed spinner and its drop-down
 * use the platform's simple_spinner_item and simple_spinner_dropdown_item layouts. Both have a
 * TextView at the root, so bind can cast a recycled or freshly inflated view straight to TextView.
 */
package sx.map.com.view.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter that shows items by their name.
 */
public class NameSpinnerAdapter extends BaseAdapter {

    public interface NamedItem {
        String getName();
    }

    private final Context context;
    private final List<? extends NamedItem> items;

    public NameSpinnerAdapter(Context context, List<? extends NamedItem> items) {
        this.context = context;
        // A null list becomes an empty one, so the count is 0 instead of failing.
        this.items = items != null ? items : new ArrayList<NamedItem>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NamedItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled view is reused as is and only its text is replaced.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(items.get(position).getName());
        return view;
    }
}
