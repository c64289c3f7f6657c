/*
 * Shared pay enums and the mapping to MatrixPayResult. Each channel stores string resource names
 * and resolves them to ids on every call through ResourceUtil, so PayActivity must have
 * initialized ResourceUtil first.
 */
package com.obbedex.services.external.hex;

import com.obbedex.services.activity.ResourceUtil;

public class PayTypes {

    public enum PayChannel {
        ALIPAY_QR_CODE("mumu_sdk_pay_alipay_title", "mumu_sdk_pay_alipay_name"),
        WEIXIN_QR_CODE("mumu_sdk_pay_weixin_title", "mumu_sdk_pay_weixin_name");

        private final String title;
        private final String appName;

        PayChannel(String title, String appName) {
            this.title = title;
            this.appName = appName;
        }

        public int getTitleId() {
            return ResourceUtil.getId("string", title);
        }

        public int getNameId() {
            return ResourceUtil.getId("string", appName);
        }
    }

    public enum PayStatus {
        PAYING, SUCCESS, FAILED, CANCELED
    }

    /**
     * Set through PayActivity.setPayProgress; only SUCCESS makes the activity return RESULT_OK,
     * whatever PayStatus is shown.
     */
    public enum PayProgress {
        SUCCESS, FAILED
    }

    public interface QrCodeListener {
        void onUrl(String url);
    }

    /**
     * Only ALIPAY_QR_CODE maps to MatrixPayResult.ALIPAY, and any other value, null included, maps
     * to the other constant. toPayChannel mirrors this rule.
     */
    public static MatrixPayResult toMatrix(PayChannel channel) {
        return channel == PayChannel.ALIPAY_QR_CODE ? MatrixPayResult.ALIPAY : MatrixPayResult.WEIXIN;
    }

    public static PayChannel toPayChannel(MatrixPayResult result) {
        return result == MatrixPayResult.ALIPAY ? PayChannel.ALIPAY_QR_CODE : PayChannel.WEIXIN_QR_CODE;
    }
}
