package app.feed.adapter

import com.dratevan.data.entity.User

/**
 * Callbacks a host implements to receive follow toggles and other actions from suggestion rows.
 */
interface SuggestionListener {
    fun onFollowToggled(position: Int,userId:Int)
    fun onUserAction(position: Int,userId:Int,holder: FollowSuggestionAdapter.SuggestionViewHolder,action: Int,user:User)

}
