/*
 * Binds the list_item_noticies layout to final fields: a LinearLayout root, also exposed as
 * container, with three text views. Each inflate overload inflates the layout, adds it to a parent
 * only on request, and passes the root to bind. bind casts the root, then finds identification,
 * location and subject in that order. It throws a NullPointerException naming the first one not
 * found.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;

public final class ListItemNoticiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view under another name; bind passes the same cast reference for rootView and
   * container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView identification;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView subject;

  private ListItemNoticiesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView identification,
      @NonNull TextView location, @NonNull TextView subject) {
    this.rootView = rootView;
    this.container = container;
    this.identification = identification;
    this.location = location;
    this.subject = subject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNoticiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNoticiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is laid out against parent's params but not attached by the inflater; attaching
    // happens below only for a true flag and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_noticies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNoticiesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // The root cast above runs before any lookup, so a non-LinearLayout root fails with
    // ClassCastException first. After that, id tracks the current lookup so a break reports
    // exactly the child not found, e.g. subject when the two earlier views exist.
    missingId: {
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

      id = R.id.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      return new ListItemNoticiesBinding((LinearLayout) rootView, container, identification,
          location, subject);
    }
    // The missing ID is converted to its resource name through the root's resources; an unknown ID
    // makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
