package unnamed;

import java.util.Map;

/**
 * What the billing layer reports: each owned purchase, a purchase just completed, and the prices
 * (product id to its list of {@link ProductPrice}).
 */
public interface PurchaseListener {
    void handlePurchase(PurchaseRecord purchase);

    void handlePurchaseSuccess(PurchaseRecord purchase);

    /**
     * The map is raw, so its values must be cast to List of ProductPrice.
     */
    void updatePrices(Map map);
}
