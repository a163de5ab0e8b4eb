package app.ui.account.callbacks;

import androidx.lifecycle.Observer;

import com.dratevan.R;
import com.dratevan.data.entity.Country;
import com.dratevan.data.entity.Selection;
import com.dratevan.ui.screen.account.SelectionActivity;

import app.databinding.SelectionBinding;
import app.feed.adapter.SelectionAdapter;
import app.viewmodel.SelectionViewModel;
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
        SelectionBinding selectionBinding = selectionActivity.binding;
        if (selectionBinding == null) {
            selectionBinding = null;
        }
        // The "where" picker gets a worldwide entry at the top
        if (Intrinsics.areEqual(selectionBinding.tvTitle.getText().toString(), selectionActivity.getString(R.string.where))) {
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
        SelectionViewModel selectionViewModel = selectionActivity.viewModel;
        if (selectionViewModel == null) {
            selectionViewModel = null;
        }
        // selections is appended to and never cleared here, so each change adds rows after any
        // already present.
        for (Country country : selectionViewModel.getCountriesLiveData().getValue()) {
            selectionActivity.selections.add(new Selection(country.getId(), country.getName(), country.getPhoneCode()));
        }
        for (Selection selection2 : selectionActivity.selections) {
            // Each selection's name, as text, is compared with countryId, and every match is
            // marked, including duplicates.
            if (Intrinsics.areEqual(String.valueOf(selection2.getName()), selectionActivity.countryId)) {
                selection2.setCountrySelected(true);
            }
        }
        SelectionAdapter selectionAdapter = selectionActivity.adapter;
        if (selectionAdapter == null) {
            selectionAdapter = null;
        }
        selectionAdapter.setItems(selectionActivity.selections);
    }

    public CountryListObserver(SelectionActivity selectionActivity) {
        this.activity = selectionActivity;
    }
}
