/*
 * Starts WeChat Pay payments by building a PayReq and passing it to the WeChat app through the
 * IWXAPI registered in the constructor. getPayReq copies a request the server already signed. pay
 * runs the unified-order call on a new thread: it posts a signed XML order, takes prepay_id from
 * the reply, then returns to the UI thread to sign and send the payment request. Both signatures
 * come from sign(), which MD5s the key-sorted fields with the merchant key.
 */
package com.misarix.dx.wxpay;

import android.app.Activity;

import com.misarix.dx.refactoring.data.datainfo.WechatPayResParamInfo;
import com.misarix.dx.utils.MD5Util;
import com.misarix.dx.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WeChat Pay: either from the payment request the server signed (getPayReq), or, for the older
 * screens, by placing the order with WeChat's unified-order API here and signing it with the
 * merchant key (pay). Either way the request is handed to the WeChat app.
 */
public class WXPayUtil {
    private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";

    private final Activity activity;
    private final IWXAPI msgApi;

    public WXPayUtil(Activity activity) {
        this.activity = activity;
        msgApi = WXAPIFactory.createWXAPI(activity, null);
        // Registers the app id with the SDK before any request is sent through msgApi.
        msgApi.registerApp(WXConstants.APP_ID);
    }

    /**
     * Pays a server-signed request.
     */
    public void getPayReq(WechatPayResParamInfo info) {
        // Without payment data nothing happens and no toast is shown.
        if (info == null)
            return;
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        // The fields are passed on as the server signed them.
        req.sign = info.getSign();
        send(req);
    }

    /**
     * Places an order of totalFee fen with WeChat, then pays it.
     */
    public void pay(final String totalFee, final String notifyUrl, final String body, final String outTradeNo) {
        // The HTTP call runs on a separate thread, since Android forbids network access on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // TreeMap keeps the keys in ascending order, which sign() and the XML body both
                // follow.
                TreeMap<String, String> params = new TreeMap<>();
                params.put("appid", WXConstants.APP_ID);
                params.put("mch_id", WXConstants.MCH_ID);
                params.put("nonce_str", nonceStr());
                params.put("body", body);
                params.put("out_trade_no", outTradeNo);
                params.put("total_fee", totalFee);
                params.put("spbill_create_ip", "127.0.0.1");
                params.put("notify_url", notifyUrl);
                params.put("trade_type", "APP");
                // sign() skips the "sign" key, and the map has none yet when it is called.
                params.put("sign", sign(params));
                // Null when the post failed or the reply has no prepay_id.
                final String prepayId = xmlValue(post(UNIFIED_ORDER_URL, toXml(params)), "prepay_id");
                // Back on the UI thread for the toast and for sendReq.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (prepayId == null) {
                            ToastUtil.showToast("微信下单失败");
                            return;
                        }
                        TreeMap<String, String> p = new TreeMap<>();
                        p.put("appid", WXConstants.APP_ID);
                        p.put("partnerid", WXConstants.MCH_ID);
                        p.put("prepayid", prepayId);
                        p.put("package", "Sign=WXPay");
                        p.put("noncestr", nonceStr());
                        // The timestamp is in seconds.
                        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                        PayReq req = new PayReq();
                        req.appId = p.get("appid");
                        req.partnerId = p.get("partnerid");
                        req.prepayId = prepayId;
                        req.packageValue = p.get("package");
                        req.nonceStr = p.get("noncestr");
                        req.timeStamp = p.get("timestamp");
                        // This signature covers the app-side field names (partnerid, prepayid,
                        // package, ...), not the order fields.
                        req.sign = sign(p);
                        send(req);
                    }
                });
            }
        }).start();
    }

    private void send(PayReq req) {
        // The ||  stops sendReq from being tried when WeChat is not installed; a rejected send
        // shows the same toast.
        if (!msgApi.isWXAppInstalled() || !msgApi.sendReq(req))
            ToastUtil.showToast("无法打开微信支付");
    }

    /**
     * WeChat's MD5 signature: the sorted non-empty params as k=v joined by &, then &key=API key.
     */
    private static String sign(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Example: {a=1, b=, c=3} gives "a=1&c=3&key=" followed by the API key, then uppercase
            // MD5 hex.
            if (e.getValue() != null && e.getValue().length() > 0 && !e.getKey().equals("sign"))
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(WXConstants.API_KEY);
        return MD5Util.getMD5(sb.toString()).toUpperCase();
    }

    private static String nonceStr() {
        // MD5 of a random number below 10000 joined to System.nanoTime().
        return MD5Util.getMD5(String.valueOf(new Random().nextInt(10000)) + System.nanoTime());
    }

    private static String toXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : params.entrySet())
            sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
        return sb.append("</xml>").toString();
    }

    private static String xmlValue(String xml, String key) {
        if (xml == null)
            return null;
        // Reads the value with or without a CDATA wrapper; the lazy group stops at the first
        // closing tag, so "<prepay_id><![CDATA[abc]]></prepay_id>" gives "abc".
        Matcher m = Pattern.compile("<" + key + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + key + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Any exception, including an HTTP error status thrown by getInputStream, returns null; the
     * connect and read timeouts are 10 seconds each.
     */
    private static String post(String url, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0)
                bytes.write(buf, 0, n);
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
