/*
 * Receives an asynchronously loaded typeface and adjusts its weight where the platform supports
 * it. It then hands the typeface to the owning TextHelper and its TextView, but only while that
 * helper still awaits a font.
 */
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
    public final void onFontRetrieved(Typeface typeface) {
        // From API 28, a weight other than -1 rebuilds the typeface with that weight, keeping
        // italic when the style's ITALIC bit is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && this.fontWeight != -1) {
            typeface = TypefaceFactory.create(typeface, this.fontWeight, (this.fontStyle & Typeface.ITALIC) != 0);
        }
        TextHelper helper = this.owner;
        if (helper.asyncFontPending) {
            helper.fontTypeface = typeface;
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                // A detached view gets the typeface at once, while an attached view has it applied
                // by a task posted to its message queue.
                if (!textView.isAttachedToWindow()) {
                    TextHelper.applyTypeface(textView, typeface, helper.fontStyle);
                    return;
                }
                textView.post(new ApplyTypefaceTask(textView, typeface, helper.fontStyle));
            }
        }
    }
}
