/*
 * Binds the activity_noticies layout by holding its root, a required main_content frame and a
 * required swipe_refresh_layout. The inflate overloads produce the view tree and call bind on it.
 * bind locates the children by id and throws a NullPointerException naming the absent view when a
 * child is missing, so every field of a built binding is non-null.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.ui.widget.MultiSwipeRefreshLayout;

@SuppressWarnings("naming")
public final class ActivityNoticiesBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * The same object as rootView, because bind passes the root in both positions.
     */
    @NonNull
    public final View drawerLayout;

    @NonNull
    public final FrameLayout mainContent;

    @NonNull
    public final MultiSwipeRefreshLayout swipeRefreshLayout;

    private ActivityNoticiesBinding(@NonNull View rootView, @NonNull View drawerLayout,
            @NonNull FrameLayout mainContent, @NonNull MultiSwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.mainContent = mainContent;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoticiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach is always false at the inflater, so the parent only influences layout parameters. The
     * view is added only through the explicit addView call, which needs a parent whenever
     * attachToParent is true.
     */
    @NonNull
    public static ActivityNoticiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_noticies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNoticiesBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks to the shared throw below. Since id is assigned right before
        // each search, it names the missing view; for example, an absent swipe_refresh_layout is
        // reported only after main_content has been found.
        missingId: {
            id = R.id.main_content;
            FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            MultiSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            return new ActivityNoticiesBinding(rootView, rootView, mainContent, swipeRefreshLayout);
        }
        // Only reachable via break, so id always belongs to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
