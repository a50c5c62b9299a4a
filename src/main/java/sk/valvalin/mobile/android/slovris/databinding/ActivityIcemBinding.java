/*
 * Holds typed references to the root of the activity_icem layout and to its two required children,
 * main_content and swipe_refresh_layout. Either inflate overload produces the tree and delegates
 * to bind. bind resolves the children by id and throws if any of them is absent, so a constructed
 * instance never holds a null field.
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
public final class ActivityIcemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Aliases rootView: bind supplies the root view for this field as well.
     */
    @NonNull
    public final View drawerLayout;

    @NonNull
    public final FrameLayout mainContent;

    @NonNull
    public final MultiSwipeRefreshLayout swipeRefreshLayout;

    private ActivityIcemBinding(@NonNull View rootView, @NonNull View drawerLayout, @NonNull FrameLayout mainContent,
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
    public static ActivityIcemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives the parent only for layout parameters, because attach is always false.
     * The optional addView then attaches the root, so a null parent combined with attachToParent
     * true cannot work.
     */
    @NonNull
    public static ActivityIcemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_icem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIcemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the single throw below. The id assigned
        // just before that lookup is what the message reports; for example, a missing main_content
        // stops the search before swipe_refresh_layout is checked.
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

            return new ActivityIcemBinding(rootView, rootView, mainContent, swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
