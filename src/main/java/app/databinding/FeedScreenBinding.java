/*
 * Inflates layout fragment_feed and collects its views: a SwipeRefreshLayout root, a
 * ConstraintLayout, a floating action button, an included view wrapped by EmptyViewBinding, a
 * progress bar and a Container from im.ene.toro. inflate looks up seven ids in a fixed order
 * inside a labeled block. It returns a binding built from them, or throws NullPointerException
 * naming the first id that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dratevan.R;

import im.ene.toro.widget.Container;

public final class FeedScreenBinding {
    /**
     * The inflated root; getRoot returns it, and inflate stores the same object in
     * pullRefreshLayout.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FloatingActionButton fab;

    /**
     * Built by EmptyViewBinding.bind from the view found under id layoutEmpty.
     */
    @NonNull
    public final EmptyViewBinding loadingLayout;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The Container found under id rvHomePosts.
     */
    @NonNull
    public final Container container;

    @NonNull
    public final SwipeRefreshLayout pullRefreshLayout;

    public FeedScreenBinding(@NonNull SwipeRefreshLayout refreshLayout,
        @NonNull ConstraintLayout rootLayout, @NonNull FloatingActionButton fab,
        @NonNull TextPairBinding heightTextPair, @NonNull EmptyViewBinding loadingLayout,
        @NonNull ProgressBar progressBar, @NonNull Container container,
        @NonNull SwipeRefreshLayout pullRefreshLayout) {
        this.refreshLayout = refreshLayout;
        this.rootLayout = rootLayout;
        this.fab = fab;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.container = container;
        this.pullRefreshLayout = pullRefreshLayout;
    }

    @NonNull
    public SwipeRefreshLayout getRoot() {
        return refreshLayout;
    }

    /**
     * Inflates fragment_feed. Its root SwipeRefreshLayout is passed twice, as refreshLayout and
     * pullRefreshLayout.
     */
    @NonNull
    public static FeedScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_feed, parent, false);
        // parent must be non-null when attachToParent is true. The root is added before any
        // lookup, so a later missing-view exception leaves it attached to parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        int id;
        missingId: {
            id = R.id.clHome;
            ConstraintLayout clHome = (ConstraintLayout) rootView.findViewById(id);
            if (clHome == null) {
                break missingId;
            }

            id = R.id.fabAddPost;
            FloatingActionButton fabAddPost = (FloatingActionButton) rootView.findViewById(id);
            if (fabAddPost == null) {
                break missingId;
            }

            // tvDetailValue and tvLbl are required as well; inflate fails when either is absent.
            id = R.id.tvDetailValue;
            TextView tvDetailValue = (TextView) rootView.findViewById(id);
            if (tvDetailValue == null) {
                break missingId;
            }

            id = R.id.tvLbl;
            TextView tvLbl = (TextView) rootView.findViewById(id);
            if (tvLbl == null) {
                break missingId;
            }

            id = R.id.layoutEmpty;
            View layoutEmpty = rootView.findViewById(id);
            if (layoutEmpty == null) {
                break missingId;
            }
            // EmptyViewBinding.bind runs only after layoutEmpty is found, so an absent layoutEmpty
            // is reported here by its id.
            EmptyViewBinding loadingLayout = EmptyViewBinding.bind(layoutEmpty);

            id = R.id.pbHome;
            ProgressBar pbHome = (ProgressBar) rootView.findViewById(id);
            if (pbHome == null) {
                break missingId;
            }

            id = R.id.rvHomePosts;
            Container rvHomePosts = (Container) rootView.findViewById(id);
            if (rvHomePosts == null) {
                break missingId;
            }

            // The root is cast only after all seven lookups succeed; a root of another type throws
            // ClassCastException at this point.
            SwipeRefreshLayout srlHome = (SwipeRefreshLayout) rootView;
            return new FeedScreenBinding(srlHome, clHome, fabAddPost,
                new TextPairBinding(tvDetailValue, tvLbl), loadingLayout, pbHome, rvHomePosts,
                srlHome);
        }
        // Example: with pbHome and rvHomePosts both missing, id still holds pbHome's id from
        // before its break, so the message names pbHome.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
