/*
 * Binds the activity_map layout, whose root must be a DrawerLayout, and exposes that root together
 * with seven optional child views. inflate creates the tree and bind collects the children. Unlike
 * a required lookup, bind stores null for any child it cannot find instead of throwing. Callers
 * therefore have to null-check every field except drawerLayout before they use it.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.app.FragmentBreadCrumbs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;

@SuppressWarnings("naming")
public final class ActivityMapBinding implements ViewBinding {
    /**
     * Typed as DrawerLayout so that getRoot returns it without a cast at the call site.
     */
    @NonNull
    private final DrawerLayout rootView;

    @Nullable
    public final FragmentBreadCrumbs breadcrumbs;

    @Nullable
    public final ImageButton closeButton;

    /**
     * Refers to the same object as rootView; both come from casting the view passed to bind.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @Nullable
    public final FrameLayout fragmentContainerDetail;

    @Nullable
    public final FrameLayout fragmentContainerMap;

    @Nullable
    public final FrameLayout mainContent;

    @Nullable
    public final RelativeLayout mapDetailPopup;

    @Nullable
    public final LinearLayout mapDetailSpacer;

    private ActivityMapBinding(@NonNull DrawerLayout rootView, @Nullable FragmentBreadCrumbs breadcrumbs,
            @Nullable ImageButton closeButton, @NonNull DrawerLayout drawerLayout,
            @Nullable FrameLayout fragmentContainerDetail, @Nullable FrameLayout fragmentContainerMap,
            @Nullable FrameLayout mainContent, @Nullable RelativeLayout mapDetailPopup,
            @Nullable LinearLayout mapDetailSpacer) {
        this.rootView = rootView;
        this.breadcrumbs = breadcrumbs;
        this.closeButton = closeButton;
        this.drawerLayout = drawerLayout;
        this.fragmentContainerDetail = fragmentContainerDetail;
        this.fragmentContainerMap = fragmentContainerMap;
        this.mainContent = mainContent;
        this.mapDetailPopup = mapDetailPopup;
        this.mapDetailSpacer = mapDetailSpacer;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach is always false at the inflater, so the parent only provides layout parameters. When
     * attachToParent is true, the code calls parent.addView directly and therefore needs a
     * non-null parent.
     */
    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookup here can raise an error; the only failure comes from the DrawerLayout cast.
     * That cast throws ClassCastException when the root is of any other type.
     */
    @NonNull
    public static ActivityMapBinding bind(@NonNull View rootView) {
        // These views exist only in some layout variants, so they may be null.
        FragmentBreadCrumbs breadcrumbs = ViewBindings.findChildViewById(rootView, R.id.breadcrumbs);

        ImageButton closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);

        // This cast runs before the constructor call and produces the same object that is cast
        // again there.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;

        FrameLayout fragmentContainerDetail = ViewBindings.findChildViewById(rootView, R.id.fragment_container_detail);

        FrameLayout fragmentContainerMap = ViewBindings.findChildViewById(rootView, R.id.fragment_container_map);

        FrameLayout mainContent = ViewBindings.findChildViewById(rootView, R.id.main_content);

        RelativeLayout mapDetailPopup = ViewBindings.findChildViewById(rootView, R.id.map_detail_popup);

        LinearLayout mapDetailSpacer = ViewBindings.findChildViewById(rootView, R.id.map_detail_spacer);

        // The root appears twice in this call, once as rootView and once through drawerLayout.
        // Each of the seven children is passed through as-is, including any null.
        return new ActivityMapBinding((DrawerLayout) rootView, breadcrumbs, closeButton, drawerLayout,
                fragmentContainerDetail, fragmentContainerMap, mainContent, mapDetailPopup, mapDetailSpacer);
    }
}
