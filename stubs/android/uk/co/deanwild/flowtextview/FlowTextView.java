// Stand-in for the FlowTextView library (text flowing around child views; not served): a TextView
// that shows its text. setTextSize takes pixels, setColor sets the text colour.
package uk.co.deanwild.flowtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class FlowTextView extends TextView {

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    @Override
    public void setTextSize(float pixels) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
    }
}
