/*
 * Feeds a RecyclerView with PDF cards. items holds every entry, filteredItems holds the entries
 * currently shown, and PdfSearchWatcher rebuilds filteredItems from items as the search text
 * changes. Each bound card shows a trimmed title, a background colour computed from the full
 * title, and a PdfClickListener that opens the PDF for that row.
 */
package app.pdf.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.mp4.ColorUtils;

import app.pdf.model.PdfItem;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;

public class PdfListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * items is only read here; filteredItems is what the row count and binding use.
     */
    public ArrayList<PdfItem> items = new ArrayList<>();
    public ArrayList<PdfItem> filteredItems = new ArrayList<>();
    public String filter = "";

    public PdfListAdapter(Context activity, ArrayList<PdfItem> items, String filter) {
        this.context = activity;
        this.items = items;
        // filteredItems starts as a separate copy, so clearing it during a search leaves items,
        // and the caller's list, unchanged.
        this.filteredItems = new ArrayList<>(this.items);
        this.filter = filter;
    }

    @Override
    public int getItemCount() {
        Log.i("FILTEREDPDFS", filteredItems.size() + "");
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PdfViewHolder viewHolder = (PdfViewHolder) holder;
        // Only the displayed text drops the " - Chapter notes" part, so "Optics - Chapter notes"
        // shows as "Optics"; the colour and the listener's analytics still use the full title.
        String titleText = filteredItems.get(position).title.replace(" - Chapter notes", "");
        viewHolder.titleView.setText(titleText);
        viewHolder.cardView.setCardBackgroundColor(ColorUtils.getColorForText(filteredItems.get(position).title));
        // A new listener is created on every bind with that bind's position, so a recycled card
        // points at the row it currently shows.
        viewHolder.cardView.setOnClickListener(new PdfClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_pdf_item, parent, false);
        return new PdfViewHolder(view);
    }

    /**
     * Inner holder that caches the title view and the card found in the extra_pdf_item layout.
     */
    public class PdfViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public CardView cardView;

        public PdfViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.cardView = itemView.findViewById(R.id.mainView);
            ImageButton downloadButton = itemView.findViewById(R.id.ib_download_status);
        }
    }

}
