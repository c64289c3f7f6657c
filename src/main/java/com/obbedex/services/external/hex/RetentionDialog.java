/*
 * Dialog shown when the user tries to leave a payment. It logs a show event with all its
 * arguments, Continue keeps the page open, and Leave cancels the payment.
 */
package com.obbedex.services.external.hex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obbedex.services.activity.PayActivity;
import com.obbedex.services.activity.ResourceUtil;

import java.util.HashMap;

public class RetentionDialog extends DialogFragment {

    public static RetentionDialog newInstance(RetentionInfo retentionInfo, LoginInfo loginInfo, int payType, int payPrice, String fromFragment) {
        RetentionDialog dialog = new RetentionDialog();
        // Arguments go in a Bundle so that they survive the fragment being recreated.
        Bundle args = new Bundle();
        args.putSerializable("extra_login_info", loginInfo);
        args.putInt("PAY_TYPE", payType);
        args.putInt("pay_price_int", payPrice);
        args.putString("from_fragment", fromFragment);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Every argument becomes an event parameter, for example PAY_TYPE 1, pay_price_int 600,
        // from_fragment and the login info object.
        for (String key : args.keySet()) {
            params.put(key, args.get(key));
        }
        Analytics.trackEventWithParams("pay_retention_show", params);
        // Texts come from named string resources, so ResourceUtil must already be initialized by
        // the hosting PayActivity.
        return new AlertDialog.Builder(getActivity())
                .setMessage(ResourceUtil.getId("string", "mumu_sdk_pay_retention_msg"))
                .setPositiveButton(ResourceUtil.getId("string", "mumu_sdk_pay_retention_continue"), null)
                .setNegativeButton(ResourceUtil.getId("string", "mumu_sdk_pay_retention_leave"), new DialogInterface.OnClickListener() {
                    // Leave reports CANCELED, which sets the result and finishes PayActivity. The
                    // host must be a PayActivity or the cast throws; a null listener, as on
                    // Continue, only dismisses the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((PayActivity) getActivity()).onPayStatus(PayTypes.PayStatus.CANCELED);
                    }
                }).create();
    }
}
