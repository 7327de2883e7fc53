package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * The details sheet's launch chip: starts the app with its launch intent.
 */
public final class LaunchIntentListener implements View.OnClickListener {
    public final AppDetailsSheet sheet;
    public final Intent intent;
    public final byte kind;

    public LaunchIntentListener(AppDetailsSheet sheet, Intent intent, byte kind) {
        this.sheet = sheet;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Fragment.startActivity throws IllegalStateException if the sheet is no longer attached
        // when the chip is tapped.
        sheet.startActivity(intent);
    }
}
