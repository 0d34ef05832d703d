package app.pdf.solution;

import in.boosters.rancho.premium.feature_DAILYDOSE.DailyDoseActivity;

/**
 * Error listener that discards the activity; a() is empty.
 */
public class DailyDoseErrorListener implements e.i.e_2 {

    public DailyDoseErrorListener(DailyDoseActivity activity){

    }

    @Override
    public void a(){
    }

}
