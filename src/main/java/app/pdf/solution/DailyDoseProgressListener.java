package app.pdf.solution;

import android.util.Log;

import in.boosters.rancho.premium.feature_DAILYDOSE.DailyDoseActivity;

/**
 * Logs each progress value handed to a at info level, using its toString; the activity passed in
 * is not kept.
 */
public class DailyDoseProgressListener implements e.i.d {

    public DailyDoseProgressListener(DailyDoseActivity activity){
    }

    @Override
    public void a(e.i.h_2 progress){

        Log.i("MIRALANE", "Progress : "+progress.toString());

    }

}
