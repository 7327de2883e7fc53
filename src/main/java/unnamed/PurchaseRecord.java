/*
 * Holds the product id of an owned or just completed purchase.
 */
package unnamed;

public final class PurchaseRecord {
    public final String productId;

    public PurchaseRecord(String productId) {
        this.productId = productId;
    }
}
