/*
 * Registers, when the class is loaded, an InitManager observer that resolves the device OAID and,
 * once a usable one is known, uploads an app-start event. The init path returns early when the
 * config disables OAID or the OS is Android 8.0 or older. It reuses a cached non-zero value,
 * clears a cached all-zero value, and otherwise asks MdidSdkHelper and caches the answer in the
 * listener. initFinish is the shared flag set when a branch reaches its result, including inside
 * the asynchronous listener.
 */
package com.dh.platform.channel.oaid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dh.framework.DHFramework;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.manager.InitManager;
import com.dh.log.DHLogger;
import com.dh.log.base.util.DHLogJson;
import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;

import java.util.regex.Pattern;

public class DHPlatform2oaid {

    /**
     * Starts false and is only ever set to true in the code shown; it is never reset.
     */
    public static boolean initFinish = false;

    static {
        // A static block runs once, on first use of the class, so this observer is registered only
        // after something loads DHPlatform2oaid.
        InitManager.registerObserver(new CacheManager.Observer() {
            @Override
            public int initType() {
                return 1001;
            }

            @Override
            public void init(Context context) {
                // A missing use_oaid key counts as true, so OAID lookup is on by default.
                boolean useOaid = DHFramework.getInstance().getConf(context).DATA.getBoolean("use_oaid", true);
                if (!useOaid) {
                    Log.d(" 跳过初始化 oaid ");
                    initFinish = true;
                    return;
                }
                // Uses <=, so API 26 (Android 8.0) itself is skipped along with every lower level.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                    Log.d("低版本手机不获取oaid ");
                    initFinish = true;
                    return;
                }
                Log.d("oaid init");

                String oaid = CacheManager.getString("dev_oaid");
                if (!TextUtils.isEmpty(oaid)) {
                    Log.d("dev_oaid has saved:" + oaid);
                    // Matches strings made only of '-' and '0', such as
                    // "00000000-0000-0000-0000-000000000000". Clearing the cache makes the next
                    // start query the SDK again instead of reusing a zero id.
                    if (Pattern.matches("^[-0]+$", oaid)) {
                        Log.d("oaid is 0");
                        CacheManager.put("dev_oaid", "");
                        initFinish = true;
                        return;
                    }
                    // A valid cached id skips the SDK call completely and goes straight to the
                    // upload.
                    DHPlatform.uploadAppStartEvent(2, context);
                    initFinish = true;
                } else {
                    // The result arrives later through OnSupport, so initFinish for this branch is
                    // set inside the listener and not after InitSdk returns.
                    int errorCode = MdidSdkHelper.InitSdk(context.getApplicationContext(), true, new IIdentifierListener() {
                        @Override
                        public void OnSupport(boolean isSupport, IdSupplier supplier) {
                            Log.d("oaid OnSupport ");

                            if (supplier == null) {
                                Log.d("idSupplier==null");
                                initFinish = true;
                                return;
                            }
                            String oaid = supplier.getOAID();
                            String vaid = supplier.getVAID();
                            String aaid = supplier.getAAID();
                            StringBuilder builder = new StringBuilder();
                            builder.append("support: ").append(supplier.isSupported() ? "true" : "false").append("\n");
                            builder.append("OAID: ").append(oaid).append("\n");
                            builder.append("VAID: ").append(vaid).append("\n");
                            builder.append("AAID: ").append(aaid).append("\n");
                            Log.d(builder.toString());

                            // A zero id is neither cached nor uploaded, so the next start asks the
                            // SDK again.
                            if (Pattern.matches("^[-0]+$", oaid)) {
                                Log.d("oaid is 0");
                                initFinish = true;
                                return;
                            }
                            // Caching before the upload lets later starts take the cached branch
                            // above.
                            CacheManager.put("dev_oaid", oaid);
                            DHPlatform.uploadAppStartEvent(2, context);
                            initFinish = true;
                        }
                    });
                    // report any result code other than 1008610
                    if (errorCode != 1008610) {
                        // The error code is logged twice, once as the message and once as the
                        // error_code data field.
                        DHLogger.e("000000::SDK_CLIENT_OAID_FAIL", "401", DHLogJson.Json().log(errorCode + "").data("error_code", errorCode + "").toJson());
                    }
                }
            }
        });
    }

    /**
     * Fixed version string, reported as is.
     */
    public String sdkVersion() {
        return "1.0.25";
    }
}
