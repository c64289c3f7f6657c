/*
 * Robolectric tests that drive the channel platform through init, login, pay, role events, logout
 * and exit, and also cover the OAID lookup at app start and the loading dialog of HTTP callbacks.
 * Every channel call reports to one shared callback, which appends a "cbType,code,result" string
 * to a list, and each test reads the newest entry after each step. Steps that open a dialog
 * (login, exit, quit) only report after press() clicks a button and idles the main looper. The
 * shown stub Api and OAID helper give fixed answers, so setPaid and the ANDROID_ID setting decide
 * the outcomes.
 */
package com.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.dh.callback.IDHSDKCallback;
import com.dh.framework.callback.DHHttpCallBack;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.manager.InitManager;
import com.dh.platform.channel.yofun.Application;
import com.dh.platform.channel.yofun.DHPlatform2yofun;
import com.dh.platform.channel.yofun.SplashActivity;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.yofun.external.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private final DHPlatform2yofun platform = DHPlatform2yofun.getInstance();
    /**
     * Results are kept in call order and last() reads only the newest one, so each assertion has
     * to come straight after the call it checks.
     */
    private final List<String> results = new ArrayList<String>();
    /**
     * Formats each result as type, code and text joined by commas; a successful init, for example,
     * becomes "0,0,success".
     */
    private final IDHSDKCallback callback = new IDHSDKCallback() {
        @Override
        public void onDHSDKResult(int cbType, int code, String result) {
            results.add(cbType + "," + code + "," + result);
        }
    };

    /**
     * Builds a fully set-up Activity and runs platform.init on it, so the tests that use it start
     * from an initialised channel with the init result already in the list.
     */
    private Activity game() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        platform.init(game, callback);
        return game;
    }

    /**
     * results.get(-1) throws IndexOutOfBoundsException when nothing has been reported yet.
     */
    private String last() {
        return results.get(results.size() - 1);
    }

    /**
     * Runs the main-looper tasks posted by the click, so listener results are in the list before
     * the next assertion; the cast fails if the newest dialog is not an AlertDialog.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The stub MdidSdkHelper reads this setting; a null id makes it report unsupported and hand
     * out all-zero ids.
     */
    private static void androidId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Matches a substring of any entry under the tag, so assertions can ignore the text around the
     * part they care about.
     */
    private static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appStartLoadsTheOaidModule() {
        // Fails early unless Robolectric created the channel's Application class for this run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        // Empties the cached OAID so that InitManager has to ask the SDK instead of reusing the
        // cache (compare oaidUsesTheCacheAndReportsSdkFailures).
        CacheManager.put("dev_oaid", "");
        androidId("a1b2c3");
        InitManager.init(RuntimeEnvironment.getApplication());
        String oaid = CacheManager.getString("dev_oaid");
        // The stub derives the OAID as a name-based UUID of "oaid" plus "a1b2c3", so it is
        // non-empty and contains more than dashes and zeros.
        assertFalse(oaid.isEmpty() || oaid.matches("^[-0]+$"));
        // The start event must carry the same OAID that ended up in the cache.
        assertTrue(logged("DHSDK", "app start event: type=2, oaid=" + oaid));
    }

    @Test
    public void splashMovesOnAfterInitAndAConfirmedExitKillsTheProcess() {
        // setup() runs the splash through create, start and resume; by then it has already started
        // the game's main activity and finished itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("com.dh.game.MainActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The stub's quit shows a "Quit" dialog, and confirming it reports true to every
        // registered listener; ShadowProcess records the kill without ending the test JVM.
        Api.getInstance().quit(splash);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void channelCallsReportTheirResults() {
        Activity game = game();
        // game() already ran init, so the newest result is the init success: type 0, code 0.
        assertEquals("0,0,success", last());
        platform.login(game, callback);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(last().startsWith("1,0,"));
        // substring(4) drops "1,0,", which works only because the type and the code are single
        // digits.
        JsonObject login = JsonParser.parseString(last().substring(4)).getAsJsonObject();
        assertFalse(login.get("uid").getAsString().isEmpty() || login.get("token").getAsString().isEmpty());
        platform.pay(game, new DHPlatformPayInfo("gem_60", "60 gems", 600), callback);
        // setPaid has not been called, so the stub pay answers code 1 "unpaid", and the platform
        // reports it as a type 2 failure with cancel false.
        assertEquals("2,1,{\"code\":1,\"desc\":\"unpaid\",\"cancel\":false}", last());
        // The paid flag lives on the shared stub singleton, so the finally block resets it even if
        // pay throws; otherwise later tests would see paid orders.
        Api.getInstance().setPaid(true);
        try {
            platform.pay(game, new DHPlatformPayInfo("gem_60", "60 gems", 600), callback);
        } finally {
            Api.getInstance().setPaid(false);
        }
        assertEquals("2,0,success", last());
        DHPlatformGameUserInfo user = new DHPlatformGameUserInfo();
        user.setRoleName("Hero");
        user.setAreaId(7);
        // LEVEL_UP is sent as ROLE_UPGRADE, and area id 7 becomes the string serverId "7" in the
        // Gson JSON that the stub logs.
        platform.setGameUserInfo(game, "LEVEL_UP", user);
        assertTrue(logged("yofun", "\"eventType\":\"ROLE_UPGRADE\",\"roleName\":\"Hero\",\"serverId\":\"7\""));
        platform.logout(game, callback);
        assertEquals("4,0,success", last());
        platform.exit(game, callback);
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the quit dialog gives exit type 3 with code 0 and "finish".
        assertEquals("3,0,finish", last());
    }

    @Test
    public void initFailsOnAFinishingActivityAndTheNextSetupInitsAgain() {
        Activity game = game();
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        // The stub sends its answer to every registered HubAction, so a direct call with a
        // finishing activity also reaches the platform's listener as code 1.
        Api.getInstance().init(finishing);
        assertEquals("0,1,no usable activity", last());
        // setup on the live activity initialises again and succeeds, because the stub re-checks
        // the activity on every init.
        platform.setup(game, callback);
        assertEquals("0,0,success", last());
    }

    @Test
    public void cancelsRefusalsAndUnreportedTypes() {
        Activity game = game();
        platform.login(game, callback);
        // The negative button makes the stub report code 9002 "cancel", which the platform turns
        // into a type 1 failure with cancel true.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1,1,{\"code\":9002,\"desc\":\"cancel\",\"cancel\":true}", last());
        // The DHSDKCfg stub refuses any price <= 0 with code 400 before the channel is asked to
        // pay.
        platform.pay(game, new DHPlatformPayInfo("free", "free gift", 0), callback);
        assertEquals("2,1,{\"code\":400,\"desc\":\"invalid price: 0\",\"cancel\":false}", last());
        platform.exit(game, callback);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("3,1,cancel", last());
        platform.setGameUserInfo(game, "ENTER_SHOP", new DHPlatformGameUserInfo());
        // ENTER_SHOP is not reported to the channel, so nothing is logged under its tag.
        assertTrue(ShadowLog.getLogsForTag("yofun").isEmpty());
    }

    @Test
    public void oaidUsesTheCacheAndReportsSdkFailures() {
        // The activity is only created, not set up; InitManager.init needs no more than a Context
        // here.
        Activity game = Robolectric.buildActivity(Activity.class).get();
        CacheManager.put("dev_oaid", "cached-oaid");
        InitManager.init(game);
        // A usable cached OAID is taken as it is.
        assertTrue(logged("DHSDK", "oaid=cached-oaid"));
        CacheManager.put("dev_oaid", "0000-0000");
        InitManager.init(game);
        // An all-zero cached value is not kept; the cache holds an empty string afterwards.
        assertEquals("", CacheManager.getString("dev_oaid"));
        // Without an ANDROID_ID the stub reports unsupported with zero ids, so the cache stays
        // empty and failure code 401 is logged.
        androidId(null);
        InitManager.init(game);
        assertEquals("", CacheManager.getString("dev_oaid"));
        assertTrue(logged("DHLogger", "SDK_CLIENT_OAID_FAIL [401]"));
    }

    @Test
    public void httpCallbackShowsTheLoadingDialogOnce() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DHHttpCallBack<String> request = new DHHttpCallBack<String>(game) {
        };
        // The first onStart shows the loading dialog that the following steps check.
        request.onStart();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A retry keeps the same dialog and only changes its message.
        request.onRetry(2);
        assertEquals("Retrying…", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Success closes the dialog and logs the result under "DHSDK".
        request.onSuccess("ok");
        assertFalse(dialog.isShowing());
        assertTrue(logged("DHSDK", "ok"));
        // A second onStart on the same callback neither reopens the dialog nor creates a new one.
        request.onStart();
        assertFalse(dialog.isShowing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        // Passing false turns the dialog off, so the newest dialog is still the old one.
        new DHHttpCallBack<String>(game, false) {
        }.onStart();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
