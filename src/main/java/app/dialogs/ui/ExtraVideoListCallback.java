/*
 * Turns each child of the received c into a VideoObject and appends it to fragment.videos. After
 * every append it refilters the whole list by the fragment's position: position 0 keeps subject 1,
 * position 1 keeps subjects 5 to 7, position 2 keeps subjects 2 to 4, and any other position keeps
 * nothing. An empty result shows emptyView and hides the list. Otherwise a new VideoAdapter is
 * installed on recyclerView. a(d) does nothing.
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

import in.boosters.rancho.premium.fragment.ExtraVideoListFragment;

import java.util.ArrayList;
import java.util.Iterator;

public class ExtraVideoListCallback implements p_2 {

    public final ExtraVideoListFragment fragment;

    public ExtraVideoListCallback(ExtraVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(c dataSnapshot) {

        // The child walk is built from the a_4 iterator, wrapped first in b and then in b$a.
        Iterator<e.p.c.m.v.m_2> iterator = dataSnapshot.a_4.iterator();
        b children = new b(dataSnapshot, iterator);
        b$a childIterator = new b$a(children);
        while (childIterator.hasNext()) {
            c snapshot = (c) childIterator.next();

            // Integer.valueOf throws a NumberFormatException when the subject text is not a
            // decimal integer, which ends the walk for the remaining children.
            ExtraVideoListFragment.VideoObject videoObject = fragment.new VideoObject(snapshot.b(), snapshot.a("link").c().toString(), snapshot.a("title").c().toString(), Integer.valueOf(snapshot.a("subject").c().toString()), snapshot.a("thumbnail").c().toString());
            fragment.videos.add(videoObject);
            Log.i("TOMVANCE", videoObject.toString());

            ExtraVideoListFragment ev = fragment;
            if (ev == null) {
                throw null;
            }


            // The filter runs once per child, so n children rebuild the adapter up to n times.
            // fragment.videos is not cleared here, so entries from earlier calls stay in the
            // filter input.
            ArrayList<ExtraVideoListFragment.VideoObject> videosToShow = new ArrayList<>();
            for (ExtraVideoListFragment.VideoObject video : ev.videos) {

                // For example, at position 1 with subjects [1, 6, 3], only the subject-6 video is
                // shown.
                switch (ev.position) {

                    case 0: {
                        if (video.subject == 1)
                            videosToShow.add(video);
                        break;
                    }


                    case 1:{
                        switch (video.subject){
                            case 5: case 6: case 7: videosToShow.add(video); break;
                        }

                        break;
                    }
                    case 2:{
                        switch (video.subject){
                            case 2: case 3: case 4: videosToShow.add(video); break;
                        }
                        break;
                    }
                }
            }

            if (videosToShow.size() == 0) {
                ev.emptyView.setVisibility(View.VISIBLE);
                ev.recyclerView.setVisibility(View.GONE);

            } else {
                ev.emptyView.setVisibility(View.GONE);
                ev.recyclerView.setVisibility(View.VISIBLE);
                ev.adapter = ev.new VideoAdapter(ev.context, videosToShow);
                // Each pass installs a fresh layout manager and adapter built from the filtered
                // list.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(ev.context);
                ev.recyclerView.setLayoutManager(mLayoutManager);
                ev.recyclerView.setAdapter(ev.adapter);

                ev.adapter.notifyDataSetChanged();

            }

        }

    }

    @Override
    public void a(d firebaseError) {

    }

}
