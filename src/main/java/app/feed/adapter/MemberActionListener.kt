package app.feed.adapter

/**
 * Listener for actions on blocked members.
 */
interface MemberActionListener {
    /**
     * Reports an action for the row at position. Id and actionId are passed on exactly as the
     * caller supplies them.
     */
    fun onMemberAction(Id: Int, position: Int, actionId: Int)
}
