package ads_mobile_sdk;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ads SDK's banner view: a plain placeholder strip that says "Ad"; it loads and
 * shows no ad.
 */
public final class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(0xFFFFE9A8);
        setTextColor(0xFF3D2E00);
    }
}
