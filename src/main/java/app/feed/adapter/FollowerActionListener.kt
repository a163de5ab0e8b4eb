/*
 * Declares the callbacks a host implements to receive follow, report and message actions for
 * follower rows.
 */
package app.feed.adapter

import com.dratevan.data.entity.Follower

interface FollowerActionListener {

    fun onFollowChanged(pos: Int,action:String, holder:Int,follower: Follower)

    fun onFollowToggled(pos: Int,userId: Int)

    fun onReportUser(pos: Int,userId: Int)

    fun onMessageUser(pos: Int,follower: Follower)

}
