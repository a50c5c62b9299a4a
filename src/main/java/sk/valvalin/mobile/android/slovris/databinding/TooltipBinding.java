/*
 * Wraps the tooltip layout, a LinearLayout root with title, description and subdescription text
 * views, and exposes them as fields. Construction goes through bind, reached directly or through
 * either inflate variant, which looks up all three children once and fails fast if one is absent.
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

public final class TooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tooltipDescription;

  @NonNull
  public final TextView tooltipSubdescription;

  @NonNull
  public final TextView tooltipTitle;

  private TooltipBinding(@NonNull LinearLayout rootView, @NonNull TextView tooltipDescription,
      @NonNull TextView tooltipSubdescription, @NonNull TextView tooltipTitle) {
    this.rootView = rootView;
    this.tooltipDescription = tooltipDescription;
    this.tooltipSubdescription = tooltipSubdescription;
    this.tooltipTitle = tooltipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching is done below only when asked, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves the ID of the first missing view;
    // lookups run description, subdescription, then title, so with subdescription and title both
    // absent the message names subdescription.
    missingId: {
      id = R.id.tooltip_description;
      TextView tooltipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tooltipDescription == null) {
        break missingId;
      }

      id = R.id.tooltip_subdescription;
      TextView tooltipSubdescription = ViewBindings.findChildViewById(rootView, id);
      if (tooltipSubdescription == null) {
        break missingId;
      }

      id = R.id.tooltip_title;
      TextView tooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new TooltipBinding((LinearLayout) rootView, tooltipDescription, tooltipSubdescription,
          tooltipTitle);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
