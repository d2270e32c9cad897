// Stand-in for the app store's billing service, which sells the subscription and tells the app
// whether it was bought. No store is here: every purchase answers "not purchased". Only a test's
// own call to setPurchased may make it answer otherwise.
package billing;

public class BillingService {

    public interface PurchaseListener {
        void onPurchaseResult(String productId, boolean purchased);
    }

    private static boolean purchased = false;

    /** For tests only: the answer the following purchases get. */
    public static void setPurchased(boolean answer) {
        purchased = answer;
    }

    /** Offers the product to the user and reports whether it was bought. */
    public static void purchase(String productId, PurchaseListener listener) {
        listener.onPurchaseResult(productId, purchased);
    }
}
