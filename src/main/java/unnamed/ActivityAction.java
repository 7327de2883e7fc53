package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obdevia.apkextractor.MainActivity;

/**
 * A click action on an activity; kind 5 restarts the app with MainActivity as a new task.
 */
public final class ActivityAction implements View.OnClickListener {
    public final Activity activity;
    public final byte kind;

    public ActivityAction(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any other kind does nothing on click.
        if (kind == 5) {
            activity.startActivity(new Intent(activity, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.finish();
        }
    }
}
