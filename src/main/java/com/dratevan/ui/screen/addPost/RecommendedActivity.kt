package com.dratevan.ui.screen.addPost

import addpost.media.RecommendedCloseListener
import addpost.media.SearchTextWatcher
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityRecommendedBinding
import app.feed.adapter.FollowingSelectionAdapter
import app.viewmodel.AddPostViewModel
import com.google.android.material.snackbar.Snackbar
import com.dratevan.R
import app.util.ClientFactory
import com.dratevan.data.entity.Following

/**
 * Lets the user pick one followed user and returns it under the "followingSelection" extra with
 * RESULT_OK.
 */
class RecommendedActivity : AppCompatActivity(), FollowingSelectionAdapter.OnFollowingClickListener {

    private var followingList = ArrayList<Following>() //to have current followingList
    lateinit var adapter: FollowingSelectionAdapter
    private lateinit var binding: ActivityRecommendedBinding
    private var taggedUserIds = ArrayList<Int>()

    companion object {
        const val DEFAULT_VALUE = 0

    }


    override fun onItemClick(following: Following, position: Int) {

        // Without a "taggedUsersList" extra, taggedUserIds stays empty and every tap returns the
        // selection.
        if (taggedUserIds.size != 0) {
            val filteredList = ArrayList<Int>()
            taggedUserIds.forEach {
                // Only ids equal to the tapped user's id are collected, so a non-empty
                // filteredList means that user is already tagged.
                if (it == following.userId) {
                    filteredList.add(it)
                }
            }
            if (!filteredList.isEmpty()) {
                filteredList.forEach {
                    if (it != following.userId) {
                        finishWithResult(following)
                    } else {
                        // An already tagged user gets a red snackbar and the screen stays open
                        // instead of returning the selection.
                        val snackBar =
                            Snackbar.make(
                                binding.container,
                                getString(R.string.person_already_tagged_msg),
                                Snackbar.LENGTH_LONG
                            )
                        val snackBarText =
                            snackBar.view.findViewById(R.id.snackbar_text) as TextView
                        // Change the Snackbar padding, text lines and background color
                        snackBar.view.setPadding(0, 0, 0, 0)
                        snackBarText.setMaxLines(3)
                        val iterable_array =
                            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                        snackBar.view.backgroundTintList = iterable_array

                        snackBar.show()
                    }
                }
            } else {
                finishWithResult(following)
            }
        } else {
            finishWithResult(following)
        }
    }


    fun finishWithResult(following: Following?) {
        //Create the result intent
        val bundle = Intent()
        //Add the selection to the intent
        bundle.putExtra("followingSelection", following)
        //Set the result of the activity
        setResult(RESULT_OK, bundle)
        //finish the activity
        ClientFactory.hideKeyboard(this)
        // overridePendingTransition has to follow finish() to replace the exit animation;
        // anim_none on both sides means no visible transition.
        finish()

        //add animation
        overridePendingTransition(
            com.dratevan.R.anim.anim_none,
            com.dratevan.R.anim.anim_none
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecommendedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val addPostViewModel = ViewModelProvider(this).get(
            AddPostViewModel::class.java
        )

        //To get taggedUserIds
        intent.getIntegerArrayListExtra("taggedUsersList")?.let {
            taggedUserIds.addAll(
                it
            )
        }

        //setup the recyclerview
        binding.rvFollowerList.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )

        adapter = FollowingSelectionAdapter(
            this,
            ArrayList(),
            binding.rvFollowerList,
            this,
            binding.layoutEmpty
        )

        binding.rvFollowerList.adapter = adapter
        //setup searchView listener
        binding.edtSearch.addTextChangedListener(SearchTextWatcher(activity = this))

        binding.ivBack.setOnClickListener(
            RecommendedCloseListener(this@RecommendedActivity)
        )


        // The caller must pass "followingUsers"; if that extra is missing, the non-null assertion
        // throws and onCreate fails.
        followingList.addAll(intent.getParcelableArrayListExtra("followingUsers")!!)//get the following list


        //preset values in list
        if (followingList.size != 0) {
            // The same list object is given to the adapter as both its full and its filtered list.
            adapter.followings = followingList
            adapter.filteredItems = followingList
            adapter.notifyDataSetChanged()
        }

        //set empty text
        if (followingList.size == 0) {
            // With no followed users, the adapter keeps the empty list it was created with, and
            // only this message shows.
            binding.layoutEmpty.emptyText.visibility = View.VISIBLE
            binding.layoutEmpty.emptyText.text = getString(R.string.No_user_exists)

        } else {
            binding.layoutEmpty.emptyText.visibility = View.GONE
        }


    }


}
