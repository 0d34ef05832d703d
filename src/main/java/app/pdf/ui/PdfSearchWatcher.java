/*
 * Filters the PDF list on each keystroke: onTextChanged rebuilds the adapter's filteredItems from
 * its full items list and tells the RecyclerView to redraw. The other two watcher callbacks do
 * nothing.
 */
package app.pdf.ui;

import android.text.Editable;
import android.text.TextWatcher;

import in.boosters.rancho.premium.module_EXTRA_PDFS.ExtraPdfListActivity;

import java.util.ArrayList;

public class PdfSearchWatcher implements TextWatcher {
    public final ExtraPdfListActivity activity;

    public PdfSearchWatcher(ExtraPdfListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        PdfListAdapter adapter = this.activity.adapter;
        // Matching is a case-insensitive substring test on the title, so "opt" keeps "Optics -
        // Chapter notes". Empty text restores every item as a fresh copy, which replaces the list
        // reference, so other code must read adapter.filteredItems each time rather than keep its
        // own reference.
        adapter.filteredItems.clear();

        if (str != null && !str.equals("")) {
            for (int i = 0; i < adapter.items.size(); i++) {
                String title = adapter.items.get(i).title.toLowerCase();
                if (title.contains(str.toLowerCase())) {
                    adapter.filteredItems.add(adapter.items.get(i));
                }
            }
        } else {
            adapter.filteredItems = new ArrayList<>(adapter.items);
        }
        // notifyDataSetChanged makes the list read getItemCount again and rebind the visible rows.
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
