/*
 * Adapts a channel SDK to IDHPlatformUnion as a singleton. The private constructor registers one
 * HubAction listener with Api. Each request method stores the latest Activity and callback in
 * fields before calling Api, and the listener forwards Api's asynchronous answers through
 * onDHSDKResult. The cbType values used are 0 init, 1 login, 2 pay, 3 exit and 4 logout, with code
 * 0 for success and 1 for failure. Login and pay pass through the platform's own server first:
 * checkLogin verifies the SDK token, and createOrder makes an order before the SDK purchase
 * starts.
 */
package com.dh.platform.channel.yofun;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;
import com.dh.platform.IDHPlatformUnion;
import com.dh.platform.callback.LoginCallback;
import com.dh.platform.callback.PayCallback;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.entities.ResultData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.GameEventInfo;
import com.netease.yofun.external.GameEventType;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

public class DHPlatform2yofun extends IDHPlatformUnion {

    private static final String TAG = "DHUnion#yofun";
    /**
     * Created eagerly, so the constructor's listener registration happens when the class is
     * loaded.
     */
    private static final DHPlatform2yofun INSTANCE = new DHPlatform2yofun();

    public static DHPlatform2yofun getInstance() {
        return INSTANCE;
    }

    @Override
    public String sdkVersion() {
        return "2.0.0.2025063014build57";
    }

    private Activity mActivity;
    private IDHSDKCallback mCallback;
    private DHPlatformGameUserInfo mGameUserInfo;
    /**
     * Written only by the onInit listener and read by setup, which uses it to skip a second Api
     * init.
     */
    private volatile boolean isInit = false;
    /**
     * Holds the registered listener so onDestroy can unregister that same instance.
     */
    private volatile HubAction mAction;

    private DHPlatform2yofun() {
        /**
         * 注册监听器，监听SDK回调的消息
         */
        Api.getInstance().register(mAction = new HubAction() {
            @Override
            public void onInit(int code, String msg) {
                // Both branches pass msg through unchanged; only the result code differs.
                if (code == 0) {
                    Log.d(TAG, "finish init");
                    isInit = true;
                    mCallback.onDHSDKResult(0, 0, msg);
                } else {
                    Log.e(TAG, "failed init: " + code + ", " + msg);
                    isInit = false;
                    mCallback.onDHSDKResult(0, 1, msg);
                }
            }

            @Override
            public void onLogin(int code, String msg, UserInfo result) {
                if (code == 0) {
                    JsonObject object = new JsonObject();
                    // The SDK uid and token go to the platform server for verification; the game
                    // receives nothing until checkLogin answers.
                    object.addProperty("uid", result.getUid()); //厂商授权用户标识
                    object.addProperty("token", result.getToken()); //从厂商处获取的token

                    Log.d(TAG, "check login: " + object);
                    DHPlatform.getInstance().getSDKCfg().checkLogin(mActivity, object, new LoginCallback() {
                        @Override
                        public void onResult(DHPlatformLoginResult result) {
                            try {
                                // The whole login result is serialized for the game, and any error
                                // while serializing is reported as a login failure instead of
                                // being thrown.
                                String data = new Gson().toJson(result);
                                Log.d(TAG, "finish login");
                                mCallback.onDHSDKResult(1, 0, data);
                            } catch (Throwable t) {
                                t.printStackTrace();
                                Log.e(TAG, "failed login: " + t);
                                mCallback.onDHSDKResult(1, 1, new ResultData().desc(t.toString()).toString());
                            }
                        }

                        @Override
                        public void onFailed(int errorno, String errorMsg) {
                            Log.e(TAG, "failed login: " + errorno + ", " + errorMsg);
                            mCallback.onDHSDKResult(1, 1, new ResultData().code(errorno).desc(errorMsg).toString());
                        }
                    });
                } else {
                    Log.e(TAG, "failed login: " + code + ", " + msg);
                    // The cancel flag is set only for code 9002 and travels inside the ResultData
                    // string.
                    mCallback.onDHSDKResult(1, 1, new ResultData().code(code).desc(msg).cancel(code == 9002).toString());
                }
            }

            @Override
            public void onPay(int code, String msg, PayInfo info) {
                if (code == 0) {
                    Log.d(TAG, "finish pay");
                    // Success reports the fixed string "success" and no order details.
                    mCallback.onDHSDKResult(2, 0, "success");
                } else {
                    Log.e(TAG, "failed pay: " + code + ", " + msg);
                    mCallback.onDHSDKResult(2, 1, new ResultData().code(code).desc(msg).cancel(code == 9002).toString());
                }
            }

            @Override
            public void onLogout(int code) {
                Log.d(TAG, "finish logout: " + code);
                // Always reports success, whatever code the SDK passes in.
                mCallback.onDHSDKResult(4, 0, "success");
            }

            @Override
            public void onSplash() {
                Log.d(TAG, "onSplash");
            }

            @Override
            public void onQuit(boolean ret) {
                // True reports (3, 0, "finish") and false reports (3, 1, "cancel"). Callers that
                // act only on code 0 therefore ignore a cancelled exit.
                if (ret) {
                    Log.d(TAG, "finish exit");
                    mCallback.onDHSDKResult(3, 0, "finish");
                } else {
                    Log.d(TAG, "failed exit");
                    mCallback.onDHSDKResult(3, 1, "cancel");
                }
            }

            @Override
            public void onIsShowingSdkUi(boolean bShowing) {
                Log.d(TAG, "onIsShowingSdkUi");
            }
        });
    }

