/*
 * Stores an emitted country list as the activity's filteredCountries, then adds a Selection with
 * the id and name of each country to the shared selections list and hands that list to the
 * adapter.
 */
package app.ui.account.callbacks;

import androidx.lifecycle.Observer;

import com.dratevan.data.entity.Country;
import com.dratevan.data.entity.Selection;
import com.dratevan.ui.screen.account.SelectionActivity;

import java.util.ArrayList;

public final class CountryAdapterObserver implements Observer {
    public final SelectionActivity activity;

    @Override
    public final void onChanged(Object obj) {
        SelectionActivity selectionActivity = this.activity;
        // The cast expects an ArrayList of Country. selections is only appended to here, so rows
        // from each emission follow any that are already present.
        selectionActivity.filteredCountries = (ArrayList) obj;
        for (Country next : selectionActivity.filteredCountries) {
            selectionActivity.selections.add(new Selection(next.getId(), next.getName()));
        }
        selectionActivity.adapter.setItems(selectionActivity.selections);
    }

    public CountryAdapterObserver(SelectionActivity selectionActivity) {
        this.activity = selectionActivity;
    }
}
