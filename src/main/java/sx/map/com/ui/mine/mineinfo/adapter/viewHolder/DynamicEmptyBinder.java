/*
 * Supplies the multitype list with a placeholder row for a DynamicItem, whose only control is a
 * release button. onCreateViewHolder inflates the row, and the holder binds the button through
 * ButterKnife. onBindViewHolder then routes each tap to the ReleaseListener given to the
 * constructor, so the host screen decides what releasing does.
 */
package sx.map.com.ui.mine.mineinfo.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.ui.mine.forcecast.DynamicItem;

public class DynamicEmptyBinder extends ItemViewBinder<DynamicItem, DynamicEmptyBinder.ViewHolder>
{
    public interface ReleaseListener
    {
        void onReleaseClick();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.btn_release_dynamic) Button btnReleaseDynamic;

        ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    private ReleaseListener listener;

    public DynamicEmptyBinder(ReleaseListener releaseListener)
    {
        this.listener = releaseListener;
    }

    @NonNull
    @Override
    protected DynamicEmptyBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        View view = inflater.inflate(R.layout.item_dynamic_empty, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull DynamicEmptyBinder.ViewHolder holder, @NonNull DynamicItem item)
    {
        holder.btnReleaseDynamic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The item is ignored and every bound row calls the same listener; a null listener
                // given to the constructor would throw here on the tap, not when the row is bound.
                listener.onReleaseClick();
            }
        });
    }
}
