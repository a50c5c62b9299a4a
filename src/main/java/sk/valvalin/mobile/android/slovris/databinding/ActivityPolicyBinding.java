/*
 * Binds the activity_policy layout, exposing its root and one required WebView. inflate delegates
 * to bind. bind throws a NullPointerException carrying the id's resource name when the WebView is
 * not found.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;

@SuppressWarnings("naming")
public final class ActivityPolicyBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * The same object as rootView, because bind passes the root twice.
     */
    @NonNull
    public final View drawerLayout;

    @NonNull
    public final WebView webView;

    private ActivityPolicyBinding(@NonNull View rootView, @NonNull View drawerLayout, @NonNull WebView webView) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used by the inflater only for layout parameters; attaching happens through
     * addView, so it needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPolicyBinding bind(@NonNull View rootView) {
        // With a single required view, a plain if replaces the labeled block, and id is used both
        // for the search and for the error message.
        int id = R.id.webView;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only when the WebView was found, so all three fields are non-null.
        return new ActivityPolicyBinding(rootView, rootView, webView);
    }
}
