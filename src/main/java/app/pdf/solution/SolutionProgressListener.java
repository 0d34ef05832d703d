package app.pdf.solution;

import android.util.Log;

/**
 * Logs each progress value handed to a at info level through its toString; the sheet passed in is
 * unused.
 */
public class SolutionProgressListener implements e.i.d {

    public SolutionProgressListener(SolutionBottomSheet fragment){

    }

    @Override
    public void a(e.i.h_2 progress){

        Log.i("MIRALANE", "Progress : "+progress.toString());

    }

}
