package base.functions.util;

import android.view.View;

/**
 * Tells the screen which view of which adapter row was tapped.
 */
public interface AdapterCallbackListener {
    void onAdapterItemClicked(View view, int position);
}
