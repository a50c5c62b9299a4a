/*
 * Binds the list_item_icem layout: a FrameLayout root holding a thumbnail image and two text
 * views, exposed as final fields. Each inflate overload inflates the layout, adds it to a parent
 * only on request, and passes the root to bind. bind casts the root, finds the three children in
 * order, and throws a NullPointerException naming the first ID not found. The container field and
 * the root are the same view.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;

public final class ListItemIcemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root itself: bind casts rootView to FrameLayout and passes the same reference as
   * both rootView and container.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icemThumbnailIcon;

  @NonNull
  public final TextView identification;

  @NonNull
  public final TextView location;

  private ListItemIcemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView icemThumbnailIcon, @NonNull TextView identification,
      @NonNull TextView location) {
    this.rootView = rootView;
    this.container = container;
    this.icemThumbnailIcon = icemThumbnailIcon;
    this.identification = identification;
    this.location = location;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemIcemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemIcemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to parent below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_icem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemIcemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    // The root has already been cast to FrameLayout above, so a wrong root type throws
    // ClassCastException before any child lookup. The lookups then stop at the first absent child,
    // leaving its ID in id for the message.
    missingId: {
      id = R.id.icemThumbnailIcon;
      ImageView icemThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (icemThumbnailIcon == null) {
        break missingId;
      }

      id = R.id.identification;
      TextView identification = ViewBindings.findChildViewById(rootView, id);
      if (identification == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      return new ListItemIcemBinding((FrameLayout) rootView, container, icemThumbnailIcon,
          identification, location);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException if the root's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
