/*
 * Groups four lookup tables for transition data: captured TransitionValues keyed by view, and
 * views keyed by integer id, long item id and transition name string.
 */
package app.transition;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.transition.TransitionValues;

public class TransitionViewMaps {
    public final ArrayMap<View, TransitionValues> transitionViews = new ArrayMap<>();
    public final SparseArray<View> idViews = new SparseArray<>();
    public final LongSparseArray<View> itemIdViews = new LongSparseArray<View>(10);
    public final ArrayMap<String, View> nameViews = new ArrayMap<>();
}
