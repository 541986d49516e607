/*
 * Accessibility service that reacts to notification-state events from the WECHAT and QQ packages
 * and turns each into a broadcast whose action is that package name, limited to this app's own
 * package. onServiceConnected narrows what the system delivers, and onAccessibilityEvent checks
 * the type and package again before sending.
 */
package com.misarix.dx.ring.Service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * 辅助功能服务：监听微信、QQ 的通知，以包名为 action 发广播（CallSmsReceiver 转给手环）。
 * 需用户在系统“辅助功能”中打开（Way.isAccessibilitySettingsOn 检查）。
 */
public class NeNotificationService extends AccessibilityService {
    public static final String WECHAT = "com.tencent.mm";
    public static final String QQ = "com.tencent.mobileqq";

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Event type, feedback type and package list are set at connect time, so the system
        // delivers only notification events from the two listed packages.
        info.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        info.packageNames = new String[]{WECHAT, QQ};
        setServiceInfo(info);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED || event.getPackageName() == null) {
            return;
        }
        String pkg = event.getPackageName().toString();
        if (WECHAT.equals(pkg) || QQ.equals(pkg)) {
            // setPackage keeps the broadcast inside this app, so only its own receivers see the
            // package-name action.
            sendBroadcast(new Intent(pkg).setPackage(getPackageName()));
        }
    }

    @Override
    public void onInterrupt() {
    }
}
