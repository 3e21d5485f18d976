/*
 * A full-screen translucent dialog that dims what lies behind it and shows a spinning wheel, a
 * message line and a percentage line. Each constructor inflates the layout through init, so the
 * views exist before display or updateProgress is called. display opens the dialog, or only
 * changes the message if it is already on screen.
 */
package base.functions.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import base.functions.R;

public class CircularProgressDialog extends Dialog {
    private TextView innerProgress, tvProgress;
    private ProgressWheel progressWheel;

    public CircularProgressDialog(Context context) {
        // With only a context, it falls back to the platform translucent no-title theme so the
        // layout's own background decides the look.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        init();
    }

    public CircularProgressDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    protected CircularProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public void updateProgress(int progress) {
        // The number is shown as written plus a percent sign, so 42 shows as "42%". Nothing limits
        // it to the range 0 to 100.
        innerProgress.setText(Integer.toString(progress) + "%");
    }

    public void init() {
        setContentView(R.layout.dialog_progress);
        tvProgress = findViewById(R.id.tvProgress);
        innerProgress = findViewById(R.id.progress);
        progressWheel = findViewById(R.id.progress_wheel);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0.8 darkens the content behind the dialog by most of the way. It takes
        // effect together with the dim flag added below.
        params.dimAmount = 0.8f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void display() {
        // The default call shows "Loading" and cannot be cancelled.
        display("Loading");
    }

    public void display(String message) {
        display(message, false);
    }

    public void display(String message, boolean isCancelable) {
        try {
            // A second display call while showing only swaps the text. It does not restart the
            // wheel, clear the percentage or change cancelability.
            if (isShowing()) {
                tvProgress.setText(message);
            } else {
                tvProgress.setText(message);
                // The percentage from any earlier run is cleared on each fresh show, so an old
                // value never flashes before the first updateProgress.
                innerProgress.setText("");
                progressWheel.spin();
                setCancelable(isCancelable);
                // The same flag drives both the back button and outside taps, so they are always
                // both allowed or both blocked.
                setCanceledOnTouchOutside(isCancelable);
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
