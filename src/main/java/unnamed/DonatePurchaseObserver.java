/*
 * Keeps a donation screen in step with billing events for five donation products, each paired with
 * a price label and a button. Purchase callbacks map the product id to its button and hand it to
 * DonateActivity.markPurchased. The success path also sets the static MainActivity.hasPurchased
 * flag and shows a lasting snackbar that offers a restart. Price updates fill each label from the
 * first price listed for its product id.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.obdevia.apkextractor.DonateActivity;
import com.obdevia.apkextractor.MainActivity;
import com.obdevia.apkextractor.R;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class DonatePurchaseObserver implements PurchaseListener {

    /**
     * Price labels, one per product id, filled by updatePrices.
     */
    public final TextView coffeeText;
    public final TextView sandwichText;
    public final TextView lunchText;
    public final TextView hugeText;
    public final TextView sponsorText;
    public final DonateActivity activity;

    /**
     * Buttons, one per product id, passed to markPurchased when that product is bought.
     */
    public final MaterialButton coffeeButton;
    public final MaterialButton sandwichButton;
    public final MaterialButton lunchButton;
    public final MaterialButton hugeButton;
    public final MaterialButton sponsorButton;

    public DonatePurchaseObserver(TextView coffeeText, TextView sandwichText, TextView lunchText,
            TextView hugeText, TextView sponsorText, DonateActivity activity,
            MaterialButton coffeeButton, MaterialButton sandwichButton,
            MaterialButton lunchButton, MaterialButton hugeButton, MaterialButton sponsorButton) {
        this.coffeeText = coffeeText;
        this.sandwichText = sandwichText;
        this.lunchText = lunchText;
        this.hugeText = hugeText;
        this.sponsorText = sponsorText;
        this.activity = activity;
        this.coffeeButton = coffeeButton;
        this.sandwichButton = sandwichButton;
        this.lunchButton = lunchButton;
        this.hugeButton = hugeButton;
        this.sponsorButton = sponsorButton;
    }

    @Override
    public final void handlePurchase(PurchaseRecord purchase) {
        // Ids other than the five listed fall through and are ignored. A null productId throws,
        // since a string switch calls hashCode on it.
        switch (purchase.productId) {
            case "donate_coffee":
                activity.markPurchased(this.coffeeButton);
                return;
            case "donate_sandwich":
                activity.markPurchased(this.sandwichButton);
                return;
            case "donate_lunch":
                activity.markPurchased(this.lunchButton);
                return;
            case "donate_huge":
                activity.markPurchased(this.hugeButton);
                return;
            case "donate_sponsor2":
                activity.markPurchased(this.sponsorButton);
                return;
        }
    }

    @Override
    public final void handlePurchaseSuccess(PurchaseRecord purchase) {
        // Unlike handlePurchase, this method shows the snackbar below for every product id,
        // including ids not matched here.
        switch (purchase.productId) {
            case "donate_coffee":
                MainActivity.hasPurchased = true;
                activity.markPurchased(this.coffeeButton);
                break;
            case "donate_sandwich":
                MainActivity.hasPurchased = true;
                activity.markPurchased(this.sandwichButton);
                break;
            case "donate_lunch":
                MainActivity.hasPurchased = true;
                activity.markPurchased(this.lunchButton);
                break;
            case "donate_huge":
                MainActivity.hasPurchased = true;
                activity.markPurchased(this.hugeButton);
                break;
            case "donate_sponsor2":
                MainActivity.hasPurchased = true;
                activity.markPurchased(this.sponsorButton);
                break;
        }
        // LENGTH_INDEFINITE keeps the message on screen until it is dismissed or replaced, so the
        // restart offer does not time out.
        Snackbar snackbar = Snackbar.make(
            activity.findViewById(R.id.cordDonate),
            activity.getString(R.string.purchase_successfull),
            Snackbar.LENGTH_INDEFINITE);
        String restart = activity.getString(R.string.restart);
        ActivityAction restartAction = new ActivityAction(activity, (byte) 5);

        // The action button is taken from the snackbar's first child, which the cast assumes is a
        // SnackbarContentLayout. This lets its text, visibility and listener be set directly.
        final ViewGroup snackbarLayout = (ViewGroup) snackbar.getView();
        Button button = ((SnackbarContentLayout) snackbarLayout.getChildAt(0)).getActionView();
        // With a non-empty label the action is set through setAction and also on the button
        // itself. The button's listener wraps restartAction together with the snackbar in a
        // SnackbarActionListener.
        if (!TextUtils.isEmpty(restart)) {
            snackbar.setAction(restart, restartAction);
            button.setVisibility(View.VISIBLE);
            button.setText(restart);
            button.setOnClickListener(new SnackbarActionListener(snackbar, restartAction, (byte) 2));
        } else {
            // An empty label hides the button and clears both its listener and the snackbar
            // action, so no stale restart handler stays attached.
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
            snackbar.setAction(null, null);
        }
        snackbar.show();
    }

    @Override
    public final void updatePrices(Map map) {
        // An empty map leaves every label unchanged. Otherwise each id present gets its price
        // text, and an id that is missing, has an empty list or has a null text clears its label
        // to an empty string.
        if (!map.entrySet().isEmpty()) {
            // Values are lists of ProductPrice and only the first element is shown. For example, a
            // list holding two prices for donate_coffee shows the first one's text.
            List list = (List) map.get("donate_coffee");
            ProductPrice price = list != null ? (ProductPrice) CollectionsKt.firstOrNull(list) : null;
            this.coffeeText.setText(price != null && price.text != null ? price.text : "");

            List list2 = (List) map.get("donate_sandwich");
            ProductPrice price2 = list2 != null ? (ProductPrice) CollectionsKt.firstOrNull(list2) : null;
            this.sandwichText.setText(price2 != null && price2.text != null ? price2.text : "");

            List list3 = (List) map.get("donate_lunch");
            ProductPrice price3 = list3 != null ? (ProductPrice) CollectionsKt.firstOrNull(list3) : null;
            this.lunchText.setText(price3 != null && price3.text != null ? price3.text : "");

            List list4 = (List) map.get("donate_huge");
            ProductPrice price4 = list4 != null ? (ProductPrice) CollectionsKt.firstOrNull(list4) : null;
            this.hugeText.setText(price4 != null && price4.text != null ? price4.text : "");

            List list5 = (List) map.get("donate_sponsor2");
            ProductPrice price5 = list5 != null ? (ProductPrice) CollectionsKt.firstOrNull(list5) : null;
            this.sponsorText.setText(price5 != null && price5.text != null ? price5.text : "");
        }
    }
}
