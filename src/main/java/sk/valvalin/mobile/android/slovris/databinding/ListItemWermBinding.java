/*
 * Binds the list_item_werm layout to final fields: a LinearLayout root, also exposed as container,
 * with two text views. Each inflate overload inflates the layout, attaches it only on request, and
 * passes the root to bind. bind casts the root, then finds identification and location. It throws
 * a NullPointerException naming the first of those not found.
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

public final class ListItemWermBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same view as the root; bind hands the one cast LinearLayout to both rootView and container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView identification;

  @NonNull
  public final TextView location;

  private ListItemWermBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView identification, @NonNull TextView location) {
    this.rootView = rootView;
    this.container = container;
    this.identification = identification;
    this.location = location;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching happens below for a true flag,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_werm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWermBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // Because the root is cast before this block, a wrong root type throws ClassCastException
    // before any lookup. Otherwise a missing identification is reported even when location is also
    // missing, since the break comes at the first absent view.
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

      return new ListItemWermBinding((LinearLayout) rootView, container, identification, location);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