    @Override
    public IDHSDKCallback getDHSDKCallback() {
        return mCallback;
    }

    @Override
    public void setDHSDKCallback(IDHSDKCallback dhSDKCallback) {
        Log.d(TAG, "setup");
        this.mCallback = dhSDKCallback;
    }

    @Override
    public void init(Activity activity, IDHSDKCallback dhSDKCallback) {
        this.mActivity = activity;
        this.mCallback = dhSDKCallback;
        Log.d(TAG, "start init");
        setup(activity, dhSDKCallback);
    }

    /**
     * Public so SplashActivity can start init without going through init(). Once initialized, it
     * reports (0, 0, "success") at once and does not call Api again.
     */
    public void setup(Activity activity, IDHSDKCallback dhSDKCallback) {
        this.mCallback = dhSDKCallback;
        if (!isInit) {
            Api.getInstance().init(activity);
        } else {
            mCallback.onDHSDKResult(0, 0, "success");
        }
    }

    @Override
    public void login(Activity activity, IDHSDKCallback dhSDKCallback) {
        this.mActivity = activity;
        this.mCallback = dhSDKCallback;
        Log.d(TAG, "start login");
        Api.getInstance().login(activity);
    }

    @Override
    public void exit(Activity activity, IDHSDKCallback dhSDKCallback) {
        this.mActivity = activity;
        this.mCallback = dhSDKCallback;
        Log.d(TAG, "start exit");
        Api.getInstance().quit(activity);
    }

