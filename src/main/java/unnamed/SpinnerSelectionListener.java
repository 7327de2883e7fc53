/*
 * Single selection listener whose kind byte picks how the target is handled: 0 for a
 * DropDownPreference, 1 for a PopupList, and any other value for a SearchView, which receives the
 * selected position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;
import androidx.preference.DropDownPreference;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final byte kind;
    public final Object target;

    public SpinnerSelectionListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    private void onListSelected(AdapterView adapterView) {
    }

    private void onSearchSelected(AdapterView adapterView) {
    }

    private void onDropDownSelected(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                DropDownPreference dropDownPreference = (DropDownPreference) target;
                // Negative positions are ignored. Otherwise the string at that position in U is
                // applied through a and z, but only when it differs from V.
                if (position >= 0) {
                    String value = dropDownPreference.U[position].toString();
                    if (!value.equals(dropDownPreference.V)) {
                        dropDownPreference.a(value);
                        dropDownPreference.z(value);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Position -1 is skipped. Otherwise the popup's drop-down list, if one exists, has
                // its selection shown again.
                if (position != -1) {
                    DropDownList dropDownList = ((PopupList) target).dropDownList;
                    if (dropDownList != null) {
                        dropDownList.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                ((SearchView) target).n(position);
                return;
        }
    }

    /**
     * Clearing the selection does nothing for any kind.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
