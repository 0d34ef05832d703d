package app.pdf.solution;

import in.boosters.rancho.premium.feature_DAILYDOSE.DailyDoseActivity;

/**
 * Completion listener that keeps nothing from the activity; a() does nothing.
 */
public class DailyDoseCompleteListener implements e.i.c {

    public DailyDoseCompleteListener(DailyDoseActivity activity){

    }

    @Override
    public void a(){

    }

}
