/*
 * An AppCompatTextView made only from XML: its one constructor takes the attributes the inflater
 * passes.
 */
package ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class XTextView extends AppCompatTextView {

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
