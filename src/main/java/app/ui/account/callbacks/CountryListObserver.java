package app.ui.account.callbacks;

import androidx.lifecycle.Observer;

import com.dratevan.R;
import com.dratevan.data.entity.Country;
import com.dratevan.data.entity.Selection;
import com.dratevan.ui.screen.account.SelectionActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Fills the picker from the view model's country list and marks the rows whose name equals
 * countryId.
 */
public final class CountryListObserver implements Observer {
    public final SelectionActivity activity;

    @Override
    public final void onChanged(Object obj) {
        SelectionActivity selectionActivity = this.activity;
        ArrayList list = (ArrayList) obj;
        // The "where" picker gets a worldwide entry at the top
        if (Intrinsics.areEqual(selectionActivity.binding.tvTitle.getText().toString(), selectionActivity.getString(R.string.where))) {
            // Both branches put the worldwide entry first: on an empty list, add() and add(0, …)
            // give the same result.
            if (list.size() > 0) {
                list.add(0, new Country(0, selectionActivity.getString(R.string.worldwide), "", "", "", "", "", "", "", "", 0));
            } else {
                list.add(new Country(0, selectionActivity.getString(R.string.worldwide), "", "", "", "", "", "", "", "", 0));
            }
        }
        // The worldwide entry goes into the delivered list, while the loop below reads
        // getCountriesLiveData().getValue().
        // selections is appended to and never cleared here, so each change adds rows after any
        // already present.
        for (Country country : selectionActivity.viewModel.getCountriesLiveData().getValue()) {
            selectionActivity.selections.add(new Selection(country.getId(), country.getName(), country.getPhoneCode()));
        }
        for (Selection selection : selectionActivity.selections) {
            // Each selection's name, as text, is compared with countryId, and every match is
            // marked, including duplicates.
            if (Intrinsics.areEqual(String.valueOf(selection.getName()), selectionActivity.countryId)) {
                selection.setCountrySelected(true);
            }
        }
        selectionActivity.adapter.setItems(selectionActivity.selections);
    }

    public CountryListObserver(SelectionActivity selectionActivity) {
        this.activity = selectionActivity;
    }
}
