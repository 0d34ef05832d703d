/*
 * Shows a list of DppItem tiles in a RecyclerView, using one tile layout per item. Each tile shows
 * the title, an approximate duration, a 1-based serial number and a card colour derived from the
 * title. Clicks go to an optional ItemClickListener along with the position and the item. The
 * adapter keeps the list it was given rather than a copy, so later changes to that list appear
 * only after the usual notify calls.
 */
package in.boosters.rancho.premium.module_DPP.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;

import app.core.mp4.ColorUtils;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;

import app.tasks.dpp.DppItem;

public class DppMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<DppItem> items;
    /**
     * Optional. It is checked at click time, so it may be set or replaced after rows are bound.
     */
    public ItemClickListener itemListener;

    public DppMainAdapter(Context context, ArrayList<DppItem> list) {
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final DppItem item = items.get(position);

        DppTileHolder dppTileHolder = (DppTileHolder) holder;
        dppTileHolder.tv_title.setText(item.title);
        Log.i("HOLDERHUN", "dpp id : " + item.title + " : " + item.status);
        dppTileHolder.itemContainer.setOnClickListener(view -> {
            if(itemListener != null) {
                itemListener.onItemClick(position, item);
            }
        });

        // For a duration of 15 this reads "~ 15 Mins".
        dppTileHolder.duration.setText("~ " + item.duration + " Mins");

        // Status 0, 1 and 2 pick the card and text colours, and any other status leaves the
        // colours a recycled tile already had. The card background set in this block is replaced
        // afterwards by the colour derived from the title, so only the text colours last.
        if(item.status == 0) {
            dppTileHolder.itemContainer.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            dppTileHolder.tv_title.setTextColor(Color.parseColor("#023359"));
            dppTileHolder.duration.setTextColor(Color.parseColor("#023359"));
        } else if(item.status == 1) {
            dppTileHolder.itemContainer.setCardBackgroundColor(Color.parseColor("#33d9b2"));
            dppTileHolder.tv_title.setTextColor(Color.parseColor("#ffffff"));
            dppTileHolder.duration.setTextColor(Color.parseColor("#ffffff"));
        } else if(item.status == 2) {
            dppTileHolder.itemContainer.setCardBackgroundColor(Color.parseColor("#ffb142"));
            dppTileHolder.tv_title.setTextColor(Color.parseColor("#ffffff"));
            dppTileHolder.duration.setTextColor(Color.parseColor("#ffffff"));
        }

        // The addition runs before the string concatenation, so position 0 shows "1".
        dppTileHolder.tv_serial.setText(position + 1 + "");
        dppTileHolder.itemContainer.setCardBackgroundColor(ColorUtils.getColorForText(item.title));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        return new DppTileHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dpp_list, parent, false)
        );
    }

    public class DppTileHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_container)
        public MaterialCardView itemContainer;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.duration)
        public TextView duration;
        @BindView(R.id.tv_serial)
        public TextView tv_serial;

        public DppTileHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position and the DppItem of a tapped tile.
     */
    public interface ItemClickListener {
        void onItemClick(int position, DppItem item);
    }

}
