/*
 * Gives typed access to the views of the activity_werm layout. Either inflate overload builds the
 * hierarchy and passes its root to bind. Bind looks up the two required descendants by id and
 * either wraps them, together with the root, in a new instance or throws naming the first id it
 * could not find. The root is stored twice, as rootView and as drawerLayout, so getRoot and
 * drawerLayout return the same object.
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

public final class ActivityWermBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the same View as rootView, because bind passes the root for both arguments instead of
   * looking up a separate child.
   */
  @NonNull
  public final View drawerLayout;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final MultiSwipeRefreshLayout swipeRefreshLayout;

  private ActivityWermBinding(@NonNull View rootView, @NonNull View drawerLayout,
      @NonNull FrameLayout mainContent, @NonNull MultiSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mainContent = mainContent;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static ActivityWermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it. Attaching
    // is done separately, so bind receives the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_werm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static ActivityWermBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Bind the provided {@code rootView} to {@link ViewBinding} object using
   * the provided {@code R.layout.activity_werm} layout.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static ActivityWermBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it still holds the id that failed.
    // For example, if main_content is found but swipe_refresh_layout is not, the exception names
    // swipe_refresh_layout.
    int id;
    missingId: {
      // The root itself serves as drawerLayout, so this step needs no lookup and cannot fail.
      View drawerLayout = rootView;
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

      return new ActivityWermBinding(rootView, drawerLayout, mainContent,
          swipeRefreshLayout);
    }
    // Converts the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
