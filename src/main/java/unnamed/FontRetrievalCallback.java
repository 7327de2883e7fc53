package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FontRetrievalCallback extends FontLoadCallback {

    public final TextHelper owner;
    public final int fontWeight;
    public final int fontStyle;
    public final WeakReference viewRef;

    public FontRetrievalCallback(TextHelper owner, int fontWeight, int fontStyle, WeakReference viewRef) {
        this.owner = owner;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.viewRef = viewRef;
    }

    @Override
    public final void onFontRetrieved(Typeface oldTypeface) {
        int weight;
        TextHelper helper;
        if (Build.VERSION.SDK_INT >= 28 && (weight = this.fontWeight) != -1) {
            oldTypeface = TypefaceFactory.create(oldTypeface, weight, (this.fontStyle & 2) != 0);
        }
        helper = this.owner;
        if (helper.asyncFontPending) {
            helper.fontTypeface = oldTypeface;
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                if (!textView.isAttachedToWindow()) {
                    TextHelper.applyTypeface(textView, oldTypeface, helper.fontStyle);
                    return;
                }
                int style = helper.fontStyle;
                textView.post(new ApplyTypefaceTask(textView, oldTypeface, style));
            }
        }
    }
}
