package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet whose subclasses build their view from the inflater and container alone, with
 * the sheet's arguments in {@link #arguments}.
 */
public abstract class SheetFragment extends BottomSheetDialogFragment {
    public Bundle arguments;

    public Context getHostContext() {
        return getContext();
    }

    public abstract View onCreateView(LayoutInflater layoutInflater, ViewGroup container);

    /**
     * Final, so every subclass goes through it and has arguments filled in before its own
     * onCreateView runs.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null when the sheet was given no arguments.
        arguments = getArguments();
        return onCreateView(inflater, container);
    }
}
