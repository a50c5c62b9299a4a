/*
 * Gives typed access to the fragment_gauge_detail layout, whose root is a ScrollView containing a
 * LinearLayout and an XYPlot from the androidplot library. Either inflate overload builds the
 * hierarchy and calls bind. Bind requires both descendants and otherwise throws a
 * NullPointerException naming the first missing id. The root is stored twice, as rootView and as
 * scrollView.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.androidplot.xy.XYPlot;

import sk.valvalin.mobile.android.slovris.R;

public final class FragmentGaugeDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final XYPlot mySimpleXYPlot;

  /**
   * Holds the same object as rootView. Bind passes the cast root for both arguments, so no child
   * lookup is made for it.
   */
  @NonNull
  public final ScrollView scrollView;

  private FragmentGaugeDetailBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout listContainer, @NonNull XYPlot mySimpleXYPlot,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.mySimpleXYPlot = mySimpleXYPlot;
    this.scrollView = scrollView;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static FragmentGaugeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but without attaching, so the parent supplies layout parameters
    // while bind still receives the ScrollView root. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_gauge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static FragmentGaugeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Bind the provided {@code rootView} to {@link ViewBinding} object using
   * the provided {@code R.layout.fragment_gauge_detail} layout.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentGaugeDetailBinding bind(@NonNull View rootView) {
    // id records the lookup in progress. If list_container is missing, the block breaks at the
    // first check, mySimpleXYPlot is never searched for, and the message names list_container.
    int id;
    missingId: {
      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.mySimpleXYPlot;
      XYPlot mySimpleXYPlot = ViewBindings.findChildViewById(rootView, id);
      if (mySimpleXYPlot == null) {
        break missingId;
      }

      // Both casts of the root to ScrollView must succeed. A layout with a different root type
      // fails here with a ClassCastException.
      return new FragmentGaugeDetailBinding((ScrollView) rootView, listContainer, mySimpleXYPlot,
          (ScrollView) rootView);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
