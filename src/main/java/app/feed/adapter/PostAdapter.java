package app.feed.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevan.DratevanApp;
import com.dratevan.R;
import com.dratevan.data.entity.Comment;
import com.dratevan.data.entity.Post;
import com.dratevan.data.entity.ReplyComment;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;

import app.data.prefs.PreferenceStore;
import app.databinding.HomeNewsFeedItemBinding;
import app.databinding.TemplateAdBinding;
import app.model.enums.CommentAction;
import app.model.enums.ContentType;
import app.model.enums.PostListSource;
import app.ui.AppUtils;
import app.util.ClientFactory;
import coil.Coil;
import coil.request.ImageRequest;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;

/**
 * The post list of the home feed, the search results and another user's profile. A post whose
 * postType is "adMob" is a native ad slot; every other post is an item_home_news_feed row, whose
 * taps go to the screen through {@link PostActionListener}.
 */
public final class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_POST = 0;
    private static final int TYPE_AD = 1;

    public final Context context;
    public ArrayList<Post> posts;
    public PostActionListener listener;
    public final PostListSource source;
    /**
     * Creator videos with ads played on this list; from the third on, a video plays a native video
     * ad first (the screens carry it to and from the details screen as "videoPlayCounter").
     */
    public int pendingPosition;
    private final PreferenceStore session;

    public PostAdapter(Context context, ArrayList<Post> posts, PostActionListener listener, PostListSource source) {
        this.context = context;
        this.posts = posts;
        this.listener = listener;
        this.source = source;
        this.session = new PreferenceStore(context);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return "adMob".equals(posts.get(position).getPostType()) ? TYPE_AD : TYPE_POST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_AD) {
            return new AdViewHolder(TemplateAdBinding.inflate(inflater, parent, false));
        }
        PostViewHolder holder = new PostViewHolder(HomeNewsFeedItemBinding.inflate(inflater, parent, false));
        HomeNewsFeedItemBinding binding = holder.binding;
        binding.homeProfileAvatar.setOnClickListener(new AuthorClickListener(holder, this));
        binding.userNameText.setOnClickListener(new PostAuthorClickListener(holder, this));
        binding.postMenuIcon.setOnClickListener(new ActionClickListener(holder, this));
        binding.likeIcon.setOnClickListener(new LikeToggleClickListener(holder, this));
        binding.shareIcon.setOnClickListener(new ItemDetailClickListener(holder, this));
        binding.commentText.setOnClickListener(new DownloadClickListener(holder, this));
        binding.titleText.setOnClickListener(new PostTitleClickListener(holder, this));
        binding.viewMoreCommentsText.setOnClickListener(new ExpandClickListener(holder, this));
        binding.commentIcon.setOnClickListener(new CommentSendListener(holder, this));
        binding.postImage.setOnClickListener(new PostItemClickListener(holder, this));
        binding.overlayLayout.setOnClickListener(new MediaPlayClickListener(holder, this));
        binding.playPauseIcon.setOnClickListener(new MediaPlayPauseClickListener(holder, this));
        binding.fullScreenIcon.setOnClickListener(new PostMediaClickListener(holder, this));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.ad_mob_video_id))
                    .forNativeAd(new NativeAdStyleListener((AdViewHolder) holder))
                    .withAdListener(new AdLoadLogger())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
            return;
        }
        PostViewHolder postHolder = (PostViewHolder) holder;
        Post post = posts.get(position);
        HomeNewsFeedItemBinding binding = postHolder.binding;

        loadImage(binding.homeProfileAvatar, post.getUserProfileThumb(), R.drawable.ic_profile, null);
        binding.userNameText.setText(AppUtils.INSTANCE.joinWithSpace(ClientFactory.decodeText(post.getUserFirstName()),
                ClientFactory.decodeText(post.getUserLastName())));
        binding.timeText.setText(AppUtils.INSTANCE.formatTimeAgo(context, post.getPostCreatedAt()));
        String location = ClientFactory.decodeText(post.getPostLocation()).trim();
        binding.locationText.setText(location);
        binding.dotIcon.setVisibility(location.isEmpty() ? View.GONE : View.VISIBLE);
        binding.titleText.setText(ClientFactory.decodeText(post.getPostTitle()).trim());
        String description = ClientFactory.decodeText(post.getPostDescription()).trim();
        binding.descriptionText.setVisibility(description.isEmpty() ? View.GONE : View.VISIBLE);
        AppUtils.INSTANCE.applyLongReadMore(description, binding.descriptionText, context);

        bindMedia(postHolder, post);

        Integer liked = post.isLiked();
        binding.likeIcon.setImageResource(liked != null && liked == 1 ? R.drawable.ic_like_filed : R.drawable.ic_like);
        binding.likeText.setText(String.valueOf(count(post.getTotalPostLikeCounter())));
        binding.commentText.setText(String.valueOf(count(post.getTotalPostCommentCounter())));
        binding.viewCountText.setText(String.valueOf(count(post.getTotalPostViewCounter())));

        loadImage(binding.currentUserAvatar, session.getProfileImage(), R.drawable.ic_profile, null);
        setupCommentList(post.isExpanded(), postHolder);
    }

    /**
     * Shows the post's media: an image, an audio cover or a video cover, with the inline player of
     * audio and video posts. Text posts show no media card.
     */
    private void bindMedia(PostViewHolder holder, Post post) {
        HomeNewsFeedItemBinding binding = holder.binding;
        releasePlayer(holder);
        binding.videoAdLayout.setVisibility(View.GONE);
        binding.videoAdProgress.setVisibility(View.GONE);
        binding.videoPlayerView.setVisibility(View.GONE);
        binding.playPauseIcon.setVisibility(View.VISIBLE);
        binding.postImage.setVisibility(View.VISIBLE);
        binding.postCard.setVisibility(View.VISIBLE);
        String mediaType = post.getPostMediaType();
        if ("image".equals(mediaType)) {
            binding.overlayLayout.setVisibility(View.GONE);
            binding.postIcon.setVisibility(View.GONE);
            loadImage(binding.postImage, post.getPostMediaUrl(), 0, new ImageLoadVisibilityListenerA(holder, holder, holder));
            binding.postImage.post(new ImageHeightRunnable(holder, this));
        } else if ("mp3".equals(mediaType) || "video".equals(mediaType)) {
            boolean isVideo = "video".equals(mediaType);
            binding.overlayLayout.setVisibility(View.VISIBLE);
            binding.postIcon.setVisibility(View.VISIBLE);
            binding.postIcon.setImageResource(isVideo ? R.drawable.ic_video : R.drawable.ic_audio);
            if (!post.getPostMediaCover().isEmpty()) {
                loadImage(binding.postImage, post.getPostMediaCover(), 0,
                        isVideo ? new ImageLoadVisibilityListenerC(holder, holder, holder) : new ImageLoadVisibilityListenerB(holder, holder, holder));
            } else {
                loadImage(binding.postImage, null, isVideo ? R.drawable.ic_video : R.drawable.ic_mp3_default_cover,
                        isVideo ? new ImageLoadVisibilityListenerE(holder, holder, holder) : new ImageLoadVisibilityListenerD(holder, holder, holder));
            }
            if (isVideo) {
                binding.postImage.post(new CoverHeightRunnable(holder, this));
            } else {
                binding.postImage.post(new MediaHeightRunnable(holder, this));
            }
            if (!post.getPostMediaUrl().isEmpty()) {
                holder.playerHelper = new ExoPlayerViewHelper(((DratevanApp) context.getApplicationContext()).getToroManager(),
                        binding.videoPlayerView, Uri.parse(post.getPostMediaUrl()));
            }
        } else {
            binding.postCard.setVisibility(View.GONE);
        }
    }

    /** Loads a remote image, or the placeholder when the url is empty. */
    private void loadImage(ImageView view, String url, int placeholder, ImageRequest.Listener loadListener) {
        ImageRequest.Builder request = new ImageRequest.Builder(context)
                .data(url == null || url.trim().isEmpty() ? (placeholder != 0 ? placeholder : null) : url)
                .target(view)
                .listener(loadListener);
        if (placeholder != 0) {
            request.placeholder(placeholder).error(placeholder);
        }
        Coil.imageLoader(context).enqueue(request.build());
    }

    private static int count(Integer value) {
        return value == null ? 0 : value;
    }

    private void releasePlayer(PostViewHolder holder) {
        if (holder.playerHelper != null) {
            holder.playerHelper.releasePlayer();
            holder.playerHelper = null;
        }
        holder.hasPlayed = false;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof PostViewHolder) {
            releasePlayer((PostViewHolder) holder);
        }
    }

    /**
     * Shows the post's comments under it: all of them when expanded, else only the newest, with the
     * view more/less link and the "1 of 5" count when there is more than one.
     */
    public void setupCommentList(boolean expanded, PostViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        Post post = posts.get(position);
        ArrayList<Comment> comments = post.getCommentList();
        ArrayList<Comment> shown = expanded || comments.size() <= 1 ? comments : new ArrayList<>(comments.subList(0, 1));
        HomeNewsFeedItemBinding binding = holder.binding;
        binding.commentsRecycler.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
        binding.commentsRecycler.setLayoutManager(new LinearLayoutManager(context));
        binding.commentsRecycler.setAdapter(new CommentAdapter(context, position, post.getId(), 0, shown, listener));
        boolean more = comments.size() > 1;
        binding.viewMoreCommentsText.setVisibility(more ? View.VISIBLE : View.GONE);
        binding.commentsOutOfText.setVisibility(more ? View.VISIBLE : View.GONE);
        binding.viewMoreCommentsText.setText(expanded ? R.string.view_less_comments : R.string.view_more_comments);
        binding.commentsOutOfText.setText(context.getString(R.string.post_comments_out_of, shown.size(), comments.size()));
    }

    /** Pauses the row's player before its media opens full screen. */
    public void prepareMediaOpen(PostViewHolder holder) {
        if (holder.playerHelper != null && holder.playerHelper.isPlaying()) {
            holder.playerHelper.pause();
        }
        holder.playButton.setVisibility(View.VISIBLE);
    }

    /** Loads the native video ad that a creator's video shows in place of its row's player. */
    public void loadNativeAd(PostViewHolder holder) {
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.ad_mob_video_id))
                .forNativeAd(new NativeAdBinder(holder, this))
                .withAdListener(new AdLoadListener(this, holder))
                .withNativeAdOptions(adOptions)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void removePost(int postPosition) {
        posts.remove(postPosition);
        notifyItemRemoved(postPosition);
        notifyItemRangeChanged(postPosition, posts.size() - postPosition);
    }

    /** Puts a new comment at the top of the post's comments. */
    public void addComment(int postPosition, int postId, Comment comment) {
        posts.get(postPosition).getCommentList().add(0, comment);
        notifyItemChanged(postPosition);
    }

    /** Replaces the edited comment (found by id) and ends its edit mode. */
    public void updateComment(int postPosition, Comment comment) {
        ArrayList<Comment> comments = posts.get(postPosition).getCommentList();
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId() == comment.getId()) {
                comment.setReplyList(comments.get(i).getReplyList());
                comments.set(i, comment);
            }
        }
        notifyItemChanged(postPosition);
    }

    public void removeComment(int postPosition, int commentPosition) {
        posts.get(postPosition).getCommentList().remove(commentPosition);
        notifyItemChanged(postPosition);
    }

    /** Adds a reply under the comment with the given id. */
    public void addReply(int postPosition, int commentId, ReplyComment reply) {
        for (Comment comment : posts.get(postPosition).getCommentList()) {
            if (comment.getId() == commentId) {
                comment.getReplyList().add(reply);
            }
        }
        notifyItemChanged(postPosition);
    }

    /** Replaces the edited reply at replyPosition under the comment with the given id. */
    public void updateReply(int postPosition, int commentId, int replyPosition, ReplyComment reply) {
        for (Comment comment : posts.get(postPosition).getCommentList()) {
            if (comment.getId() == commentId && replyPosition < comment.getReplyList().size()) {
                comment.getReplyList().set(replyPosition, reply);
            }
        }
        notifyItemChanged(postPosition);
    }

    public void removeReply(int postPosition, int commentPosition, int replyPosition) {
        posts.get(postPosition).getCommentList().get(commentPosition).getReplyList().remove(replyPosition);
        notifyItemChanged(postPosition);
    }

    /** Puts back a post's comments after a comment's like changed. */
    public void updateCommentList(int postPosition, ArrayList<Comment> comments) {
        posts.get(postPosition).setCommentList(comments);
        notifyItemChanged(postPosition);
    }

    /** One post row of item_home_news_feed, with the inline player of its audio or video. */
    public static final class PostViewHolder extends RecyclerView.ViewHolder {
        public final HomeNewsFeedItemBinding binding;
        public final ImageView playButton;
        public final PlayerView playerView;
        public final ImageView mediaImage;
        public final ProgressBar bufferingBar;
        public final TemplateView adView;
        /** The anchor of the post's menu. */
        public final View userView;
        public final EditText commentInput;
        /** Plays the row's audio or video; null for other posts. */
        public ExoPlayerViewHelper playerHelper;
        /** Set once the row's media has been started, so its view is counted once. */
        public boolean hasPlayed;
        public int defaultFlag;

        public PostViewHolder(HomeNewsFeedItemBinding binding) {
            super(binding.rootCard);
            this.binding = binding;
            this.playButton = binding.playPauseIcon;
            this.playerView = binding.videoPlayerView;
            this.mediaImage = binding.postImage;
            this.bufferingBar = binding.videoProgress;
            this.adView = binding.nativeAdView;
            this.userView = binding.postMenuIcon;
            this.commentInput = binding.commentEditText;
        }
    }

    /** A native ad between posts. */
    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public final TemplateView adView;

        public AdViewHolder(TemplateAdBinding binding) {
            super(binding.rootView);
            this.adView = binding.adTemplate;
        }
    }

    /**
     * What a post list's screen does for the taps on its rows and on the rows' comments
     * (CommentAdapter, ReplyAdapter). Positions are adapter positions in {@link #posts}.
     */
    public interface PostActionListener {
        /** The image of an image post: open it full screen. */
        void onPostClicked(Post post);

        /** The share icon. */
        void onPostEdited(int position, Post post);

        /** A comment's menu (edit, delete). */
        void onPostMenuClicked(View anchor, int postPosition, int postId, int replyDepth, int commentPosition, int commentId);

        /** A reply's menu (edit, delete). */
        void onCommentMenuClicked(View anchor, int postPosition, int postId, int replyDepth, int commentPosition, int commentId, int replyPosition, int replyId);

        /** Sends a comment or reply, new or edited, from the post's inline boxes. */
        void onPostOptionSelected(int postPosition, int postId, int commentPosition, int commentId, int replyPosition, int replyId, String text, CommentAction action);

        /** The full-screen icon of a video: open it full screen at the row's size. */
        void onCommentAction(int position, String mediaUrl, boolean isVideo, int height, int width);

        /** The title or comment count: open the post's details with the video play counter. */
        void onCommentLiked(int position, int postId, int videoPlayCounter);

        /** The first play of a row's audio or video: count a view of the post. */
        void onLikeToggled(int position, int postId);

        /** A media file the inline player cannot play; mediaType is "mp3" or "video". */
        void onReplySubmitted(int position, String mediaType);

        /** The post's menu (edit, delete, report, follow). */
        void onUserClicked(View anchor, int position, int postId, int userId);

        /** The author's picture or name: open their profile. */
        void onViewMoreClicked(int userId);

        /** A creator video counted towards the next video ad; videoPlayCounter is the new count. */
        void onItemVisible(int videoPlayCounter);

        /** Like or unlike a post (ContentType.POST) or a comment (ContentType.COMMENT). */
        void onLikeClicked(int postPosition, int postId, int commentPosition, int commentId, ContentType type, boolean isLiked);
    }
}
