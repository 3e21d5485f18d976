/*
 * A platform progress bar that spin() switches to indeterminate mode and makes visible, so it
 * animates without a progress value.
 */
package base.functions.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning wheel of CircularProgressDialog.
 */
public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void spin() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }
}
