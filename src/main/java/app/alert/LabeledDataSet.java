/*
 * Forwards its y-values list and its label unchanged to the superclass constructor.
 */
package app.alert;

import e.o.b.a.d.b;
import e.o.b.a.d.c;

import java.util.List;

public class LabeledDataSet extends b {

    public LabeledDataSet(List<c> yVals, String label) {
        super(yVals, label);
    }

}
