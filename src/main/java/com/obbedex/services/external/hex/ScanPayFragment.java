/*
 * Runs a scan-to-pay screen. On view creation it reads the bundle that newInstance built, then
 * startPay does one of two things through PaySdk: it resumes a payment whose QR URL the activity's
 * PaymentSession already holds, or it builds a PayRequest and starts a new one. The SDK hands the
 * QR URL to onQrCodeUrl, which renders a bitmap according to the channel and switches between the
 * loading, loaded and error layouts. Later SDK result codes go to onPayResult, which sends
 * success, failure, paying and cancel to the host activity. Back navigation goes through
 * queryThenCancel, which may show a retention dialog before cancelPayment cancels the order,
 * clears the session and reports CANCELED.
 */
package com.obbedex.services.external.hex;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbedex.services.activity.ResourceUtil;
import com.obbedex.services.view.NewTitleBarView;
import com.obbedex.services.view.dialog.ConfirmDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 扫码支付子页面
 */
public class ScanPayFragment extends BaseFragment implements BackHandler {

    /**
     * Chooses how onQrCodeUrl turns the URL into an image and which analytics events fire; it is
     * set from the arguments in readArguments.
     */
    private PayTypes.PayChannel payChannel;
    private int payType;
    private LoginInfo loginInfo;
    private int payPrice;
    /**
     * Copied from the session in readArguments. When it is true, startPay reuses the session's
     * stored qrUrl, and queryThenCancel skips the retention query.
     */
    private boolean orderReady;
    private View loadingLayout;
    private ImageView qrCodeView;
    private View loadedLayout;
    private View errorLayout;
    private TextView messageView;
    /**
     * The pending encode task for the WEIXIN_QR_CODE channel. It is kept so that a newer URL
     * cancels an older encode and so that onDestroy can cancel it.
     */
    private AsyncTask<Void, Void, Bitmap> qrTask;

