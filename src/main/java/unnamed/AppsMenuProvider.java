/*
 * Inflates menu_main and ties its items to the given AppsFragment. Extract's visibility comes from
 * the fragment's selection tracker each time the menu is prepared. Choosing Extract hands the
 * selected package names to ApkExtractor.extractAll, and Donate starts DonateActivity. Other items
 * return false and go on to other handlers.
 */
package unnamed;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.recyclerview.selection.SelectionTracker;

import com.obdevia.apkextractor.DonateActivity;
import com.obdevia.apkextractor.R;
import com.obdevia.apkextractor.fragments.AppsFragment;

/**
 * The main screen's menu: Extract (while apps are selected) and Donate.
 */
public final class AppsMenuProvider implements MenuProvider {
    public final AppsFragment fragment;

    public AppsMenuProvider(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        SelectionTracker<String> tracker = fragment.getAppsController();
        // Hidden with no tracker or an empty selection.
        menu.findItem(R.id.action_extract).setVisible(tracker != null && tracker.hasSelection());
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_extract) {
            SelectionTracker<String> tracker = fragment.getAppsController();
            if (tracker != null) {
                // extractAll copies the selection to a list before launching, so later selection
                // changes do not affect this run.
                ApkExtractor.extractAll(fragment, tracker.getSelection());
            }
            // The click is consumed even when there is no tracker.
            return true;
        }
        if (item.getItemId() == R.id.action_donate) {
            fragment.startActivity(new Intent(fragment.requireContext(), DonateActivity.class));
            return true;
        }
        return false;
    }
}
