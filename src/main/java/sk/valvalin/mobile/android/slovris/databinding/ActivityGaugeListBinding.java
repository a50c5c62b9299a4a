/*
 * Wraps the view tree of the activity_gauge_list layout and exposes its root and two required
 * children as typed fields. inflate builds the tree and passes it to bind, which looks each child
 * up by id and either constructs the binding or throws. bind can also be called directly on a tree
 * that was inflated elsewhere.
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
public final class ActivityGaugeListBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Refers to the same object as rootView, because bind passes the root for both arguments.
     */
    @NonNull
    public final View drawerLayout;

    @NonNull
    public final FrameLayout mainContent;

    @NonNull
    public final MultiSwipeRefreshLayout swipeRefreshLayout;

    private ActivityGaugeListBinding(@NonNull View rootView, @NonNull View drawerLayout,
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
    public static ActivityGaugeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater with attach set to false, so it only supplies layout
     * parameters. Attaching is done afterwards by addView, which means attachToParent true
     * requires a non-null parent.
     */
    @NonNull
    public static ActivityGaugeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_gauge_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGaugeListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the first view
        // that is missing. For example, if main_content is found but swipe_refresh_layout is not,
        // the message carries the resource name of swipe_refresh_layout.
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

            return new ActivityGaugeListBinding(rootView, rootView, mainContent, swipeRefreshLayout);
        }
        // Reached only through a break, so id is always the id of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
