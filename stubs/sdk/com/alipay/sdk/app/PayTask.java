// Stand-in for the Alipay SDK (com.alipay.sdk.app), which no registry here serves.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays an order with Alipay. There is no Alipay here, so every payment comes back cancelled
 * (result status 6001) and nothing is charged. Only a test's own call to setPaidForTest makes it
 * answer paid (9000).
 */
public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /**
     * Makes later payments answer paid (true) or cancelled (false); for tests only.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Pays the signed order; the answer is "resultStatus={code};memo={text};result={data}".
     */
    public String pay(String orderInfo, boolean showLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={cancelled};result={}";
    }
}
