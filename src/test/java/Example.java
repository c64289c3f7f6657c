/*
 * Runs the SDK end to end in one Robolectric test, playing the game's part. It covers the splash
 * forward, each channel platform call with a printing callback, and a QR payment page. Dialogs are
 * answered by pressing their positive button, and the main looper is idled after each press. The
 * test prints what it observes rather than asserting, so it fails only when something throws.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dh.callback.IDHSDKCallback;
import com.dh.platform.channel.yofun.DHPlatform2yofun;
import com.dh.platform.channel.yofun.SplashActivity;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.obbedex.services.activity.PayActivity;
import com.obbedex.services.external.hex.AccountManager;
import com.obbedex.services.external.hex.LoginInfo;
import com.obbedex.services.external.hex.PaymentSession;
import com.obbedex.services.external.hex.ScanPayTest;
import com.obbedex.services.external.hex.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the Android host, and this class acts as the game.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // setup runs create, start and resume, so by now the splash has already started the next
        // activity and called finish.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash: opened " + next.getComponent().getClassName() + ", finishing " + splash.isFinishing());

        // A bare activity serves as the game screen that platform calls receive.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DHPlatform2yofun platform = DHPlatform2yofun.getInstance();
        IDHSDKCallback callback = new IDHSDKCallback() {
            @Override
            public void onDHSDKResult(int cbType, int code, String result) {
                System.out.println("callback: cbType " + cbType + ", code " + code + ", result " + result);
            }
        };
        platform.init(game, callback);
        platform.login(game, callback);
        // Presses positive on whichever alert dialog is the latest at this point in the flow.
        press(DialogInterface.BUTTON_POSITIVE);
        platform.pay(game, new DHPlatformPayInfo("gem_60", "60 gems", 600), callback);
        DHPlatformGameUserInfo user = new DHPlatformGameUserInfo();
        user.setRoleId("r1");
        user.setRoleName("Hero");
        user.setRoleLevel("10");
        user.setAreaId(3);
        platform.setGameUserInfo(game, "LOGIN_GAME", user);
        // ShadowLog keeps android.util.Log output, so the role report can be read back by its tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("yofun")) {
            System.out.println("setGameUserInfo: " + item.msg);
        }
        platform.logout(game, callback);
        platform.exit(game, callback);
        press(DialogInterface.BUTTON_POSITIVE);

        // The pay page takes its login info from AccountManager, so the login must be set before
        // the activity is built.
        AccountManager.getInstance().setLogin(new LoginInfo("u1001", "token-1"), new UserProfile(false));
        PaymentSession.OrderInfo order = new PaymentSession.OrderInfo();
        order.orderId = "order-1";
        order.price = "6.00";
        order.goodsName = "60 gems";
        // No coupon, with type -1. The channel name must match a PayChannel constant exactly, and
        // 600 pairs with the 6.00 order price.
        Intent intent = new Intent().putExtra("session", new PaymentSession(order, null, -1))
                .putExtra("pay_channel", "WEIXIN_QR_CODE").putExtra("PAY_TYPE", 1).putExtra("pay_price_int", 600);
        PayActivity page = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        View loaded = page.findViewById(id(page, "mumu_sdk_pay_qrcode_loaded_layout"));
        // Loading happens off the main thread, so the test waits on the loaded layout before
        // reading any state.
        ScanPayTest.awaitVisible(loaded);
        TextView message = page.findViewById(id(page, "mumu_sdk_pay_qrcode_msg"));
        // Either the QR layout or the error layout may be showing; the message and the session's
        // qrUrl are printed in both cases.
        System.out.println("pay page: " + (loaded.getVisibility() == View.VISIBLE ? "QR shown" : "error shown")
                + ", message \"" + message.getText() + "\", url " + page.session.qrUrl);
    }

    /**
     * Idling the main looper runs the work posted by the click before the next step begins.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Views are found by resource name because ids are generated; an unknown name gives 0.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
