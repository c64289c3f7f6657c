// Stand-in for the pay SDK (billing); not the real SDK. It answers code 4 with a QR URL, then asks
// every 2 seconds on the main thread and answers 2 (paying) until a test's own call sets the order
// paid, then 1.
package com.obbedex.services.external.hex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

public class PaySdk {

    private static final PaySdk INSTANCE = new PaySdk();
    private static final long QUERY_INTERVAL_MS = 2000;
    private final Set<String> paidOrders = new HashSet<String>();
    private String account;
    private String lastOrderId;
    private Handler handler;

    public static PaySdk getInstance() {
        return INSTANCE;
    }

    public void setAccount(Activity activity, String uid, String token) {
        account = uid;
    }

    public void setPaid(String orderId) {
        paidOrders.add(orderId);
    }

    public void pay(Activity activity, MatrixPayResult payWay, String orderId, double price, String currency, String goodsName,
                    String goodsDesc, PayRequest request, PayCallback callback, StatusQueryCallback query) {
        if (account == null || price <= 0) {
            callback.onResult(0, "refused: account " + account + ", price " + price, null);
            return;
        }
        lastOrderId = orderId;
        String link = Uri.parse(payWay == MatrixPayResult.ALIPAY ? "alipays://platformapi/startapp" : "weixin://wxpay/bizpayurl").buildUpon()
                .appendQueryParameter("order", orderId)
                .appendQueryParameter("amount", price + " " + currency)
                .appendQueryParameter("account", account)
                .appendQueryParameter("point", request.pointTag)
                .appendQueryParameter("coupons", request.coupons == null ? "" : request.coupons.toString())
                .build().toString();
        callback.onResult(4, "qr code", payWay == MatrixPayResult.ALIPAY ? drawQrFile(activity, orderId, link) : link);
        query(orderId, callback, query);
    }

    public void resumePay(Activity activity, MatrixPayResult payWay, PayCallback callback, StatusQueryCallback query) {
        query(lastOrderId, callback, query);
    }

    public void release(MatrixPayResult payWay) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void query(final String orderId, final PayCallback callback, final StatusQueryCallback query) {
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!query.canQueryStatus()) {
                    return;
                }
                if (paidOrders.contains(orderId)) {
                    callback.onResult(1, "paid", null);
                } else {
                    callback.onResult(2, "paying", null);
                    handler.postDelayed(this, QUERY_INTERVAL_MS);
                }
            }
        }, QUERY_INTERVAL_MS);
    }

    private static String drawQrFile(Activity activity, String orderId, String link) {
        File file = new File(activity.getCacheDir(), "qr_" + orderId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            QrCodeEncoder.encode(link, 256, 256).compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file).toString();
        } catch (Exception e) {
            Logger.logError("qr file failed: " + e);
            return "";
        }
    }
}
