/*
 * Stand-in for the QuickSDK channel SDK (a billing service, not rebuilt here): pay keeps the
 * order and answers unpaid through the pay notifier; only a test's own call to setPaysForTest
 * makes it pay.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

import java.util.UUID;

public class Payment {

    private static final Payment instance = new Payment();

    private OrderInfo orderInfo;
    private boolean paysForTest;

    public static Payment getInstance() {
        return instance;
    }

    public void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        this.orderInfo = orderInfo;
        PayNotifier notifier = QuickSDK.getInstance().payNotifier;
        if (notifier == null) {
            return;
        }
        if (paysForTest) {
            notifier.onSuccess(UUID.randomUUID().toString(), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        } else {
            notifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "");
        }
    }
}
