// Stand-in for Alipay's PayTask (com.alipay.sdk.app), which no registry serves: no payment is made;
// pay() answers as a user cancelling.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /**
     * What pay() returns. Tests only may set it (e.g. resultStatus={9000}); nothing else does.
     */
    static String answer = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return answer;
    }
}