    /**
     * @param payChannel 支付方式
     */
    public static ScanPayFragment newInstance(LoginInfo loginInfo, PayTypes.PayChannel payChannel, int payType, int payPrice) {

        // These bundle keys must stay identical to the ones readArguments reads back.
        ScanPayFragment fragment = new ScanPayFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_login_info", loginInfo);
        args.putInt("PAY_TYPE", payType);
        args.putInt("pay_price_int", payPrice);
        args.putSerializable("pay_channel", payChannel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the bitmap, shows the open-app message that names the channel, and swaps from the
     * loading layout to the loaded one. Any exception, such as a NullPointerException while the
     * view fields are still unset, is printed, and the remaining steps are skipped.
     */
    private void showQrCode(Bitmap bitmap) {

        try {
            qrCodeView.setImageBitmap(bitmap);

            messageView.setText(getString(ResourceUtil.getId("string", "mumu_sdk_pay_scan_open_app"), getString(payChannel.getNameId())));

            loadingLayout.setVisibility(View.GONE);

            loadedLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the retention dialog only when the session has order info and the server says
     * retention is needed; otherwise it cancels at once. orderInfo can only be non-null when
     * activity is non-null, which guards the showRetentionDialog call.
     */
    private void handleRetention(RetentionInfo retentionInfo) {


        PaymentSession.OrderInfo orderInfo = null;
        if (activity != null && activity.session != null) {
            orderInfo = activity.session.getOrderInfo();
        }

        if (orderInfo != null && retentionInfo != null && retentionInfo.needPayRetention()) {

            RetentionDialog dialog = RetentionDialog.newInstance(retentionInfo, loginInfo, payType, payPrice, ScanPayFragment.class.getName());
            activity.showRetentionDialog(dialog);
        } else {
            cancelPayment();
        }
    }

    /**
     * Does nothing when the fragment has no activity, so callers need no null check of their own.
     */
    private void notifyStatus(PayTypes.PayStatus status) {

        if (activity != null) {
            activity.onPayStatus(status);
        }
    }

    /**
     * An empty or null URL goes straight to the error layout. Otherwise the URL is stored in the
     * session, so that a later startPay with orderReady can show the same code again. It is then
     * rendered in one of two ways: loaded by QrCodeLoader for ALIPAY_QR_CODE, or encoded locally
     * for WEIXIN_QR_CODE.
     */
    private void onQrCodeUrl(String url) {

        Logger.logWithTag("PAY_QR_CODE", " : onGetQrCodeUrl  = " + url + "    mPayChannel = " + payChannel);

        if (TextUtils.isEmpty(url)) {

            showLoadError();
        } else {

            if (activity != null && activity.session != null) {

                activity.session.setQrUrl(url);
            }

            if (payChannel == PayTypes.PayChannel.ALIPAY_QR_CODE) {

                //阿里支付

                new QrCodeLoader(getActivity()).load(url,
                        new QrCodeLoader.QrCodeLoadListener() {
                            @Override
                            public void onLoadFailed() {

                                showLoadError();

                                PayTracker.trackQrCode(activity, false, "payment_qrcoe_ali");
                            }

                            @Override
                            public void onLoaded(Bitmap bitmap) {
                                Analytics.trackEvent("payment_qrcoe_ali");
                                showQrCode(bitmap);
                                PayTracker.trackQrCode(activity, true, "payment_qrcoe_ali");
                            }
                        });
            } else if (payChannel == PayTypes.PayChannel.WEIXIN_QR_CODE) {
                //微信支付
                final int size = activity.getResources().getDimensionPixelSize(ResourceUtil.getId("dimen", "mumu_sdk_pay_qr_code_size"));

                // Cancelling the earlier task means its onPostExecute never runs, because
                // AsyncTask calls onCancelled instead, so an older URL cannot replace the newer
                // code.
                if (qrTask != null) {

                    qrTask.cancel(true);
                }

                Logger.logWithTag("PAY_QR_CODE", " : start Get QrCodeUrl  start");

                qrTask = new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        // Runs off the main thread and produces a square bitmap of the dimen size
                        // on each side. A null result is handled in onPostExecute as a load error.
                        return QrCodeEncoder.encode(url, size, size);
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        Logger.logWithTag("PAY_QR_CODE", " : start Get QrCodeUrl  end");
                        if (bitmap != null) {
                            Analytics.trackEvent("payment_qrcoe_wechat");
                            showQrCode(bitmap);

                            PayTracker.trackQrCode(activity, true, "payment_qrcoe_wechat");
                        } else {
                            showLoadError();

                            PayTracker.trackQrCode(activity, false, "payment_qrcoe_wechat");
                        }
                    }
                };

                qrTask.execute();
            } else {

                // Any other channel has no rendering path here, so the error layout is shown.
                showLoadError();
            }
        }
    }

    /**
     * Returns "point" when payType is 2, or when the session's coupon type is 1, and "" otherwise.
     * For example, payType 1 with coupon type 0 yields "".
     */
    private String getPointTag(int payType) {
        String pointTag = "";

        if (payType == 2) {
            pointTag = "point";
        } else {

            PaymentSession session = null;
            if (activity != null) {
                session = activity.session;
            }

            // -1 stands in when there is no session, so it matches neither coupon branch and the
            // tag stays empty.
            int couponType = session != null ? session.getCouponType() : -1;
            if (couponType == 1) {
                pointTag = "point";
            }
        }

        return pointTag;
    }

    /**
     * The loading and loaded layouts are hidden and the error layout is shown. Exceptions from
     * unset views are printed instead of thrown.
     */
    private void showLoadError() {

        try {
            loadingLayout.setVisibility(View.GONE);

            loadedLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so payType and payPrice default to 0. When the
     * bundle has no usable LoginInfo, the current account's LoginInfo is used. orderReady is read
     * from the session even when there are no arguments, and it stays unchanged when there is no
     * session.
     */
    private void readArguments() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {

            payType = arguments.getInt("PAY_TYPE");
            payChannel = (PayTypes.PayChannel) arguments.getSerializable("pay_channel");

            Serializable extraLoginInfo = arguments.getSerializable("extra_login_info");
            if (extraLoginInfo instanceof LoginInfo) {
                loginInfo = (LoginInfo) extraLoginInfo;
            } else {
                loginInfo = AccountManager.getInstance().getLoginInfo();
            }

            payPrice = arguments.getInt("pay_price_int");
        }

        if (activity != null) {

            PaymentSession session = activity.session;
            if (session != null) {
                orderReady = session.isOrderReady();
            }
        }
    }

    /**
     * 查询支付挽留，再取消
     */
    private void queryThenCancel() {
        // Asks for retention data only when the order is not ready. A failed query still cancels,
        // so the user is never left on this screen.
        PaymentSession session = activity != null ? activity.session : null;
        if (activity != null && !orderReady && session != null) {
            PayRetentionQuery.query(session, payType, new RequestCallback<RetentionInfo>(activity) {
                @Override
                public void onSuccess(RetentionInfo retentionInfo) {
                    handleRetention(retentionInfo);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    cancelPayment();
                }
            });
        } else {
            cancelPayment();
        }
    }

    /**
     * 取消订单并通知取消状态
     */
    private void cancelPayment() {

        // The server cancel runs without waiting: its callbacks are empty, and the session is
        // cleared and CANCELED reported at once. CANCELED is reported even when there is no
        // session or order.
        PaymentSession session = activity != null ? activity.session : null;
        if (session != null) {
            PaymentSession.OrderInfo orderInfo = session.getOrderInfo();
            if (orderInfo != null) {
                String orderId = orderInfo.orderId;
                OrderManager.getInstance().cancelOrder(orderId, new RequestCallback<OrderResponse>(activity) {
                    @Override
                    public void onSuccess(OrderResponse orderResponse) {
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                });
            }

            // orderId has already been read into a local, so clearing the session here does not
            // affect the cancel request that is already sent.
            session.clear();
        }

        notifyStatus(PayTypes.PayStatus.CANCELED);
    }


    /**
     * 支付结果回调
     */
    public void onPayResult(MatrixPayResult result, int resultCode, String resultMsg) {
        Logger.log(String.format(Locale.getDefault(), "matrixSDK callback pay : [code : %d], [msg: %s]", resultCode, resultMsg));

        // The reported channel comes from the SDK result rather than from payChannel, and it is
        // what the result screen shows.
        PayTypes.PayChannel resultChannel = PayTypes.toPayChannel(result);
        PayTracker.trackPayResult(activity, resultCode, resultMsg, orderReady);
        switch (resultCode) {
            case 1:

                activity.setPayProgress(PayTypes.PayProgress.SUCCESS);

                UserProfile userProfile;
                // With payType 2, success moves on to a password screen when the user's profile
                // has a pay password set, and to a verify screen otherwise. All other pay types
                // show the success result directly.
                if (payType == 2) {

                    HashMap<String, Object> map = new HashMap<String, Object>();
                    PaymentSession session = this.activity.session;
                    if (session != null && session.getOrderInfo() != null &&
                            !TextUtils.isEmpty(activity.session.getOrderInfo().orderId)) {
                        map.put("payment_order_id", activity.session.getOrderInfo().orderId);
                    }
                    Analytics.trackEventWithParams("buy_coin_success", map);

                    userProfile = AccountManager.getInstance().getUserProfile(AccountManager.getInstance().getCurrentAccountId());

                    if (userProfile != null && userProfile.isSetPayPsw()) {

                        activity.switchFragment(PayPasswordFragment.newInstance(), true);
                    } else {

                        activity.switchFragment(PayVerifyFragment.newInstance(), true);
                    }

                } else {
                    activity.showPayResult(PayResults.create(resultChannel, PayTypes.PayStatus.SUCCESS, resultMsg));
                }

                // This map gets the order id whenever order info exists, without the empty check
                // used above.
                HashMap<String, Object> map = new HashMap<String, Object>();
                PaymentSession session = activity.session;
                if (session != null && session.getOrderInfo() != null) {
                    map.put("payment_order_id", activity.session.getOrderInfo().orderId);
                }


                // Only the two QR channels log a channel-specific success event; any other channel
                // logs none.
                if (payChannel == PayTypes.PayChannel.ALIPAY_QR_CODE) {

                    Analytics.trackEventWithParams("payment_alipay_qrcode", map);

                } else if (payChannel == PayTypes.PayChannel.WEIXIN_QR_CODE) {

                    Analytics.trackEventWithParams("payment_weixin_qrcode", map);
                }

                break;
            case 0:

                activity.setPayProgress(PayTypes.PayProgress.FAILED);

                activity.showPayResult(PayResults.create(resultChannel, PayTypes.PayStatus.FAILED, resultMsg));
                break;
            // Reports the PAYING status to the activity without changing this screen.
            case 2:
                notifyStatus(PayTypes.PayStatus.PAYING);
                break;
            // Takes the same path as a back-cancel, but skips the retention query.
            case 3:
                this.cancelPayment();
                break;
            default:
                Logger.logError("pay code not supported");
                break;
        }
    }

    // 启动 SDK 支付流程，显示二维码
    public void startPay(PayTypes.PayChannel channel, final PayTypes.QrCodeListener listener) {
        PaymentSession session = null;
        if (activity != null) {
            session = activity.session;
        }
        // With no valid session, CANCELED is reported before any SDK call is made.
        if (session == null || !session.isValid()) {
            cancelPayment();
        } else {
            // Both callbacks read payStarted from this captured session. Results and status
            // polling are ignored until payStarted is set just before resumePay or pay.
            final PaymentSession capturedSession = session;

            PayCallback payCallback = new PayCallback() {
                @Override
                public void onResult(int resultCode, String resultMsg, String url) {
                    Logger.logWithTag("PAY_QR_CODE", " : payCallBack  = " + capturedSession.payStarted);
                    // Results that arrive while payStarted is false are dropped silently.
                    if (capturedSession.payStarted) {

                        // 4: 二维码地址已返回
                        if (resultCode == 4) {

                            Logger.logWithTag("PAY_QR_CODE", " : " + url);

                            listener.onUrl(url);
                        } else {
                            Logger.log("other pay code: " + resultCode);
                            // Every code except 4 goes to onPayResult, with the channel converted
                            // into the SDK's result type.
                            onPayResult(PayTypes.toMatrix(channel), resultCode, resultMsg);
                        }
                    }
                }
            };

            // The SDK polls the order status only while a payment has started and the fragment is
            // still added. Any exception stops polling by returning false.
            StatusQueryCallback statusQueryCallback = new StatusQueryCallback() {
                @Override
                public boolean canQueryStatus() {
                    try {
                        Logger.log("canQueryStatus : " + capturedSession.payStarted + " " + isAdded());
                        return capturedSession.payStarted && isAdded();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            };

            String qrUrl = session.qrUrl;
            // Resume path: the stored URL goes to the listener at once, which shows the code
            // before resumePay is called.
            if (orderReady && qrUrl != null && !qrUrl.isEmpty()) {
                capturedSession.payStarted = true;
                listener.onUrl(qrUrl);
                PaySdk.getInstance().resumePay(this.getActivity(), PayTypes.toMatrix(channel), payCallback, statusQueryCallback);
            } else {
                PaymentSession.OrderInfo orderInfo = session.getOrderInfo();
                CouponList.Coupon couponInfo = session.getCoupon();
                // 强制使用最新的 loginInfo
                final LoginInfo loginInfo = AccountManager.getInstance().getLoginInfo();
                // With no logged-in account, the payment is cancelled and the SDK is never called.
                if (loginInfo == null) {
                    cancelPayment();
                } else {
                    // The account must be set on the SDK before pay is called.
                    PaySdk.getInstance().setAccount(this.getActivity(), loginInfo.getGameUid(), loginInfo.token);
                    PayRequest payRequest = new PayRequest();
                    payRequest.setPayWay(1);
                    payRequest.setUserData(orderInfo.userData);
                    payRequest.setOrderData(orderInfo.orderData);
                    payRequest.setChannelData(orderInfo.channelData);
                    payRequest.setExtra(orderInfo.extra);
                    payRequest.setPointTag(getPointTag(payType));
                    // 优惠券参数传递
                    if (payType != 2 && couponInfo != null && !TextUtils.isEmpty(couponInfo.getCouponId())
                            && session.getCouponType() == 0) {
                        // A coupon is sent only when payType is not 2, the coupon id is non-empty
                        // and the coupon type is 0. This never overlaps with the coupon type 1
                        // case in getPointTag. The result is a one-element array holding
                        // user_coupon_id and coupon_rebate; if building the object throws, an
                        // empty array is still set.
                        JSONArray ticketArray = new JSONArray();
                        try {
                            JSONObject ticketObject = new JSONObject();
                            ticketObject.put("user_coupon_id", couponInfo.getCouponId());
                            ticketObject.put("coupon_rebate", couponInfo.getDeductPrice());
                            ticketArray.put(ticketObject);
                        } catch (Exception e) {
                        }
                        payRequest.setCoupons(ticketArray);
                    }
                    // Set before pay, so callbacks fired during the call are accepted.
                    capturedSession.payStarted = true;
                    Logger.logWithTag("PAY_QR_CODE ", ": call pay func");
                    // The price string is parsed to a double, and the currency is always "CNY". A
                    // price that parseDouble cannot read throws before the SDK is reached.
                    PaySdk.getInstance().pay(this.getActivity(), PayTypes.toMatrix(channel), orderInfo.orderId,
                            Double.parseDouble(orderInfo.price), "CNY", orderInfo.goodsName, orderInfo.goodsDesc,
                            payRequest, payCallback, statusQueryCallback);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // The confirm button runs queryThenCancel, and the cancel button only closes the dialog.
        // Returning true consumes the back press whichever button is chosen.
        new ConfirmDialog(getActivity()).setMessage(getString(ResourceUtil.getId("string", "mumu_sdk_pay_stop_confirm"))).setPositiveButton(ResourceUtil.getId("string", "mumu_sdk_pay_stop_confirm_ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                queryThenCancel();
            }
        }).setNegativeButton(ResourceUtil.getId("string", "mumu_sdk_pay_stop_confirm_cancel"), null).show();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.logWithTag("PAY_QR_CODE", ": enter into pay page");
        // The host dialog is resized to this page's dimensions before the layout is inflated.
        int dialogWidth = getResources().getDimensionPixelOffset(ResourceUtil.getId("dimen", "mumu_sdk_uc_dialog_width"));
        int dialogHeight = getResources().getDimensionPixelOffset(ResourceUtil.getId("dimen", "mumu_sdk_goods_info_frame_width_new_new"));
        activity.setDialogSize(dialogWidth, dialogHeight);
        View view = inflater.inflate(ResourceUtil.getId("layout", "mumu_sdk_fragment_scan_pay"), container, false);
        NewTitleBarView titleBarView = view.findViewById(ResourceUtil.getId("id", "mumu_sdk_title_bar_view"));
        titleBarView.showBackButton();
        // The title-bar back button skips the confirm dialog that onBackPressed shows and goes
        // straight to queryThenCancel.
        titleBarView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryThenCancel();
            }
        });

        // This must run before the title and startPay, which read payChannel, orderReady and payType.
        readArguments();
        TextView payStyleName = view.findViewById(ResourceUtil.getId("id", "mumu_sdk_pay_style_name"));
        payStyleName.setText(getString(payChannel.getTitleId()));
        qrCodeView = view.findViewById(ResourceUtil.getId("id", "mumu_sdk_pay_qrcode"));
        loadingLayout = view.findViewById(ResourceUtil.getId("id", "mumu_sdk_pay_qrcode_loading_layout"));
        loadedLayout = view.findViewById(ResourceUtil.getId("id", "mumu_sdk_pay_qrcode_loaded_layout"));
        errorLayout = view.findViewById(ResourceUtil.getId("id", "mumu_sdk_pay_qrcode_load_error_layout"));
        messageView = view.findViewById(ResourceUtil.getId("id", "mumu_sdk_pay_qrcode_msg"));

        // The page starts with only the loading layout visible, until showQrCode or showLoadError
        // swaps it. Each layout is checked for null because the lookup may find nothing.
        if (loadingLayout != null) {

            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (loadedLayout != null) {

            loadedLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {

            errorLayout.setVisibility(View.GONE);
        }

        // Called last because the resume path calls the listener synchronously, and onQrCodeUrl
        // needs the view fields already bound.
        startPay(payChannel, new PayTypes.QrCodeListener() {
            @Override
            public void onUrl(String payUrl) {
                onQrCodeUrl(payUrl);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling keeps onPostExecute from touching the views after the fragment is destroyed.
        if (qrTask != null) {

            qrTask.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Releases the SDK's resources for this channel when the view goes away. Exceptions
            // are printed so that teardown finishes.
            if (payChannel != null) {
                PaySdk.getInstance().release(PayTypes.toMatrix(payChannel));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
