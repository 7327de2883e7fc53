/*
 * Keeps the apps screen in step with the selection tracker: on each change it shows the selected
 * count or the app name as the toolbar title, decides whether back is handled here, and rebuilds
 * the options menu. It shares the back callback with ReviewOnBackPressedCallback, which clears the
 * selection while enabled.
 */
package unnamed;

import androidx.recyclerview.selection.SelectionTracker;

import com.google.android.material.appbar.MaterialToolbar;
import com.obdevia.apkextractor.R;
import com.obdevia.apkextractor.fragments.AppsFragment;

/**
 * While apps are selected, the toolbar shows how many and back clears the selection; the menu is
 * refreshed so that its selection items show.
 */
public final class AppsSelectionObserver extends SelectionTracker.SelectionObserver<String> {
    public final AppsFragment fragment;
    public final MaterialToolbar toolbar;
    public final ReviewOnBackPressedCallback backCallback;
    public final boolean isMainReviewed;

    public AppsSelectionObserver(AppsFragment fragment, MaterialToolbar toolbar,
            ReviewOnBackPressedCallback backCallback, boolean isMainReviewed) {
        this.fragment = fragment;
        this.toolbar = toolbar;
        this.backCallback = backCallback;
        this.isMainReviewed = isMainReviewed;
    }

    @Override
    public void onSelectionChanged() {
        SelectionTracker<String> tracker = fragment.getAppsController();
        int count = tracker != null ? tracker.getSelection().size() : 0;
        if (toolbar != null) {
            toolbar.setTitle(count > 0 ? fragment.getString(R.string.selected_count, count) : fragment.getString(R.string.app_name));
        }
        // Back stays enabled while apps are selected so it can clear them, or while isMainReviewed
        // is false; with count 0 and isMainReviewed true it is disabled and back leaves the
        // screen.
        backCallback.setEnabled(count > 0 || !isMainReviewed);
        if (fragment.getActivity() != null) {
            fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
