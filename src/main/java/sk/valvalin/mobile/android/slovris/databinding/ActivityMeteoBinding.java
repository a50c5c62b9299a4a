/*
 * Exposes the root of the activity_meteo layout together with its required main_content frame and
 * swipe_refresh_layout. inflate delegates to bind. bind finds both children by id and throws a
 * NullPointerException that names the first one missing, so a constructed binding always has all
 * of its fields set.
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
public final class ActivityMeteoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Points to the root view itself, since bind passes rootView into both parameters.
     */
    @NonNull
    public final View drawerLayout;

    @NonNull
    public final FrameLayout mainContent;

    @NonNull
    public final MultiSwipeRefreshLayout swipeRefreshLayout;

    private ActivityMeteoBinding(@NonNull View rootView, @NonNull View drawerLayout, @NonNull FrameLayout mainContent,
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
    public static ActivityMeteoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent with attach set to false lets it shape the layout parameters without
     * adding the view. Adding is a separate step through addView, so that step requires a non-null
     * parent.
     */
    @NonNull
    public static ActivityMeteoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_meteo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeteoBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so breaking out of the block leaves it holding the id
        // that failed. Lookups run in a fixed order: if both views are missing, main_content is
        // the one reported.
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

            return new ActivityMeteoBinding(rootView, rootView, mainContent, swipeRefreshLayout);
        }
        // getResourceName turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
