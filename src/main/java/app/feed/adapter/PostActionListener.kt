package app.feed.adapter

import com.dratevan.data.entity.Post

interface PostActionListener {
    fun onPostOpen(position: Int, postId: String, postDetail: Post)
    /**
     * adapterPos and holderPos are both the holder's position read at click time.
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
