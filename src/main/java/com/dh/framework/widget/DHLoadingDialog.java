/*
 * Builds a small loading dialog in code, with a spinner followed by one text line. It offers show
 * and dismiss wrappers and a tips setter that accepts either a resource name or literal text.
 */
package com.dh.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DHLoadingDialog extends Dialog {

    private final TextView tips;

    public DHLoadingDialog(Context context) {
        super(context);
        // A LinearLayout defaults to horizontal, so the spinner and the text sit side by side.
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        tips = new TextView(context);
        // Gives the text view the framework message id so that it can be found by that id.
        tips.setId(android.R.id.message);
        layout.addView(tips);
        setContentView(layout);
    }

    /**
     * Shows the app's string resource of that name when there is one, else the text itself.
     */
    public void setTipsText(String text) {
        Context context = getContext();
        // getIdentifier returns 0 when no string has that name. For example, "loading_tip" shows
        // the resource's text if one is defined, while "Please wait" is shown as given.
        int id = context.getResources().getIdentifier(text, "string", context.getPackageName());
        tips.setText(id != 0 ? context.getString(id) : text);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
