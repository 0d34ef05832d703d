// Stand-in for KatexView: a TextView that shows the text it is given (the math is not rendered).
package com.judemanutd.katexview;

import android.content.Context;
import android.widget.TextView;

public class KatexView extends TextView {
    public KatexView(Context context) {
        super(context);
    }
}
