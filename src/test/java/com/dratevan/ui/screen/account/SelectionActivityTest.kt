/*
 * Checks SelectionActivity, the list screen other screens open to pick a country, gender or
 * privacy type. Opening LoginActivity fills the local database with countries. SelectionActivity
 * in country mode reads them, marks the one named in the intent, filters by the search text and
 * returns the tapped row as a Selection parcel. The second test checks that recreating the screen
 * does not add the fixed gender and privacy options a second time.
 */
package com.dratevan.ui.screen.account

import android.content.Intent
import com.dratevan.R
import com.dratevan.data.entity.Selection
import com.dratevan.data.local.database.DatabaseManager
import com.dratevan.testing.TestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Picking a country from the list the login screen stored, with the search filter. */
@RunWith(RobolectricTestRunner::class)
class SelectionActivityTest {

    @get:Rule
    val viewModels = TestSupport.Fresh()

    @Test
    fun countriesComeFromTheStoredListAndFilter() {
        // Nothing else stores the countries, so the login screen is opened only for that side
        // effect.
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        // Polls the shared database through the main looper until at least five countries are
        // stored, so the login screen's background work can finish.
        TestSupport.awaitUntil { runBlocking { DatabaseManager.instance!!.localDao().getCountries().size } >= 5 }

        val intent = Intent(TestSupport.context, SelectionActivity::class.java)
            .putExtra("isFromCountrySelection", true).putExtra("countryid", "India")
        val selection = Robolectric.buildActivity(SelectionActivity::class.java, intent).setup().get()
        TestSupport.awaitUntil { selection.adapter.itemCount >= 5 }
        assertEquals(selection.getString(R.string.country), selection.binding.tvTitle.text.toString())
        val india = selection.adapter.filteredItems.indexOfFirst { it.name == "India" }
        assertEquals(true, selection.adapter.filteredItems[india].isCountrySelected)

        selection.binding.edtSearch.setText("germ")
        // Filtering happens as soon as the text changes. Lower-case "germ" still matches
        // "Germany".
        assertEquals(listOf("Germany"), selection.adapter.filteredItems.map { it.name })
        // After filtering, row 0 is Germany, and tapping it sets the screen's result.
        TestSupport.row(selection.binding.rvSelection, 0).itemView.performClick()

        // The picked country comes back under objSelection, carrying its name and dial code.
        val picked = shadowOf(selection).resultIntent.getParcelableExtra<Selection>("objSelection")!!
        assertEquals("Germany" to "+49", picked.name to picked.dialCode)
        selection.binding.edtSearch.setText("zzz")
        // A search with no match shows the empty-list text.
        assertEquals(selection.getString(R.string.err_text_search_post), selection.binding.emptyPost.emptyText.text.toString())
    }

    /** The names the list shows once the screen opened with the extra is recreated. */
    private fun namesAfterRecreate(extra: String) =
        Robolectric.buildActivity(SelectionActivity::class.java,
            Intent(TestSupport.context, SelectionActivity::class.java).putExtra(extra, true))
            .setup().recreate().get().adapter.filteredItems.map { it.name }

    @Test
    fun theGenderAndPrivacyListsShowEachOptionOnceAfterTheScreenIsRecreated() {
        // The lists are compared exactly, in order, so any option added twice by the recreate
        // fails the test.
        assertEquals(listOf(R.string.male, R.string.female, R.string.other).map(TestSupport.context::getString),
            namesAfterRecreate("isFromGenderSelection"))
        assertEquals(listOf(R.string._private, R.string.personal, R.string._public).map(TestSupport.context::getString),
            namesAfterRecreate("privacyType"))
    }
}
