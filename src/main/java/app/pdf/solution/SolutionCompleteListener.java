package app.pdf.solution;

/**
 * Completion listener that keeps nothing from the sheet; a() is empty.
 */
public class SolutionCompleteListener implements e.i.c {

    public SolutionCompleteListener(SolutionBottomSheet fragment){

    }

    @Override
    public void a(){

    }

}
