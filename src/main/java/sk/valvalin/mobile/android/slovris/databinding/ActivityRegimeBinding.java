/*
 * Binds the activity_regime layout: the root plus a required main_content frame and a required
 * swipe_refresh_layout. Both inflate overloads end in bind. bind looks the children up by id and
 * throws when one is absent, so every instance holds non-null references.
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
public final class ActivityRegimeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Aliases the root: bind hands rootView in for this parameter as well.
     */
    @NonNull
    public final View drawerLayout;

    @NonNull
    public final FrameLayout mainContent;

    @NonNull
    public final MultiSwipeRefreshLayout swipeRefreshLayout;

    private ActivityRegimeBinding(@NonNull View rootView, @NonNull View drawerLayout, @NonNull FrameLayout mainContent,
            @NonNull MultiSwipeRefreshLayout swipeRefreshLayout) {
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
    public static ActivityRegimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach is always false at the inflater, so the parent only supplies layout parameters.
     * addView does the actual attaching and requires a parent when attachToParent is true.
     */
    @NonNull
    public static ActivityRegimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_regime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegimeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its id before searching, so a break carries the failing id to the
        // throw below. If main_content is missing, swipe_refresh_layout is never searched, and
        // only main_content is named in the message.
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

            return new ActivityRegimeBinding(rootView, rootView, mainContent, swipeRefreshLayout);
        }
        // Only reached through a break, so id is always the id of a view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
