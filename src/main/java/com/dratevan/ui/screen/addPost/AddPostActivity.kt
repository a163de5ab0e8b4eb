/*
 * Runs the add or edit post screen around one Post held by AddPostViewModel, so changes survive
 * the activity being recreated. The camera, media, audio, cover, location, privacy and tag pickers
 * return through onActivityResult, which writes each choice into that post and updates the form;
 * media checks then run on the IO dispatcher. submitPost copies newly chosen media into the post
 * and hands it to AddEditPostContinuation. Its UploadResult updates drive onPostResult: progress
 * while sending, the saved post returned to the caller on success, and a red snackbar on failure.
 */
package com.dratevan.ui.screen.addPost

import addpost.media.AddPostApiResultHandler
import addpost.media.AddPostRetryListener
import addpost.media.AddPostSubmitListener
import addpost.media.TaggedUserRemoveListener
import addpost.media.capturePhotoProcess
import addpost.media.processAudio
import addpost.media.processPhoto
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.data.prefs.PreferenceStore
import app.databinding.HomeScreenBinding
import app.ui.FilePathResolver
import app.ui.GlideImageLoader
import app.util.ClientFactory
import app.viewmodel.AddEditPostContinuation
import app.viewmodel.AddPostViewModel
import app.viewmodel.GetUserFollowingsContinuation
import com.dratevan.R
import com.dratevan.data.entity.UploadResult
import com.dratevan.data.entity.Following
import com.dratevan.data.entity.Location
import com.dratevan.data.entity.Post
import com.dratevan.data.entity.Selection
import com.dratevan.ui.screen.account.SelectionActivity
import com.dratevan.ui.screen.other.SearchLocationActivity
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/**
 * Adds a post, or edits the one passed under the "post" extra: a title and text, a location, the
 * privacy type, one photo, video or audio file (a video or audio with its cover) and the tagged
 * people. The saved post goes back to the caller under "post" with RESULT_OK.
 */
class AddPostActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var binding: HomeScreenBinding
    lateinit var viewModel: AddPostViewModel
    lateinit var session: PreferenceStore
    /**
     * Created in onCreate, shown while a chosen file is checked and closed through
     * dismissProgress.
     */
    var progressDialog: Dialog? = null

    /**
     * The chosen media file. The checks replace it with the Uri of the file itself once it passes.
     */
    var mediaUri: Uri? = null

    /**
     * Where the camera writes a new photo.
     */
    lateinit var photoFile: File

    /**
     * Request codes that onActivityResult uses to tell which picker or screen returned.
     */
    companion object {
        const val REQUEST_CAMERA = 101
        const val REQUEST_MEDIA = 102
        const val REQUEST_AUDIO = 103
        const val REQUEST_COVER = 104
        const val REQUEST_TAG = 105
        const val REQUEST_LOCATION = 106
        const val REQUEST_PRIVACY = 107

        /**
         * JvmStatic lets Java code call this as a static method of AddPostActivity.
         */
        @JvmStatic
        fun dismissProgress(activity: AddPostActivity) {
            activity.progressDialog?.dismiss()
        }

        /**
         * A frame of the video as the post's cover, written to a JPEG that is uploaded with it.
         * Returns null when no frame can be read.
         */
        private fun makeCover(activity: AddPostActivity, post: Post, video: File): Bitmap? {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(video.path)
                // frameAtTime without a time takes a frame the platform picks as representative; a
                // null means there is no frame, and the post is left unchanged.
                val frame = retriever.frameAtTime ?: return null
                // The cover is named after the video in the cache directory, so clip.mp4 gives
                // clip_cover.jpg and a video of the same name overwrites its earlier cover.
                val cover = File(activity.cacheDir, video.nameWithoutExtension + "_cover.jpg")
                FileOutputStream(cover).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                // The post points at the JPEG and marks its cover as changed only after the file
                // is written; an exception before this leaves both untouched.
                post.postMediaCover = cover.path
                post.isCoverChanged = 1
                return frame
            } catch (e: Exception) {
                return null
            } finally {
                // Runs on every path, the early null return and the exception included, so the
                // retriever is released each time.
                retriever.release()
            }
        }

        private fun formatDuration(millis: Long): String {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
            // Minutes are not capped at 60: 125000 ms gives 2 and 5, so "2:05", and 3725000 ms
            // gives "62:05".
            return String.format("%d:%02d", minutes, seconds)
        }
    }

    /**
     * Takes the cover of a video chosen in the picker and shows its length.
     */
    class PostMediaTypeTask(activity: AddPostActivity, post: Post) {
        init {
            // The work runs in the constructor, so creating the object is the whole task; mediaUri
            // must be a Uri with a file path, or the null checks throw.
            val video = File(activity.mediaUri!!.path!!)
            makeCover(activity, post, video)?.let { activity.binding.coverImage.setImageBitmap(it) }
            activity.binding.dateText.text =
                formatDuration(ClientFactory.getMediaDuration(video, activity))
        }
    }

    /**
     * Takes the cover of a video from the camera and shows its length; the progress view goes
     * once the cover is made.
     */
    class VideoProcessor(activity: AddPostActivity, post: Post) {
        init {
            val video = File(activity.mediaUri!!.path!!)
            makeCover(activity, post, video)?.let { activity.binding.coverImage.setImageBitmap(it) }
            activity.binding.videoDurationView.text =
                formatDuration(ClientFactory.getMediaDuration(video, activity))
            // Unlike PostMediaTypeTask, this writes the length to the video duration view and
            // hides the video progress view.
            activity.binding.videoProgressView.visibility = View.GONE
        }
    }

    /**
     * Lets code in this class close the dialog without passing the activity.
     */
    fun dismissProgress() = dismissProgress(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view-model outlives a configuration change, which is what the id check below relies
        // on.
        viewModel = ViewModelProvider(this).get(AddPostViewModel::class.java)
        session = PreferenceStore(this)
        progressDialog = ClientFactory.createProgressDialog(this)

        // The add title is the default; the edit branch below replaces it.
        binding.toolbarBinding.titleText.text = getString(R.string.title_add_post)
        // Editing starts from the post passed in; its media stays unless another is chosen.
        intent.getParcelableExtra<Post>("post")?.let { extra ->
            // A retained view-model already holding this post keeps the changes made to it.
            if (viewModel.post.id != extra.id) viewModel.post = extra
            val post = viewModel.post
            binding.toolbarBinding.titleText.text = getString(R.string.title_edit_post)
            binding.firstNameInput.setText(post.postTitle)
            binding.lastNameInput.setText(post.postDescription)
            binding.emailInput.setText(post.postLocation)
            binding.phoneInput.setText(post.privacyType)
            // Only a non-text post with a media URL shows the media card; a text post keeps the
            // add button.
            if (post.postMediaType != "text" && post.postMediaUrl.isNotEmpty()) {
                // The card names the file by the URL's last path segment, so a URL ending in
                // /posts/a1.mp4 shows a1.mp4.
                binding.countText.text = Uri.parse(post.postMediaUrl).lastPathSegment
                // Existing media shows a type icon rather than its cover; "mp3" is the audio type,
                // and any other non-text type falls back to the image icon.
                binding.coverImage.setImageResource(
                    when (post.postMediaType) {
                        "video" -> R.drawable.ic_video
                        "mp3" -> R.drawable.ic_audio
                        else -> R.drawable.ic_image
                    }
                )
                binding.headerCard.visibility = View.VISIBLE
                binding.cancelButton.visibility = View.VISIBLE
                binding.retryButton.visibility = View.GONE
            }
            // Rebuilds the chips and tagUserIds from the post's tagged users.
            refreshTaggedUsers()
        }

        binding.toolbarBinding.backButton.setOnClickListener(this)
        binding.closeIcon.setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)
        binding.retryButton.setOnClickListener(this)
        binding.menuIcon.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.videoOptionsView.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.emailInput.setOnClickListener(this)
        binding.phoneInput.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        // These two take their own listener objects instead of onClick.
        binding.footerCard.setOnClickListener(AddPostRetryListener(this))
        binding.shareIcon.setOnClickListener(AddPostSubmitListener(this))
    }

    override fun onClick(view: View) {
        // Views are compared by identity, so each branch matches one exact view of the binding.
        when (view) {
            binding.toolbarBinding.backButton, binding.closeIcon -> finish()
            binding.avatarImage -> openCamera()
            binding.retryButton -> openMediaPicker(REQUEST_MEDIA)
            binding.titleText, binding.videoOptionsView -> openMediaPicker(REQUEST_COVER)
            // Any audio type through the system content picker; the chosen Uri comes back in
            // data.data.
            binding.menuIcon -> startActivityForResult(
                Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("audio/*"), REQUEST_AUDIO
            )
            binding.cancelButton -> removeMedia()
            binding.emailInput -> startActivityForResult(
                Intent(this, SearchLocationActivity::class.java), REQUEST_LOCATION
            )
            binding.phoneInput -> startActivityForResult(
                Intent(this, SelectionActivity::class.java).putExtra("privacyType", viewModel.post.privacyType),
                REQUEST_PRIVACY
            )
            binding.confirmButton -> submitPost()
        }
    }

    private fun openCamera() {
        // The camera writes to app-specific storage; mkdirs makes sure the directory exists first.
        val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        dir.mkdirs()
        photoFile = File(dir, "post_" + System.currentTimeMillis() + ".jpg")
        // The authority must match the app's FileProvider declaration, and the write grant lets
        // the camera app write to the Uri.
        val uri = FileProvider.getUriForFile(this, "com.dratevan.fileprovider", photoFile)
        startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA
        )
    }

    /**
     * One photo or video for the post, or one image as the cover.
     */
    private fun openMediaPicker(requestCode: Int) {
        // A cover may only be an image; post media adds MP4 and QuickTime video.
        val types = if (requestCode == REQUEST_COVER) EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP)
        else EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.MP4, MimeType.QUICKTIME)
        // maxSelectable(1) means a result holds at most one Uri, and only the first is read.
        Matisse.from(this)
            .choose(types)
            .maxSelectable(1)
            .imageEngine(GlideImageLoader())
            .forResult(requestCode)
    }

    /**
     * Drops the chosen or present media; the post is sent as text unless other media is chosen.
     */
    private fun removeMedia() {
        mediaUri = null
        viewModel.post.postMediaType = "text"
        viewModel.post.postMediaUrl = ""
        viewModel.post.postMediaCover = ""
        // Both flags go to 1 so the cleared media and cover are sent as changes.
        viewModel.post.isMediaChanged = 1
        viewModel.post.isCoverChanged = 1
        binding.headerCard.visibility = View.GONE
        binding.retryButton.visibility = View.VISIBLE
    }

    /**
     * Loads the followed users; AddPostApiResultHandler opens the tag screen with them.
     */
    fun onTagPeopleClick() {
        ClientFactory.hideKeyboard(this)
        viewModel.scope.launch {
            GetUserFollowingsContinuation(viewModel, session.userId, AddPostApiResultHandler(this@AddPostActivity)).invokeSuspend()
        }
    }

    fun openTagSelection() {
        val taggedIds = ArrayList<Int>()
        // Null entries are skipped, so only the ids of present users go to the tag screen.
        viewModel.post.taggedUsers.forEach { if (it != null) taggedIds.add(it.userId) }
        startActivityForResult(
            Intent(this, RecommendedActivity::class.java)
                .putParcelableArrayListExtra("followingUsers", viewModel.followings.value)
                .putIntegerArrayListExtra("taggedUsersList", taggedIds), REQUEST_TAG
        )
    }

    /**
     * One chip for each tagged user, each removable, and the ids sent with the post.
     */
    fun refreshTaggedUsers() {
        // Each call clears and rebuilds every chip, so the group matches taggedUsers afterwards.
        binding.chipGroup.removeAllViews()
        val ids = ArrayList<Int>()
        // index counts null entries too, so it stays the user's position in taggedUsers for the
        // remove listener.
        viewModel.post.taggedUsers.forEachIndexed { index, following ->
            if (following != null) {
                ids.add(following.userId)
                val chip = Chip(this)
                chip.text = (following.firstName + " " + following.lastName).trim()
                chip.isCloseIconVisible = true
                chip.setOnCloseIconClickListener(TaggedUserRemoveListener(this, index))
                binding.chipGroup.addView(chip)
            }
        }
        // Tagged ids 4 and 9 give "4,9"; no tagged users give an empty string.
        viewModel.post.tagUserIds = ids.joinToString(",")
    }

    private fun submitPost() {
        ClientFactory.hideKeyboard(this)
        val post = viewModel.post
        // The visible media card decides: with it hidden, the post goes as text whatever media it
        // had.
        if (binding.headerCard.visibility == View.VISIBLE) {
            // Newly chosen media has passed the checks and is uploaded; otherwise the post's
            // present media stays.
            mediaUri?.let {
                post.postMediaUrl = it.toString()
                post.isMediaChanged = 1
            }
        } else {
            post.postMediaType = "text"
        }
        // A post that reaches here with an empty media type is also sent as text.
        if (post.postMediaType.isEmpty()) post.postMediaType = "text"
        val title = binding.firstNameInput.text.toString().trim()
        val content = binding.lastNameInput.text.toString().trim()
        viewModel.scope.launch {
            AddEditPostContinuation(viewModel, post, title, content) { onPostResult(it) }.invokeSuspend()
        }
    }

    private fun onPostResult(result: UploadResult<String>) {
        when (result) {
            is UploadResult.InProgress -> {
                // While InProgress arrives the post button stays off, so a second submit cannot
                // start until Failure turns it back on.
                binding.confirmButton.isEnabled = false
                binding.progressBar.visibility = View.VISIBLE
                binding.statusText.visibility = View.VISIBLE
                // The string resource formats the progress value, which starts at 0 since
                // InProgress defaults to 0.
                binding.statusText.text = getString(R.string.upload_progress, result.progress)
            }
            is UploadResult.Success -> {
                binding.progressBar.visibility = View.GONE
                binding.statusText.visibility = View.GONE
                // Title and text are read again from the fields, so the returned post holds what
                // was sent.
                viewModel.post.postTitle = binding.firstNameInput.text.toString().trim()
                viewModel.post.postDescription = binding.lastNameInput.text.toString().trim()
                // The result data becomes the new id when it parses as an integer, so "57" sets id
                // 57; any other text keeps the present id.
                result.data.toIntOrNull()?.let { viewModel.post.id = it }
                setResult(Activity.RESULT_OK, Intent().putExtra("post", viewModel.post))
                finish()
            }
            is UploadResult.Failure -> {
                // The post button comes back, so the same post can be sent again.
                binding.confirmButton.isEnabled = true
                binding.progressBar.visibility = View.GONE
                binding.statusText.visibility = View.GONE
                val snackbar = Snackbar.make(binding.contentLayout, result.message.toString(), Snackbar.LENGTH_LONG)
                val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                // maxLines 3 leaves room for a longer error message.
                textView.maxLines = 3
                snackbar.view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red))
                snackbar.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick changes nothing.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CAMERA -> {
                // The card appears at once; the capture is then processed off the main thread.
                showMediaCard()
                viewModel.scope.launch(Dispatchers.IO) { capturePhotoProcess(this@AddPostActivity) }
            }
            // The picker returns its choice as a list of Uris under extra_result_selection; an
            // empty list does nothing.
            REQUEST_MEDIA -> data?.getParcelableArrayListExtra<Uri>("extra_result_selection")?.firstOrNull()?.let {
                mediaUri = it
                showMediaCard()
                viewModel.scope.launch(Dispatchers.IO) { processPhoto(this@AddPostActivity) }
            }
            REQUEST_AUDIO -> data?.data?.let {
                mediaUri = it
                showMediaCard()
                viewModel.scope.launch(Dispatchers.IO) { processAudio() }
            }
            // The path is resolved on IO, and the post and cover view are updated back on Main,
            // since views may only change there; a Uri with no resolvable path is ignored.
            REQUEST_COVER -> data?.getParcelableArrayListExtra<Uri>("extra_result_selection")?.firstOrNull()?.let {
                viewModel.scope.launch(Dispatchers.IO) {
                    val path = FilePathResolver.getPath(this@AddPostActivity, it) ?: return@launch
                    withContext(Dispatchers.Main) {
                        viewModel.post.postMediaCover = path
                        viewModel.post.isCoverChanged = 1
                        binding.coverImage.setImageURI(Uri.fromFile(File(path)))
                    }
                }
            }
            // The chosen user is appended, then the chips and tagUserIds are rebuilt.
            REQUEST_TAG -> data?.getParcelableExtra<Following>("followingSelection")?.let {
                viewModel.post.taggedUsers.add(it)
                refreshTaggedUsers()
            }
            REQUEST_LOCATION -> data?.getParcelableExtra<Location>("location")?.let {
                viewModel.post.postLocation = it.title
                binding.emailInput.setText(it.title)
            }
            REQUEST_PRIVACY -> data?.getParcelableExtra<Selection>("objSelection")?.let {
                // A selection with no name sets the privacy type to an empty string.
                viewModel.post.privacyType = it.name ?: ""
                binding.phoneInput.setText(it.name)
            }
        }
    }

    /**
     * The media card shows while the file is checked; a rejected file brings the add button back.
     */
    private fun showMediaCard() {
        // The dialog covers the checks while the card and cancel button replace the add button at
        // once.
        progressDialog?.show()
        binding.headerCard.visibility = View.VISIBLE
        binding.retryButton.visibility = View.GONE
        binding.cancelButton.visibility = View.VISIBLE
    }
}
