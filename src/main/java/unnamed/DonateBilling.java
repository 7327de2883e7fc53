package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import billing_service.BillingService;

/**
 * The app's billing layer for the donations: connects to the store's billing service and hands
 * the prices, the owned donations and each completed purchase to its {@link PurchaseListener}.
 */
public final class DonateBilling {
    /**
     * These are the product ids whose prices are queried once connected.
     */
    public static final List<String> PRODUCTS = Arrays.asList(
            "donate_coffee", "donate_sandwich", "donate_lunch", "donate_huge", "donate_sponsor2");

    private final Context context;
    private final PurchaseListener listener;

    public DonateBilling(Context context, PurchaseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void connect() {
        BillingService service = BillingService.getInstance(context);
        // The first callback receives each purchase result, and only paid ones reach the listener
        // as a success.
        service.startConnection((productId, paid) -> {
            if (paid) {
                listener.handlePurchaseSuccess(new PurchaseRecord(productId));
            }
        }, () -> {
            // Runs on connection, so prices and owned purchases are queried only after connecting.
            service.queryProductDetails(PRODUCTS, prices -> {
                Map<String, List<ProductPrice>> map = new HashMap<>();
                for (Map.Entry<String, List<String>> product : prices.entrySet()) {
                    List<ProductPrice> list = new ArrayList<>();
                    // A product may carry several formatted prices, and all of them are passed on
                    // in order.
                    for (String price : product.getValue()) {
                        list.add(new ProductPrice(price));
                    }
                    map.put(product.getKey(), list);
                }
                listener.updatePrices(map);
            });
            service.queryPurchases(owned -> {
                // Owned donations go to handlePurchase rather than handlePurchaseSuccess.
                for (String productId : owned) {
                    listener.handlePurchase(new PurchaseRecord(productId));
                }
            });
        });
    }

    /** Starts the store's purchase flow; its result comes back through the listener. */
    public void purchase(Activity activity, String productId) {
        BillingService.getInstance(context).launchBillingFlow(activity, productId);
    }
}
