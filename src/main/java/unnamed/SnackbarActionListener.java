/*
 * Forwards a click on a snackbar's action button to the given action and only then dismisses the
 * snackbar.
 */
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * A snackbar's action button: runs the action, then dismisses the snackbar.
 */
public final class SnackbarActionListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final View.OnClickListener action;
    public final byte kind;

    public SnackbarActionListener(Snackbar snackbar, View.OnClickListener action, byte kind) {
        this.snackbar = snackbar;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The action runs before dismiss, so an action that throws leaves the snackbar shown.
        action.onClick(view);
        snackbar.dismiss();
    }
}
