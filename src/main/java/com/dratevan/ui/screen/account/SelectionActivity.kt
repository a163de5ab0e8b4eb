/*
 * Lets the user pick one entry from a searchable list and hands that entry back to the calling
 * screen. The intent extras choose the list: gender, privacy type or country. For each, onCreate
 * sets the title and search hint, has SelectionViewModel fill countriesLiveData, and attaches an
 * observer to it. The adapter, the search text watcher and the back listener are then wired to
 * this activity. A tapped row ends the screen through onSelectionClick, which returns the
 * Selection as the activity result.
 */
package com.dratevan.ui.screen.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratevan.R
import com.dratevan.data.entity.Country
import com.dratevan.data.entity.Selection
import app.databinding.SelectionBinding
import app.feed.adapter.SelectionAdapter
import app.ui.account.callbacks.CountryAdapterObserver
import app.ui.account.callbacks.CountryCacheObserver
import app.ui.account.callbacks.CountryListObserver
import app.ui.account.callbacks.SelectionCloseListener
import app.ui.account.callbacks.SelectionFilterWatcher
import app.viewmodel.SelectionViewModel
import app.util.ClientFactory
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Serves as the adapter's row-click listener, so every pick arrives in onSelectionClick.
 */
class SelectionActivity : AppCompatActivity(), SelectionAdapter.OnSelectionClickListener, View.OnClickListener {
    lateinit var binding: SelectionBinding
    lateinit var adapter: SelectionAdapter
    lateinit var viewModel: SelectionViewModel
    @JvmField
    var countries: ArrayList<Country?> = ArrayList()
    @JvmField
    var selections: ArrayList<Selection> = ArrayList()
    @JvmField
    var filteredCountries: ArrayList<Country?> = ArrayList()
    /**
     * Stays true unless the country branch reads a showDialCode extra; the gender and privacy
     * lists always use true.
     */
    var showDialCode = true
    @JvmField
    var countryId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectionBinding.bind(layoutInflater.inflate(R.layout.activity_selection, null, false))
        setContentView(binding.getRoot())

        viewModel = ViewModelProvider(this).get(SelectionViewModel::class.java)
        // This must be set before the branches below, because the privacy branch resolves its
        // labels through viewModel.context.
        viewModel.context = this

        binding.emptyPost.emptyText

        val intent = intent
        // Only the first matching extra in this order takes effect; with none of them, no data is
        // loaded and no observer is attached.
        if (intent != null) {
            if (intent.hasExtra("isFromGenderSelection")) {
                binding.tvTitle.text = getString(R.string.gender)
                binding.edtSearch.hint = getString(R.string.search_for_gender)
                viewModel.loadGenders()

                viewModel.countriesLiveData.observe(this, CountryCacheObserver(this))
            } else if (intent.hasExtra("privacyType")) {
                binding.tvTitle.text = getString(R.string.privacy_type)
                binding.edtSearch.hint = getString(R.string.select_privacy_type)

                // The view model outlives activity recreation, so without this clear a rotation
                // would append the three privacy entries again, giving six.
                viewModel.allCountries.clear()
                viewModel.allCountries.add(Country(name = viewModel.context.getString(R.string._private)))
                viewModel.allCountries.add(Country(name = viewModel.context.getString(R.string.personal)))
                viewModel.allCountries.add(Country(name = viewModel.context.getString(R.string._public)))

                // The value is set before observing; LiveData still hands the latest value to the
                // observer once the activity is started.
                viewModel.countriesLiveData.setValue(viewModel.allCountries)
                viewModel.countriesLiveData.observe(this, CountryAdapterObserver(this))
            } else if (intent.hasExtra("isFromCountrySelection")) {
                binding.edtSearch.hint = getString(R.string.search_for_country)
                // A toolbarTitle extra replaces the default country title after passing through
                // decodeText.
                binding.tvTitle.text = if(intent.hasExtra("toolbarTitle")) ClientFactory.decodeText(intent.getStringExtra("toolbarTitle")) else getString(R.string.country)

                if (intent.hasExtra("showDialCode")) {
                    showDialCode = intent.getBooleanExtra("showDialCode", true)
                }

                if (intent.hasExtra("countryid")) {
                    countryId = intent.getStringExtra("countryid").toString()
                }

                viewModel.loadAllCountries()

                viewModel.countriesLiveData.observe(this, CountryListObserver(this))
            }
        }

        binding.rvSelection.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter is built after the branches so it receives the final showDialCode, and it
        // starts with an empty list.
        adapter = SelectionAdapter(ArrayList(), this@SelectionActivity, binding.rvSelection, this@SelectionActivity, showDialCode, false, binding.emptyPost)
        binding.rvSelection.adapter = adapter

        binding.edtSearch.addTextChangedListener(SelectionFilterWatcher(this))
        binding.ivBack.setOnClickListener(SelectionCloseListener(this))
    }

    override fun onClick(v: View?) {}

    /**
     * A null selection sets no result, so the caller gets RESULT_CANCELED; in both cases the
     * keyboard is hidden and the screen closes, with anim_none passed for both transitions.
     */
    override fun onSelectionClick(position: Int, selection: Selection?) {
        if (selection != null) {
            val i = Intent()
            i.putExtra("objSelection", selection)
            setResult(RESULT_OK, i)
        }

        ClientFactory.hideKeyboard(this@SelectionActivity)
        finish()
        overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
    }

    companion object {
        const val initialIndex = 0

        /**
         * When show is true the empty-state text becomes visible and shows the search error
         * message; otherwise GONE hides it so it takes no layout space.
         */
        fun showEmptyState(activity: SelectionActivity, show: Boolean) {
            if (show) {
                activity.binding.emptyPost.emptyText.visibility = View.VISIBLE
                activity.binding.emptyPost.emptyText.text = activity.getString(R.string.err_text_search_post)
            } else {
                activity.binding.emptyPost.emptyText.visibility = View.GONE
            }
        }
    }
}
