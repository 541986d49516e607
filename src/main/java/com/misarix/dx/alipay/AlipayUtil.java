/*
 * Builds the order string for the client-side Alipay pay call and signs it with the merchant RSA
 * key held in this class. getOrderInfo builds the order, sign signs the exact string it is given,
 * and getSignType supplies the sign_type pair naming the RSA scheme that sign uses. The three
 * methods share no state beyond the constants.
 */
package com.misarix.dx.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Builds and signs an Alipay mobile-pay order string (the older client-signed form the old pay
 * screens use).
 */
public class AlipayUtil {
    // 商户PID
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    // 商户收款账号
    public static final String SELLER = "YOUR_ALIPAY_SELLER";
    // 商户私钥，pkcs8格式
    public static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE";

    /**
     * Each value is wrapped in double quotes and the pairs are joined with &. The partner and
     * seller constants, the fixed service, payment type 1, UTF-8 charset and return_url are added
     * to the given values, which go in unescaped.
     */
    public static String getOrderInfo(String subject, String body, String price, String notifyUrl, String itBPay, String outTradeNo) {
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"" + itBPay + "\""
                + "&return_url=\"m.alipay.com\"";
    }

    /**
     * SHA1withRSA signature of content with the merchant key, Base64; "" when the key is unusable.
     */
    public static String sign(String content) {
        try {
            // The key constant is Base64-decoded to PKCS#8 bytes and made into an RSA private key
            // on every call; a decode or key-spec failure ends in the catch below.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            // The content is signed as its UTF-8 bytes, and the signature is Base64 with NO_WRAP,
            // so it has no line breaks.
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // This catch covers every step, from the algorithm lookup to signing, and the caller
            // gets an empty string it must check for.
            e.printStackTrace();
            return "";
        }
    }

    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
