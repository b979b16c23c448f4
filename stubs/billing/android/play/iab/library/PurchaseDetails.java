// Stand-in for the billing library's PurchaseDetails: the details of a purchase recorded by a test.
package billing.android.play.iab.library;

public class PurchaseDetails {

    public final String productId;

    PurchaseDetails(String productId) {
        this.productId = productId;
    }
}
