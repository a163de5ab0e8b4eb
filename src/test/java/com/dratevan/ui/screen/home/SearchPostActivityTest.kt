/*
 * Robolectric tests that drive SearchPostActivity from typed text to suggestions to post results.
 * Each test seeds an author with two posts and then a viewer, opens the activity, and types into
 * the search field. It then clicks a suggestion row, or calls onPostSelected directly, and waits
 * for searchInProgress to clear before reading the view model's live data and the visible views.
 * The nanosecond stamp keeps the searched term and the author's last name apart from any other
 * stored posts or users.
 */
package com.dratevan.ui.screen.home

import android.os.Looper
import android.view.View
import com.dratevan.R
import com.dratevan.testing.Fixtures.createPost
import com.dratevan.testing.Fixtures.signUp
import com.dratevan.testing.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Search posts and people. */
@RunWith(RobolectricTestRunner::class)
class SearchPostActivityTest {

    /**
     * Test rule from TestSupport that wraps every test in this class.
     */
    @get:Rule
    val fresh = TestSupport.Fresh()

    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own stamp, term
     * and last name.
     */
    private val stamp = System.nanoTime().toString()
    private val term = "kw$stamp"
    private val lastName = "Zq$stamp"

    /** An author with two posts carrying the term, and a signed-in viewer. */
    private fun seed(): Int {
        val author = signUp("Author", lastName)
        listOf("Alpha $term", "Beta $term").forEach { createPost(it) }
        // The viewer is signed up after the posts are created, so the activity opens as someone
        // other than the author.
        signUp("Viewer")
        // The author's id lets a test check that listed posts belong to that author.
        return author.user.id
    }

    private fun open(): SearchPostActivity = Robolectric.buildActivity(SearchPostActivity::class.java).setup().get()

    /** Types the text and waits out the pause before suggestions load, then for them. */
    private fun type(activity: SearchPostActivity, text: String) {
        activity.binding.searchView.setText(text)
        // Advances the main looper's clock by a second so the delayed suggestion load starts. The
        // wait that follows then covers the load itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        TestSupport.awaitUntil { activity.binding.loadingIndicator.visibility == View.GONE }
    }

    private fun row(activity: SearchPostActivity, position: Int): View =
        TestSupport.row(activity.binding.rvSuggestion, position).itemView

    private fun suggestionCount(activity: SearchPostActivity) = activity.binding.rvSuggestion.adapter!!.itemCount

    @Test
    fun searchesPostsByTerm() {
        seed()
        val activity = open()
        type(activity, term)
        // Two matching posts give three rows. Row index 2 is the one clicked below to search on
        // the typed term.
        assertEquals(3, suggestionCount(activity))
        row(activity, 2).findViewById<View>(R.id.tvSearchText).performClick()

        TestSupport.awaitUntil { !activity.searchInProgress }
        // The later-created post, Beta, is expected first.
        assertEquals(listOf("Beta $term", "Alpha $term"), activity.viewModel.postsLiveData.value!!.map { it.postTitle })
        // The header is formatted with the result count, 2, and the term.
        assertEquals(activity.getString(R.string.text_search_post, 2, term), activity.binding.tvSearchMyPost.text.toString())
        assertEquals(View.VISIBLE, activity.binding.rvSearchPostList.visibility)
    }

    @Test
    fun handlesEachKindOfSuggestionAndEmptyResults() {
        val authorId = seed()
        val activity = open()

        // Text erased before any search leaves no results
        activity.binding.searchView.setText("q")
        activity.binding.searchView.setText("")
        assertEquals(activity.getString(R.string.err_search_result), activity.binding.emptyPost.emptyText.text.toString())

        // Text that suggests nothing
        type(activity, "nothing$stamp")
        assertEquals(activity.getString(R.string.no_suggestion_found), activity.binding.emptyPost.emptyText.text.toString())
        // With nothing to suggest, the suggestion card is hidden and only the empty text is shown.
        assertEquals(View.GONE, activity.binding.cvSuggestion.visibility)

        // A user suggestion lists that user's posts
        type(activity, lastName)
        assertEquals(2, suggestionCount(activity))
        // Row 0 of the last-name suggestions is taken as the author, whose click searches that
        // user's posts.
        row(activity, 0).performClick()
        TestSupport.awaitUntil { !activity.searchInProgress }
        // The header names the user by full name, for example "Author Zq123…".
        assertEquals(activity.getString(R.string.search_text_result, "Author $lastName"), activity.binding.tvSearchMyPost.text.toString())
        // Both seeded posts are expected, and both carry the author's id.
        assertEquals(listOf(authorId, authorId), activity.viewModel.postsLiveData.value!!.map { it.userId })

        // A post suggestion opens the post
        type(activity, "Alpha $term")
        row(activity, 0).performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(PostDetailsActivity::class.java.name, details.component!!.className)
        // The default of 0 in getIntExtra only passes if the started intent carries the
        // suggestion's own postId.
        assertEquals(activity.viewModel.suggestionsLiveData.value!![0].postId, details.getIntExtra("postId", 0))

        // A term with no posts
        activity.onPostSelected("none$stamp")
        TestSupport.awaitUntil { !activity.searchInProgress }
        assertEquals(activity.getString(R.string.no_post_found_msg), activity.binding.emptyPost.emptyText.text.toString())
        // The result header is hidden when nothing is found.
        assertEquals(View.GONE, activity.binding.tvSearchMyPost.visibility)
    }
}
