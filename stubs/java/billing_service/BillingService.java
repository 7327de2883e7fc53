package billing_service;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the store's billing service, which this machine does not have. It serves the
 * products of billing-catalogue.properties, answers unpaid to every purchase query and purchase
 * flow, and only a test's own call to {@link #completePurchase} completes a purchase as paid.
 */
public final class BillingService {
    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(String productId, boolean paid);
    }

    public interface ProductDetailsListener {
        void onProductDetails(Map<String, List<String>> prices);
    }

    public interface PurchasesListener {
        void onPurchases(List<String> ownedProductIds);
    }

    private static BillingService instance;

    private final Context app;
    private final Properties catalogue = new Properties();
    private final List<String> owned = new ArrayList<>();
    private PurchasesUpdatedListener updatedListener;

    /** One service per application. */
    public static synchronized BillingService getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new BillingService(app);
        }
        return instance;
    }

    private BillingService(Context app) {
        this.app = app;
        try (InputStream in = BillingService.class.getClassLoader().getResourceAsStream("billing-catalogue.properties")) {
            catalogue.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void startConnection(PurchasesUpdatedListener listener, Runnable onConnected) {
        updatedListener = listener;
        onConnected.run();
    }

    public void queryProductDetails(List<String> productIds, ProductDetailsListener listener) {
        Map<String, List<String>> prices = new HashMap<>();
        for (String id : productIds) {
            String price = catalogue.getProperty(id);
            if (price != null) {
                prices.put(id, Collections.singletonList(price));
            }
        }
        listener.onProductDetails(prices);
    }

    public void queryPurchases(PurchasesListener listener) {
        listener.onPurchases(new ArrayList<>(owned));
    }

    /** The flow ends unpaid: no payment can be made here. */
    public void launchBillingFlow(Activity activity, String productId) {
        if (updatedListener != null) {
            updatedListener.onPurchasesUpdated(productId, false);
        }
    }

    /** For tests only: the store completes a purchase of the product as paid. */
    public void completePurchase(String productId) {
        owned.add(productId);
        if (updatedListener != null) {
            updatedListener.onPurchasesUpdated(productId, true);
        }
    }
}
