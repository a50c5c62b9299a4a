/*
 * Binds the list_item_gauge_header layout, whose LinearLayout root holds two containers with the
 * same IDs and field names as the gauge row binding. The inflate overloads inflate the layout, add
 * it to the parent only on request, and pass the root to bind. bind finds both children by ID and
 * either returns a binding or throws a NullPointerException naming the missing ID.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;

public final class ListItemGaugeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout gaugeNameContainer;

  @NonNull
  public final LinearLayout middleContent;

  private ListItemGaugeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gaugeNameContainer, @NonNull LinearLayout middleContent) {
    this.rootView = rootView;
    this.gaugeNameContainer = gaugeNameContainer;
    this.middleContent = middleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGaugeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGaugeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false gives the root parent's layout params without
    // adding it; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_gauge_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGaugeHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // gauge_name_container is checked first, so when both containers are absent the error names it
    // and not middle_content.
    missingId: {
      id = R.id.gauge_name_container;
      LinearLayout gaugeNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gaugeNameContainer == null) {
        break missingId;
      }

      id = R.id.middle_content;
      LinearLayout middleContent = ViewBindings.findChildViewById(rootView, id);
      if (middleContent == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after both lookups, so a root of another type passes the
      // lookups and then fails with a ClassCastException.
      return new ListItemGaugeHeaderBinding((LinearLayout) rootView, gaugeNameContainer,
          middleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
