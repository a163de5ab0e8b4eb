package app.feed.adapter

import com.dratevan.data.entity.Post

interface PostActionListener {
    fun onPostOpen(position: Int, postId: String, postDetail: Post)
    /**
     * adapterPos is the position captured at bind time. holderPos is read at click time and can
     * differ after items move.
     */
    fun onPostMenu(adapterPos: Int, holder: PostsAdapter.PostViewHolder, holderPos: Int, postDetail: Post)
    fun onEditPost(
        position: Int,
        type: String,
        holder: PostsAdapter.PostViewHolder,
        holderPos: Int,
        postDetail: Post
    )
}
