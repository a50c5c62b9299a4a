/*
 * Binds the list_item_gauge layout to typed final fields: a LinearLayout root with an icon, three
 * text views and two nested LinearLayouts. Both inflate overloads inflate the layout and pass the
 * root to bind; bind may also be given a root inflated elsewhere, such as a reused list row. bind
 * resolves six children in a fixed order and builds the binding only when every one is found.
 * Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;

public final class ListItemGaugeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gaugeIconView;

  @NonNull
  public final LinearLayout gaugeNameContainer;

  @NonNull
  public final TextView gaugeNameView;

  @NonNull
  public final TextView gaugeRkm;

  @NonNull
  public final TextView gaugeWaterLevel;

  /**
   * middleContent and gaugeNameContainer use the same IDs as in the gauge header layout, so both
   * row kinds expose these two containers under the same names.
   */
  @NonNull
  public final LinearLayout middleContent;

  private ListItemGaugeBinding(@NonNull LinearLayout rootView, @NonNull ImageView gaugeIconView,
      @NonNull LinearLayout gaugeNameContainer, @NonNull TextView gaugeNameView,
      @NonNull TextView gaugeRkm, @NonNull TextView gaugeWaterLevel,
      @NonNull LinearLayout middleContent) {
    this.rootView = rootView;
    this.gaugeIconView = gaugeIconView;
    this.gaugeNameContainer = gaugeNameContainer;
    this.gaugeNameView = gaugeNameView;
    this.gaugeRkm = gaugeRkm;
    this.gaugeWaterLevel = gaugeWaterLevel;
    this.middleContent = middleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGaugeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGaugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but is added only when attachToParent is true,
    // and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_gauge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGaugeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup breaks at the first absent view, so later IDs are never checked. For example, if
    // gauge_name_view is absent, id still holds R.id.gauge_name_view at the break, and the message
    // reports that name even if gauge_rkm is absent too.
    missingId: {
      id = R.id.gauge_icon_view;
      ImageView gaugeIconView = ViewBindings.findChildViewById(rootView, id);
      if (gaugeIconView == null) {
        break missingId;
      }

      id = R.id.gauge_name_container;
      LinearLayout gaugeNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gaugeNameContainer == null) {
        break missingId;
      }

      id = R.id.gauge_name_view;
      TextView gaugeNameView = ViewBindings.findChildViewById(rootView, id);
      if (gaugeNameView == null) {
        break missingId;
      }

      id = R.id.gauge_rkm;
      TextView gaugeRkm = ViewBindings.findChildViewById(rootView, id);
      if (gaugeRkm == null) {
        break missingId;
      }

      id = R.id.gauge_water_level;
      TextView gaugeWaterLevel = ViewBindings.findChildViewById(rootView, id);
      if (gaugeWaterLevel == null) {
        break missingId;
      }

      id = R.id.middle_content;
      LinearLayout middleContent = ViewBindings.findChildViewById(rootView, id);
      if (middleContent == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a LinearLayout
      // fails here with a ClassCastException rather than before the lookups.
      return new ListItemGaugeBinding((LinearLayout) rootView, gaugeIconView, gaugeNameContainer,
          gaugeNameView, gaugeRkm, gaugeWaterLevel, middleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
