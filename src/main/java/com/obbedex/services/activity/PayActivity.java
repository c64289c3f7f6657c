/*
 * Hosts a QR-code payment screen. onCreate shows a ScanPayFragment in the content area, and later
 * fragments drive the flow through switchFragment, setPayProgress, showRetentionDialog and the
 * result methods. Any final status other than PAYING sets the activity result and finishes.
 * RESULT_OK is returned only when progress was marked SUCCESS beforehand. Back presses go first to
 * the current fragment when it implements BackHandler.
 */
package com.obbedex.services.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obbedex.services.external.hex.AccountManager;
import com.obbedex.services.external.hex.BackHandler;
import com.obbedex.services.external.hex.PayResults;
import com.obbedex.services.external.hex.PayTypes;
import com.obbedex.services.external.hex.PaymentSession;
import com.obbedex.services.external.hex.RetentionDialog;
import com.obbedex.services.external.hex.ScanPayFragment;

/**
 * Started with a PaymentSession under "session", a PayTypes.PayChannel name under "pay_channel",
 * "PAY_TYPE" and "pay_price_int". Finishes with the pay status name under "pay_status".
 */
public class PayActivity extends Activity {

    /**
     * Public so that PayTracker and the test can read the order and the QR URL; it is re-read from
     * the intent on every create.
     */
    public PaymentSession session;
    /**
     * Stays null until a fragment calls setPayProgress.
     */
    private PayTypes.PayProgress payProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any ResourceUtil.getId call, which the fragments, dialogs and channel
        // titles all rely on.
        ResourceUtil.init(this);
        Intent intent = getIntent();
        session = (PaymentSession) intent.getSerializableExtra("session");
        // valueOf throws when the extra is missing or is not an exact constant name such as
        // "WEIXIN_QR_CODE".
        PayTypes.PayChannel channel = PayTypes.PayChannel.valueOf(intent.getStringExtra("pay_channel"));
        // Missing int extras default to 0. The login info is null unless AccountManager.setLogin
        // ran first.
        switchFragment(ScanPayFragment.newInstance(AccountManager.getInstance().getLoginInfo(), channel,
                intent.getIntExtra("PAY_TYPE", 0), intent.getIntExtra("pay_price_int", 0)), false);
    }

    public void switchFragment(Fragment fragment, boolean addToBackStack) {
        // replace removes whatever fragment currently fills the content view.
        FragmentTransaction transaction = getFragmentManager().beginTransaction().replace(android.R.id.content, fragment);
        if (addToBackStack) {
            // With a back-stack entry, Back brings back the previous fragment instead of leaving
            // the activity.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Sizes the window in pixels, or with LayoutParams constants such as MATCH_PARENT.
     */
    public void setDialogSize(int width, int height) {
        getWindow().setLayout(width, height);
    }

    public void showRetentionDialog(RetentionDialog dialog) {
        dialog.show(getFragmentManager(), "retention");
    }

    public void setPayProgress(PayTypes.PayProgress payProgress) {
        this.payProgress = payProgress;
    }

    public void showPayResult(PayResults result) {
        // The title comes from the channel's string resource, and the status is shown by its enum
        // name.
        Toast.makeText(this, getString(result.channel.getTitleId()) + ": " + result.status + " " + result.message, Toast.LENGTH_LONG).show();
        onPayStatus(result.status);
    }

    public void onPayStatus(PayTypes.PayStatus status) {
        // PAYING is an interim state, so the page stays open.
        if (status == PayTypes.PayStatus.PAYING) {
            return;
        }
        // The result code follows payProgress, not status. For example, a CANCELED status with
        // payProgress still null gives RESULT_CANCELED, and so does a SUCCESS status if
        // setPayProgress(SUCCESS) was never called.
        setResult(payProgress == PayTypes.PayProgress.SUCCESS ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("pay_status", status.name()));
        finish();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);
        // A fragment that returns true has consumed the press, so the default handling is skipped.
        if (fragment instanceof BackHandler && ((BackHandler) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
