/*
 * Keeps at most one progress dialog in a static field; showOn first dismisses any earlier one,
 * then builds and displays a new one over the given activity.
 */
package base.functions.view;

import android.app.Activity;

/**
 * One progress dialog at a time, shown over an activity until dismissed.
 */
public class ProgressDialog {

    private static CircularProgressDialog circularProgressDialog;

    public static void showOn(Activity activity) {
        dismissProgressDialog();
        circularProgressDialog = new CircularProgressDialog(activity);
        circularProgressDialog.display();
    }

    public static void dismissProgressDialog() {
        if (circularProgressDialog != null && circularProgressDialog.isShowing()) {
            circularProgressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so the static field no longer holds the dialog or
        // its activity.
        circularProgressDialog = null;
    }
}
