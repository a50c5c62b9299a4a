/*
 * Binds the activity_singlepane_empty layout, whose root FrameLayout is itself the only exposed
 * view, rootContainer. inflate builds the tree and bind wraps it without any child lookups.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sk.valvalin.mobile.android.slovris.R;

@SuppressWarnings("naming")
public final class ActivitySinglepaneEmptyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final FrameLayout rootContainer;

    private ActivitySinglepaneEmptyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootContainer) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySinglepaneEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attach is always false at the inflater, so the parent only supplies layout parameters.
     * addView attaches the view and needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ActivitySinglepaneEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_singlepane_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySinglepaneEmptyBinding bind(@NonNull View rootView) {
        // A null root throws a NullPointerException with the message "rootView" before the cast is
        // attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the container, so a root of any type other than FrameLayout throws
        // ClassCastException here.
        FrameLayout rootContainer = (FrameLayout) rootView;

        return new ActivitySinglepaneEmptyBinding((FrameLayout) rootView, rootContainer);
    }
}
