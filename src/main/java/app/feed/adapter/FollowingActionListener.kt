/*
 * Callbacks that a following row sends up: follow toggle, report, message and item removal with a
 * count, each with the row's position.
 */
package app.feed.adapter

import com.dratevan.data.entity.Following

interface FollowingActionListener {
    fun onFollowToggle(from: Int, userId: String, position: Int, following: Following)
    fun onReport(position: Int, userId: Int, name: String)
    fun onItemRemoved(position: Int, itemCount: Int)
    fun onMessage(position: Int, following: Following)
}
