/*
 * Turns each child of the received c into a PdfItem appended to fragment.items. After every append
 * it refilters all items by the fragment's position, using the same subject ranges as the video
 * list: 0 keeps 1, 1 keeps 5 to 7, and 2 keeps 2 to 4. Every pass stops and hides the shimmer. A
 * non-empty result installs a new PdfAdapter, shows the list and registers the fragment for
 * pull-to-refresh.
 */
package app.dialogs.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import e.p.c.m.b;
import e.p.c.m.b$a;
import e.p.c.m.c;
import e.p.c.m.d;
import e.p.c.m.p_2;

import in.boosters.rancho.premium.fragment.SubPdfFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class SubPdfListCallback implements p_2 {

    public final SubPdfFragment fragment;

    public SubPdfListCallback(SubPdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(c dataSnapshot) {

        Iterator<e.p.c.m.v.m_2> iterator = dataSnapshot.a_4.iterator();
        b children = new b(dataSnapshot, iterator);
        b$a childIterator = new b$a(children);
        // With no children the loop below never runs, so this is the only place the shimmer is
        // stopped in that case.
        if (!childIterator.hasNext()) {
            fragment.shimmerView.stopShimmer();
            fragment.shimmerView.setVisibility(View.GONE);
        }
        while (childIterator.hasNext()) {
            c snapshot = (c) childIterator.next();

            // A subject that is not a decimal integer makes Integer.valueOf throw a
            // NumberFormatException and ends the walk.
            SubPdfFragment.PdfItem pdfObject = fragment.new PdfItem(snapshot.b(), snapshot.a("link").c().toString(), snapshot.a("title").c().toString(), Integer.valueOf(snapshot.a("subject").c().toString()));
            fragment.items.add(pdfObject);
            Log.i("TOMVANCE", pdfObject.toString());
            SubPdfFragment sp = fragment;
            if (sp == null) {
                throw null;
            }


            // items is not cleared here, so a repeated delivery filters the old entries together
            // with the new ones. For example, at position 2 with subjects [2, 5], only the
            // subject-2 item is kept.
            ArrayList<SubPdfFragment.PdfItem> pdfObjectsToShow = new ArrayList<>();
            for (SubPdfFragment.PdfItem pdfObject2 : sp.items) {

                Log.i("TOMVANCE","IN LOOP : "+pdfObject2.toString());

                switch (sp.position) {

                    case 0: {
                        if (pdfObject2.subject == 1)
                            pdfObjectsToShow.add(pdfObject2);
                        break;
                    }


                    case 1:{
                        switch (pdfObject2.subject){
                            case 5: case 6: case 7: pdfObjectsToShow.add(pdfObject2); break;
                        }

                        break;
                    }
                    case 2:{
                        switch (pdfObject2.subject){
                            case 2: case 3: case 4: pdfObjectsToShow.add(pdfObject2); break;
                        }
                        break;
                    }
                }
            }

            Log.i("HEREARETHEPDF",""+pdfObjectsToShow.toString());

            // The check is on the filtered list, so a tab with no match yet hides the list; a
            // later match shows it again.
            if (pdfObjectsToShow.size() == 0) {
                // No empty view is shown; the list is only hidden.
                sp.recyclerView.setVisibility(View.GONE);
                sp.shimmerView.stopShimmer();
                sp.shimmerView.setVisibility(View.GONE);

            } else {

                sp.shimmerView.stopShimmer();
                sp.shimmerView.setVisibility(View.GONE);
                sp.adapter = sp.new PdfAdapter(sp.context, pdfObjectsToShow);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(sp.context);
                sp.recyclerView.setLayoutManager(mLayoutManager);
                sp.recyclerView.setAdapter(sp.adapter);
                // The list is made visible only after the new adapter is in place.
                sp.recyclerView.setVisibility(View.VISIBLE);

                // The refresh listener on the next line is registered only when some item matches,
                // so a tab with no matches never gets one.
                sp.adapter.notifyDataSetChanged();

                // Setup refresh listener
                sp.refreshLayout.setOnRefreshListener(sp);


            }

        }

    }

    /**
     * Errors are logged and the shimmer is stopped; the list stays as it was.
     */
    @Override
    public void a(d firebaseError) {
        // The message text comes from the error's string form.
        Log.e("TOMVANCE", "PDF list read failed: " + firebaseError);
        fragment.shimmerView.stopShimmer();
        fragment.shimmerView.setVisibility(View.GONE);
    }

}
