/*
 * Handles back on the apps screen in up to three steps. First it clears a selection. Next it asks
 * once for the store's review flow and stores a flag after that flow ends or fails. After that,
 * back passes on. reviewRequested stops a second request while the flow runs, and
 * AppsSelectionObserver enables this callback again while apps are selected.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.selection.SelectionTracker;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.obdevia.apkextractor.fragments.AppsFragment;

/**
 * Back on the main screen: clears a selection first; otherwise, until a review has been
 * requested, asks the store for the review flow, stores "RequestReview", and lets back go on.
 */
public final class ReviewOnBackPressedCallback extends OnBackPressedCallback {
    public final AppsFragment fragment;
    public final SharedPreferences.Editor editor;
    public boolean reviewRequested;

    public ReviewOnBackPressedCallback(AppsFragment fragment, boolean isMainReviewed, SharedPreferences.Editor editor) {
        // Enabled from the start only while isMainReviewed is false; otherwise only a selection
        // enables it.
        super(!isMainReviewed);
        this.fragment = fragment;
        this.editor = editor;
        this.reviewRequested = isMainReviewed;
    }

    @Override
    public void handleOnBackPressed() {
        SelectionTracker<String> tracker = fragment.getAppsController();
        if (tracker != null && tracker.hasSelection()) {
            tracker.clearSelection();
            return;
        }
        FragmentActivity activity = fragment.requireActivity();
        if (reviewRequested) {
            goOn(activity);
            return;
        }
        // Set before the asynchronous request, so a second back press during the flow goes
        // straight on.
        reviewRequested = true;
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (request.isSuccessful()) {
                manager.launchReviewFlow(activity, request.getResult()).addOnCompleteListener(flow -> reviewed(activity));
            } else {
                reviewed(activity);
            }
        });
    }

    private void reviewed(FragmentActivity activity) {
        if (editor != null) {
            editor.putBoolean("RequestReview", true);
            editor.apply();
        }
        goOn(activity);
    }

    /** Disables this callback and passes back on to the next handler. */
    private void goOn(FragmentActivity activity) {
        // Disabling first keeps the dispatcher from calling this callback again, which would loop.
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
