// Stand-in for the billing library's PurchaseProcessor: unpaid, nothing is owned and a purchase never completes.
package billing.android.play.iab.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class PurchaseProcessor {

    /** The store's "billing unavailable" response code. */
    private static final int BILLING_UNAVAILABLE = 3;

    /**
     * Products a test recorded as bought, per application (in memory only, so each new
     * application, e.g. each Robolectric test, starts with nothing owned).
     */
    private static final Map<Context, Set<String>> recordedPurchases = new WeakHashMap<>();

    private final Set<String> owned;
    private final PurchaseHandler handler;

    public PurchaseProcessor(Context context, String licenseKey, PurchaseHandler handler) {
        this.owned = ownedBy(context);
        this.handler = handler;
    }

    /** Only a test calls this: from now on the product counts as bought in this application. */
    public static void recordPurchaseForTest(Context context, String productId) {
        ownedBy(context).add(productId);
    }

    private static synchronized Set<String> ownedBy(Context context) {
        Context application = context.getApplicationContext();
        Set<String> owned = recordedPurchases.get(application);
        if (owned == null) {
            owned = new LinkedHashSet<>();
            recordedPurchases.put(application, owned);
        }
        return owned;
    }

    public void initialize() {
        handler.onBillingInitialized();
    }

    public boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>(owned);
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<>();
    }

    /** Only a product a test recorded completes; any other purchase ends in a billing error. */
    public void purchase(Activity activity, String productId, String developerPayload) {
        if (owned.contains(productId)) {
            handler.onProductPurchased(productId, new PurchaseDetails(productId));
        } else {
            handler.onBillingError(BILLING_UNAVAILABLE, null);
        }
    }

    /** No purchase flow is ever started, so no result is this processor's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Unbinds from the store's billing service; this stand-in binds none, so nothing is left to undo. */
    public void release() {
    }

    public interface PurchaseHandler {

        void onProductPurchased(String productId, PurchaseDetails details);

        void onBillingError(int errorCode, Throwable error);

        void onPurchaseHistoryRestored();

        void onBillingInitialized();
    }
}
