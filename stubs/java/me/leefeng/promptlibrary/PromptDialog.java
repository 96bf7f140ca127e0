/*
 * Stand-in for the PromptDialog library (not served here): a small modal loading dialog.
 */
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {

    private final Dialog dialog;
    private final TextView text;

    public PromptDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(activity));
        text = new TextView(activity);
        layout.addView(text);
        dialog.setContentView(layout);
    }

    public void showLoading(String message) {
        text.setText(message);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
