package app.pdf.solution;

/**
 * Error listener that discards the sheet; a() is empty.
 */
public class SolutionErrorListener implements e.i.e_2 {

    public SolutionErrorListener(SolutionBottomSheet fragment){

    }

    @Override
    public void a(){
    }

}