    @Override
    public void pay(Activity activity, DHPlatformPayInfo dhPayInfo, IDHSDKCallback dhSDKCallback) {
        this.mActivity = activity;
        this.mCallback = dhSDKCallback;

        Log.d(TAG, "start pay");

        // An empty user info is used as a fallback, so pay still works when setGameUserInfo was
        // never called.
        if (null == mGameUserInfo) {
            Log.d(TAG, "No call setGameUserInfo");
            mGameUserInfo = new DHPlatformGameUserInfo();
        }

        dhPayInfo.setGameUserInfo(mGameUserInfo);

        // The server order is created first, and the SDK purchase starts only from onResult. It
        // uses mActivity, which was set at the top of this method.
        DHPlatform.getInstance().getSDKCfg().createOrder(activity, dhPayInfo, new PayCallback() {
                    @Override
                    public void onResult(DHPlatformOrderResult result) {
                        PayInfo info = new PayInfo();
                        info.setGameOrderId(result.getDh_order());
                        info.setGoodsId(result.getProId());
                        info.setGoodsName(result.getProName());
                        // Treats the purchase as one unit, so goods, order and actual price all
                        // take result.getPrice(). Currency is fixed to CNY and the reserved field
                        // is an empty JSON object.
                        info.setGoodsCount(1);
                        info.setGoodsPrice(result.getPrice());
                        info.setOrderPrice(result.getPrice());
                        info.setActualPrice(result.getPrice());
                        info.setCurrency("CNY");
                        info.setReserved("{}");
                        info.setNotifyUrl(result.getNotify_url());

                        Log.d(TAG, "launch pay: " + info);
                        // The purchase outcome comes back through the listener's onPay, not here.
                        Api.getInstance().pay(mActivity, info);
                    }

                    @Override
                    public void onFailed(int errorno, String errorMsg) {
                        Log.e(TAG, "failed pay: " + errorno + ", " + errorMsg);
                        mCallback.onDHSDKResult(2, 1, new ResultData().code(errorno).desc(errorMsg).toString());
                    }
                }
        );
    }

    @Override
    public void logout(Activity activity, IDHSDKCallback dhSDKCallback) {
        this.mActivity = activity;
        this.mCallback = dhSDKCallback;

        Log.d(TAG, "start logout");

        Api.getInstance().logout(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        this.mActivity = null;
        this.mCallback = null;
        if (mAction != null) {
            // The field is cleared before unregistering, so a repeated onDestroy finds null and
            // skips the unregister.
            HubAction temp = mAction;
            mAction = null;
            Api.getInstance().unregister(temp);
        }
    }

    @Override
    public void setGameUserInfo(Activity activity, String type, DHPlatformGameUserInfo gameUserInfo) {
        Log.d(TAG, type);
        // The info is stored before the type check, so pay uses it even when the type is not
        // reported.
        this.mGameUserInfo = gameUserInfo;

        GameEventType eventType = null;
        // Only these three type strings map to an event; any other type returns below after
        // storing the info.
        switch (type) {
            case "LOGIN_GAME":
                /** 登录游戏上报*/
                eventType = GameEventType.LOGIN_SUCCESS;
                break;
            case "CREATE_ROLE":
                /**
                 * 创建角色上报
                 */
                eventType = GameEventType.ROLE_CREATE_SUCCESS;
                break;
            case "LEVEL_UP":
                /** 角色升级上报*/
                eventType = GameEventType.ROLE_UPGRADE;
                break;
        }
        if (eventType == null) {
            return;
        }
        Log.d(TAG, "start report");
        // Builds the event from the given info. The int areaId is converted to a string because
        // serverId takes text.
        Api.getInstance().uploadGameEventInfo(activity,
                new GameEventInfo.GameEventInfoBuilder()
                        .eventType(eventType)
                        .roleId(gameUserInfo.getRoleId())                   //角色ID
                        .roleName(gameUserInfo.getRoleName())               //角色名称
                        .roleType(gameUserInfo.getRoleType())               //游戏角色类型
                        .roleLevel(gameUserInfo.getRoleLevel())             //角色等级
                        .serverId(Integer.toString(gameUserInfo.getAreaId()))               //游戏区服id
                        .serverName(gameUserInfo.getAreaName())             //游戏区服名称
                        .powerNum(gameUserInfo.getRolePower())              //角色战斗力评分
                        .partyName(gameUserInfo.getUserGuild())             //角色帮派/所属工会名称
                        .gameMoney(gameUserInfo.getRoleBalance())           //角色货币余额
                        .gameVipLevel(gameUserInfo.getRoleVipLevel())       //游戏VIP等级
                        .build()
        );
    }
}
