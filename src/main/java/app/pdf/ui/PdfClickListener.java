/*
 * Handles a tap on one PDF card. It reads the item at the stored position from the adapter's
 * filteredItems, records a screen event whose name depends on the adapter's filter, and then opens
 * FullPagePDFActivity with the link and a file name built from the title. The adapter and position
 * are fixed when PdfListAdapter binds the row, and the position is read against whatever
 * filteredItems holds at the time of the click.
 */
package app.pdf.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.RudderManager;

import in.boosters.rancho.premium.activity.FullPagePDFActivity;

import java.util.HashMap;

public class PdfClickListener implements View.OnClickListener {
    public final PdfListAdapter adapter;
    public final int position;

    public PdfClickListener(PdfListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("chaptername", this.adapter.filteredItems.get(position).title);
        // Only the filters "hcv", "notes" and "handbook" send an event; any other filter skips
        // tracking but still opens the PDF. The title is sent in the map under "chaptername".
        if (this.adapter.filter.equals("hcv")) {
            RudderManager.getInstance(this.adapter.context);
            RudderManager.track("hcvsolutions_screen", map);
        } else if (this.adapter.filter.equals("notes")) {
            RudderManager.getInstance(this.adapter.context);
            RudderManager.track("chapternotes_screen", map);
        } else if (this.adapter.filter.equals("handbook")) {
            RudderManager.getInstance(this.adapter.context);
            RudderManager.track("handbook_screen", map);
        }

        String pdfLink;
        String pdfTitle;

        if (this.adapter.filteredItems.size() == 0) {
            pdfLink = this.adapter.filteredItems.get(position).link;
            pdfTitle = this.adapter.filteredItems.get(position).title;
        } else {
            pdfLink = this.adapter.filteredItems.get(position).link;
            pdfTitle = this.adapter.filteredItems.get(position).title;
        }
        Intent intent = new Intent(this.adapter.context, FullPagePDFActivity.class);
        intent.putExtra("PDF_LINK", pdfLink);
        // The file name replaces each space in the title with an underscore, so "Unit 3 Notes"
        // becomes "Unit_3_Notes.pdf".
        intent.putExtra("PDF_ID", pdfTitle.replace(" ", "_") + ".pdf");
        this.adapter.context.startActivity(intent);
    }
}
