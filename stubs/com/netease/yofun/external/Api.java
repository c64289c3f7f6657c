// Stand-in for the yofun channel SDK (sign-in and billing); not the real SDK. Every answer goes to
// every registered HubAction. Pay answers unpaid unless a test's own call has set it paid.
package com.netease.yofun.external;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dh.logsdk.log.Log;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Api {

    private static final Api INSTANCE = new Api();
    private final List<HubAction> actions = new CopyOnWriteArrayList<HubAction>();
    private boolean inited;
    private boolean paid;

    public static Api getInstance() {
        return INSTANCE;
    }

    public void register(HubAction action) {
        actions.add(action);
    }

    public void unregister(HubAction action) {
        actions.remove(action);
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void init(Activity activity) {
        inited = activity != null && !activity.isFinishing();
        for (HubAction action : actions) {
            action.onInit(inited ? 0 : 1, inited ? "success" : "no usable activity");
        }
    }

    public void login(final Activity activity) {
        if (!inited) {
            for (HubAction action : actions) {
                action.onLogin(1, "not initialized", null);
            }
            return;
        }
        ask(activity, "Sign in", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserInfo user = new UserInfo(installUid(activity), UUID.randomUUID().toString());
                for (HubAction action : actions) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        action.onLogin(0, "success", user);
                    } else {
                        action.onLogin(9002, "cancel", null);
                    }
                }
            }
        });
    }

    public void pay(Activity activity, PayInfo info) {
        for (HubAction action : actions) {
            action.onPay(paid ? 0 : 1, paid ? "success" : "unpaid", info);
        }
    }

    public void logout(Activity activity) {
        for (HubAction action : actions) {
            action.onLogout(0);
        }
    }

    public void quit(Activity activity) {
        ask(activity, "Quit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (HubAction action : actions) {
                    action.onQuit(which == DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    public void uploadGameEventInfo(Activity activity, GameEventInfo info) {
        Log.d("yofun", "game event: " + info);
    }

    private static void ask(Activity activity, String title, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setPositiveButton(title, listener)
                .setNegativeButton("Cancel", listener).setCancelable(false).show();
    }

    private static String installUid(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("yofun", Activity.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
