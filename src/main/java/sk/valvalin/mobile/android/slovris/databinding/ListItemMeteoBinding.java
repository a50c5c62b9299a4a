/*
 * Binds the list_item_meteo layout: a FrameLayout root with three text views and a thumbnail
 * image, exposed as final fields. The inflate overloads inflate the layout, add it to a parent
 * only when asked, and hand the root to bind. bind casts the root to FrameLayout first, then finds
 * each child by ID in a fixed order. On the first child not found it throws a NullPointerException
 * naming that ID, so no partial binding is ever built.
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

public final class ListItemMeteoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * container and the root are the same FrameLayout, since bind stores one cast reference in both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView eventLevel;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final ImageView meteoThumbnailIcon;

  @NonNull
  public final TextView regionName;

  private ListItemMeteoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView eventLevel, @NonNull TextView eventName,
      @NonNull ImageView meteoThumbnailIcon, @NonNull TextView regionName) {
    this.rootView = rootView;
    this.container = container;
    this.eventLevel = eventLevel;
    this.eventName = eventName;
    this.meteoThumbnailIcon = meteoThumbnailIcon;
    this.regionName = regionName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMeteoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMeteoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params without being attached; the explicit addView below runs
    // only for attachToParent true and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_meteo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMeteoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    // Lookup order is eventLevel, eventName, meteoThumbnailIcon, regionName. For example, if
    // eventName and regionName are both absent, the break happens at eventName with id equal to
    // R.id.eventName, so only that name is reported.
    missingId: {
      id = R.id.eventLevel;
      TextView eventLevel = ViewBindings.findChildViewById(rootView, id);
      if (eventLevel == null) {
        break missingId;
      }

      id = R.id.eventName;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.meteoThumbnailIcon;
      ImageView meteoThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (meteoThumbnailIcon == null) {
        break missingId;
      }

      id = R.id.regionName;
      TextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      return new ListItemMeteoBinding((FrameLayout) rootView, container, eventLevel, eventName,
          meteoThumbnailIcon, regionName);
    }
    // The message uses the full resource name from the root's resources rather than the raw
    // integer. An ID the resources do not know makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
