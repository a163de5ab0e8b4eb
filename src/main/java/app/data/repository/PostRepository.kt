package app.data.repository

import com.dratevan.data.entity.APIResult2
import com.dratevan.data.entity.Comment
import com.dratevan.data.entity.Following
import com.dratevan.data.entity.Post
import com.dratevan.data.entity.ProgressRequestBody
import com.dratevan.data.entity.SearchSuggestion
import h.d.d.a0.TypeToken
import kotlin.jvm.internal.Ref

class PostRepository {


    class SearchSuggestionListType : TypeToken<ArrayList<SearchSuggestion?>?>()
    class FollowingListType : TypeToken<ArrayList<Following?>?>()
    class CommentListType : TypeToken<ArrayList<Comment?>?>()
    class PostListType : TypeToken<ArrayList<Post?>?>()




    /**
     * The two uploads share progress through IntRefs: each callback writes only its own ref and
     * reports midpointIf over both current values.
     */
    class FirstPercentUploadCallbacks(
        private val firstPercent: Ref.IntRef,
        private val listener: ((APIResult2<out String>) -> Unit),
        private val repository: PostRepository,
        private val secondPercent: Ref.IntRef,
        private val otherFileRemains: Boolean
    ) : ProgressRequestBody.UploadCallbacks {
        override fun onProgressUpdate(percentage: Int) {
            // The ref is written before the listener runs, so the report already includes this
            // percentage.
            firstPercent.element = percentage
            listener(
                APIResult2.InProgress(
                    repository.midpointIf(
                        firstPercent.element,
                        secondPercent.element,
                        otherFileRemains
                    )
                )
            )
        }

        /**
         * Upload errors are swallowed here, so no progress or failure is reported for them.
         */
        override fun onError() {
            return
        }

        override fun onFinish() {
            // Finishing forces 100 whatever percentage was reported last, so the combined value
            // reaches this file's full share.
            firstPercent.element = 100
            listener(
                APIResult2.InProgress(
                    repository.midpointIf(
                        firstPercent.element,
                        secondPercent.element,
                        otherFileRemains
                    )
                )
            )
        }
    }

    /**
     * This mirrors the first callback with the ref roles swapped: its own ref comes first and the
     * other file's ref fourth, so mixing up the argument order would credit progress to the wrong
     * file.
     */
    class SecondPercentUploadCallbacks(
        private val secondPercent: Ref.IntRef,
        private val listener: ((APIResult2<out String>) -> Unit),
        private val repository: PostRepository,
        private val firstPercent: Ref.IntRef,
        private val otherFileRemains: Boolean
    ) : ProgressRequestBody.UploadCallbacks {
        override fun onProgressUpdate(percentage: Int) {
            secondPercent.element = percentage
            listener(
                APIResult2.InProgress(
                    repository.midpointIf(
                        firstPercent.element,
                        secondPercent.element,
                        otherFileRemains
                    )
                )
            )
        }

        override fun onError() {
            return
        }

        override fun onFinish() {
            secondPercent.element = 100
            listener(
                APIResult2.InProgress(
                    repository.midpointIf(
                        firstPercent.element,
                        secondPercent.element,
                        otherFileRemains
                    )
                )
            )
        }

    }

}
