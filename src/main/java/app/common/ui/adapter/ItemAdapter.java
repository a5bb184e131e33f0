/*
 * Binds each ListItem to a row inflated from list_item and sends row clicks to the one static
 * listener, by the holder's position at click time. The list fills context and items through the
 * two-argument constructor; the no-argument one leaves context null and items empty, holding only
 * the listener.
 */
package app.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.ListItem;

import com.cytetra.hanumanchalisa18.R;

import java.util.ArrayList;

/** The list's rows, a title and an image each. */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Static, so that every adapter shares it: the list hands its listener to an adapter other
     * than the one it shows.
     */
    public static OnItemClickListener listener;

    public Context context;
    /**
     * The default empty list keeps getItemCount at zero for the no-argument adapter.
     */
    public ArrayList<ListItem> items = new ArrayList<ListItem>();

    public ItemAdapter() {
    }

    public ItemAdapter(Context context, ArrayList<ListItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Writes the static field, so calling it on any adapter replaces the listener for all of them;
     * the last call wins.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        ItemAdapter.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ListItem item = items.get(position);
        holder.title.setText(item.title);
        holder.image.setImageResource(item.image);
        // A new click listener each bind; it reads the position when clicked, so a row moved since
        // binding reports where it is now, and with no listener set a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
