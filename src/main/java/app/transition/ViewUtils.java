package app.transition;

import android.graphics.Matrix;
import android.view.View;

/** The view-matrix helpers that TransitionUtils calls, on View's own public methods. */
final class ViewUtils {

    static final ViewUtils IMPL = new ViewUtils();

    void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
