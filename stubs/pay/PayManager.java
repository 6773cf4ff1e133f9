// Stand-in for the payment SDK wrapper (WeChat Pay / Alipay order and checkout). There is no
// billing service here: every payment answers unpaid (failed). Only a test's own call to
// answerPaidOnceForTest() makes the next payment answer paid. Its price list is the one
// the goods service would send: lifetime, month, year.
package pay;

import android.app.Activity;

import com.cy.privatespace.promotion.GoodsListBean;
import com.google.gson.Gson;

public class PayManager {

    public interface PayCallback {
        void onSuccess();

        void onFail(String msg);

        void onCancel();
    }

    /** 1 WeChat Pay, 2 Alipay. */
    public static int payMethod;
    public static String userCode;
    public static String price;
    public static int source;
    public static int planIndex;
    public static String subject;

    private static boolean paidOnce;

    private final Activity activity;

    public PayManager(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the next pay() answers paid. */
    public static void answerPaidOnceForTest() {
        paidOnce = true;
    }

    public static GoodsListBean getGoodsList() {
        return new Gson().fromJson("{\"result\":[{\"price\":\"98\",\"oPrice\":\"198\"},"
                + "{\"price\":\"18\",\"oPrice\":\"30\"},{\"price\":\"58\",\"oPrice\":\"98\"}]}", GoodsListBean.class);
    }

    public static void pay(GoodsListBean goods, PayCallback callback) {
        if (paidOnce) {
            paidOnce = false;
            callback.onSuccess();
            return;
        }
        callback.onFail(payMethod == 1 ? "wechat pay unavailable" : "alipay unavailable");
    }
}
