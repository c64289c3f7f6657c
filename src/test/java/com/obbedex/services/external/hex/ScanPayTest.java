/*
 * Robolectric tests for the scan-to-pay page. PayActivity gets a PaymentSession, a pay channel and
 * a pay type in its intent, shows a WeChat or Alipay QR code, polls the payment status on the main
 * looper and finishes with a pay_status extra. The helpers build sessions with random order ids,
 * open the page through its full setup, look up views by resource name and move the looper clock
 * forward so that polling runs. PaySdk.setPaid marks an order paid, and the next poll turns that
 * into SUCCESS; a @Before method signs in an account before each test.
 */
package com.obbedex.services.external.hex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbedex.services.activity.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ScanPayTest {

    /**
     * Tries up to 500 rounds of 10 ms (about 5 s), idling the main looper each round so posted UI
     * updates run; on timeout it returns quietly, so the assertion that follows is what fails.
     */
    public static void awaitVisible(View view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Every call gets a fresh random order id, so two sessions never share an order; coupon and
     * couponType are passed on unchanged.
     */
    private static PaymentSession session(String price, CouponList.Coupon coupon, int couponType) {
        PaymentSession.OrderInfo order = new PaymentSession.OrderInfo();
        order.orderId = UUID.randomUUID().toString();
        order.price = price;
        order.goodsName = "60 gems";
        return new PaymentSession(order, coupon, couponType);
    }

    /**
     * pay_price_int is fixed at 600 for every test; the controller is returned so tests can carry
     * on with the lifecycle (pause, destroy, recreate).
     */
    private static ActivityController<PayActivity> open(PaymentSession session, String channel, int payType) {
        Intent intent = new Intent().putExtra("session", session).putExtra("pay_channel", channel)
                .putExtra("PAY_TYPE", payType).putExtra("pay_price_int", 600);
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    /**
     * getIdentifier gives 0 for a name that is not a resource id in the app package.
     */
    private static View view(Activity page, String name) {
        return page.findViewById(page.getResources().getIdentifier(name, "id", page.getPackageName()));
    }

    private static void poll() {
        // Moves the looper clock 2 s ahead and runs whatever falls due; the tests rely on that
        // span holding at least one status query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String status(Activity page) {
        // Asserting finishing first makes a page that is still waiting fail here rather than
        // return a null status.
        assertTrue(page.isFinishing());
        return shadowOf(page).getResultIntent().getStringExtra("pay_status");
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signIn() {
        // Signs in a user without a pay password; payType2GoesOnToThePasswordOrVerifyPage replaces
        // this login inside its loop.
        AccountManager.getInstance().setLogin(new LoginInfo("u1001", "token-1"), new UserProfile(false));
    }

    @Test
    public void pageShowsTheWeChatQrForANewOrder() throws Exception {
        PaymentSession session = session("6.00", new CouponList.Coupon("c9", 100), 0);
        PayActivity page = open(session, "WEIXIN_QR_CODE", 1).get();
        // The page sizes its window to the dialog width dimen instead of filling the screen.
        assertEquals(page.getResources().getDimensionPixelOffset(page.getResources().getIdentifier("mumu_sdk_uc_dialog_width", "dimen", page.getPackageName())),
                page.getWindow().getAttributes().width);
        assertEquals("WeChat Pay QR code", ((TextView) view(page, "mumu_sdk_pay_style_name")).getText().toString());
        // The first child of the title bar is the back control that the leave tests click.
        assertEquals(View.VISIBLE, ((ViewGroup) view(page, "mumu_sdk_title_bar_view")).getChildAt(0).getVisibility());
        assertTrue(session.qrUrl.startsWith("weixin://wxpay/bizpayurl?order=" + session.getOrderInfo().orderId));
        // For pay type 1 the point is empty, and the coupon list travels as URL-encoded JSON
        // holding the coupon's id "c9" and its rebate 100.
        assertTrue(session.qrUrl.contains("account=u1001&point=&coupons=%5B%7B%22user_coupon_id%22%3A%22c9%22%2C%22coupon_rebate%22%3A100%7D%5D"));
        // The loaded layout only turns visible after the QR image is ready, so the test waits for
        // it before checking the drawable.
        awaitVisible(view(page, "mumu_sdk_pay_qrcode_loaded_layout"));
        assertNotNull(((ImageView) view(page, "mumu_sdk_pay_qrcode")).getDrawable());
        assertEquals("Open WeChat and scan the code to pay", ((TextView) view(page, "mumu_sdk_pay_qrcode_msg")).getText().toString());
        assertEquals(View.GONE, view(page, "mumu_sdk_pay_qrcode_load_error_layout").getVisibility());

        // recreate() destroys and rebuilds the activity; the channel label must survive that.
        PayActivity recreated = open(session("6.00", null, 0), "WEIXIN_QR_CODE", 1).recreate().get();
        assertEquals("WeChat Pay QR code", ((TextView) view(recreated, "mumu_sdk_pay_style_name")).getText().toString());
    }

    @Test
    public void alipayQrIsLoadedFromItsUrlAndAnUnreadableUrlShowsTheError() throws Exception {
        PayActivity page = open(session("6.00", null, 1), "ALIPAY_QR_CODE", 1).get();
        // For the Alipay channel the session's qrUrl is a file: URL, which the page loads as an
        // image.
        assertTrue(page.session.qrUrl.startsWith("file:"));
        awaitVisible(view(page, "mumu_sdk_pay_qrcode_loaded_layout"));
        assertEquals("Open Alipay and scan the code to pay", ((TextView) view(page, "mumu_sdk_pay_qrcode_msg")).getText().toString());

        PaymentSession broken = session("6.00", null, 1);
        // A started session has its qrUrl used as given (see the next test), so the missing file
        // makes loading fail and shows the error layout.
        broken.payStarted = true;
        broken.qrUrl = "file:/no/such/qr.png";
        PayActivity failed = open(broken, "ALIPAY_QR_CODE", 1).get();
        awaitVisible(view(failed, "mumu_sdk_pay_qrcode_load_error_layout"));
        assertEquals(View.GONE, view(failed, "mumu_sdk_pay_qrcode_loaded_layout").getVisibility());
    }

    @Test
    public void aStartedSessionShowsItsUrlAndResumesTheEarlierOrder() throws Exception {
        PaymentSession session = session("6.00", null, -1);
        // The first opening creates the QR URL and is then closed; opening the same session again
        // must reuse that URL rather than make a new order.
        open(session, "WEIXIN_QR_CODE", 1).pause().stop().destroy();
        String url = session.qrUrl;
        PayActivity page = open(session, "WEIXIN_QR_CODE", 1).get();
        assertEquals(url, session.qrUrl);
        awaitVisible(view(page, "mumu_sdk_pay_qrcode_loaded_layout"));
        // Marking the resumed order paid lets the next poll finish the page with SUCCESS and
        // RESULT_OK.
        PaySdk.getInstance().setPaid(session.getOrderInfo().orderId);
        poll();
        assertEquals("SUCCESS", status(page));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void payResultsKeepWaitingThenSucceedOrFail() {
        PaymentSession session = session("6.00", null, -1);
        PayActivity page = open(session, "WEIXIN_QR_CODE", 1).get();
        poll();
        // An unpaid order keeps the page open through a poll.
        assertFalse(page.isFinishing());
        PaySdk.getInstance().setPaid(session.getOrderInfo().orderId);
        poll();
        assertEquals("SUCCESS", status(page));

        // A price of "0" makes the page finish at once with FAILED and RESULT_CANCELED, without
        // waiting for a poll.
        PayActivity refused = open(session("0", null, -1), "WEIXIN_QR_CODE", 1).get();
        assertEquals("FAILED", status(refused));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
    }

    @Test
    public void payType2GoesOnToThePasswordOrVerifyPage() {
        for (boolean hasPassword : new boolean[]{true, false}) {
            AccountManager.getInstance().setLogin(new LoginInfo("u1001", "token-1"), new UserProfile(hasPassword));
            PaymentSession session = session("6.00", null, -1);
            PayActivity page = open(session, "WEIXIN_QR_CODE", 2).get();
            // Pay type 2 sends "point=point", while pay type 1 sends an empty point.
            assertTrue(session.qrUrl.contains("point=point"));
            PaySdk.getInstance().setPaid(session.getOrderInfo().orderId);
            poll();
            // With pay type 2 a paid order does not finish the page; it moves on to the password
            // fragment when the profile has a password and to the verify fragment otherwise.
            assertFalse(page.isFinishing());
            assertEquals(hasPassword ? PayPasswordFragment.class : PayVerifyFragment.class,
                    page.getFragmentManager().findFragmentById(android.R.id.content).getClass());
        }
    }

    @Test
    public void leavingAnOrderThatIsNotReadyAsksForRetentionOrCancels() {
        PaymentSession withCoupon = session("6.00", new CouponList.Coupon("c9", 100), 1);
        PayActivity page = open(withCoupon, "WEIXIN_QR_CODE", 1).get();
        ((ViewGroup) view(page, "mumu_sdk_title_bar_view")).getChildAt(0).performClick();
        assertEquals("CANCELED", status(page));
        assertNull(withCoupon.getOrderInfo());

        PaymentSession noCoupon = session("6.00", null, -1);
        PayActivity retained = open(noCoupon, "WEIXIN_QR_CODE", 1).get();
        // Without a coupon, back shows a dialog; the positive button keeps the page and the order
        // and opens the RetentionDialog fragment tagged "retention".
        retained.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(retained.isFinishing());
        assertNotNull(noCoupon.getOrderInfo());
        assertTrue(retained.getFragmentManager().findFragmentByTag("retention") instanceof RetentionDialog);
        // The newest dialog is now the retention one, and its negative button cancels the order.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("CANCELED", status(retained));
    }

    @Test
    public void leavingAReadyOrderCancelsAtOnce() {
        PaymentSession session = session("6.00", null, -1);
        // A started order counts as ready, so leaving cancels without asking.
        session.payStarted = true;
        PayActivity page = open(session, "WEIXIN_QR_CODE", 1).get();
        ((ViewGroup) view(page, "mumu_sdk_title_bar_view")).getChildAt(0).performClick();
        assertEquals("CANCELED", status(page));
        assertNull(session.getOrderInfo());
    }

    @Test
    public void closingThePageStopsThePolling() {
        open(session("6.00", null, -1), "WEIXIN_QR_CODE", 1).pause().stop().destroy();
        // Clears the logs made while the page was open, so only lines from after destroy are
        // checked.
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A log line starting with "canQueryStatus" is taken as a sign of polling, and none
            // may appear in the 10 s after the page is destroyed.
            assertFalse(item.msg, item.msg.startsWith("canQueryStatus"));
        }
    }
}
