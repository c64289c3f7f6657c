/*
 * AlertDialog.Builder subtype that adds nothing beyond the base builder.
 */
package com.obbedex.services.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class ConfirmDialog extends AlertDialog.Builder {

    public ConfirmDialog(Context context) {
        super(context);
    }
}
