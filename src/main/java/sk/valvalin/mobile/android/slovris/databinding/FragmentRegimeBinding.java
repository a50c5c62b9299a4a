/*
 * Gives typed access to the fragment_regime layout: a LinearLayout root with ten required
 * descendants, namely four image views, two image buttons, two linear layouts, a scroll view and a
 * text view. Either inflate overload builds the hierarchy and passes its root to bind. Bind looks
 * each id up in a fixed order and returns an instance only when all ten are found. The first
 * absent id is reported in a NullPointerException. The binding only holds references and sets no
 * listeners or content, so the caller configures the views after bind returns.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;

public final class FragmentRegimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chamberLeftIcon;

  @NonNull
  public final ImageButton chamberLeftNextButton;

  @NonNull
  public final ImageView chamberRightIcon;

  @NonNull
  public final ImageButton chamberRightNextButton;

  @NonNull
  public final LinearLayout legendContainer;

  @NonNull
  public final LinearLayout listUpdatedContainer;

  /**
   * A descendant found by R.id.scroll_view, not the root, which is a LinearLayout. This differs
   * from layouts where the scroll view is itself the root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView updateTime;

  @NonNull
  public final ImageView ww1Icon;

  @NonNull
  public final ImageView ww2Icon;

  /**
   * The constructor is private, so instances come only from bind after every one of the ten
   * lookups has succeeded. The argument order matches both the field order and the call in bind.
   */
  private FragmentRegimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView chamberLeftIcon,
      @NonNull ImageButton chamberLeftNextButton, @NonNull ImageView chamberRightIcon,
      @NonNull ImageButton chamberRightNextButton, @NonNull LinearLayout legendContainer,
      @NonNull LinearLayout listUpdatedContainer, @NonNull ScrollView scrollView,
      @NonNull TextView updateTime, @NonNull ImageView ww1Icon, @NonNull ImageView ww2Icon) {
    this.rootView = rootView;
    this.chamberLeftIcon = chamberLeftIcon;
    this.chamberLeftNextButton = chamberLeftNextButton;
    this.chamberRightIcon = chamberRightIcon;
    this.chamberRightNextButton = chamberRightNextButton;
    this.legendContainer = legendContainer;
    this.listUpdatedContainer = listUpdatedContainer;
    this.scrollView = scrollView;
    this.updateTime = updateTime;
    this.ww1Icon = ww1Icon;
    this.ww2Icon = ww2Icon;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static FragmentRegimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so layout parameters are resolved while bind
    // receives the LinearLayout root. Passing attachToParent as true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_regime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    // Returns the LinearLayout root passed in by bind, which is the view to hand to the fragment
    // or container.
    return rootView;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static FragmentRegimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Bind the provided {@code rootView} to {@link ViewBinding} object using
   * the provided {@code R.layout.fragment_regime} layout.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentRegimeBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it names the first view not found.
    // For example, if the four chamber views are found but legendContainer is missing, id equals
    // R.id.legendContainer, and the remaining five ids are never searched for.
    int id;
    missingId: {
      id = R.id.chamberLeftIcon;
      ImageView chamberLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (chamberLeftIcon == null) {
        break missingId;
      }

      id = R.id.chamberLeftNextButton;
      ImageButton chamberLeftNextButton = ViewBindings.findChildViewById(rootView, id);
      if (chamberLeftNextButton == null) {
        break missingId;
      }

      id = R.id.chamberRightIcon;
      ImageView chamberRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (chamberRightIcon == null) {
        break missingId;
      }

      id = R.id.chamberRightNextButton;
      ImageButton chamberRightNextButton = ViewBindings.findChildViewById(rootView, id);
      if (chamberRightNextButton == null) {
        break missingId;
      }

      id = R.id.legendContainer;
      LinearLayout legendContainer = ViewBindings.findChildViewById(rootView, id);
      if (legendContainer == null) {
        break missingId;
      }

      id = R.id.listUpdatedContainer;
      LinearLayout listUpdatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (listUpdatedContainer == null) {
        break missingId;
      }

      // This id uses an underscore where the other ids in this block use camel case. The lookup
      // and the failure handling are the same.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.updateTime;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      id = R.id.ww1Icon;
      ImageView ww1Icon = ViewBindings.findChildViewById(rootView, id);
      if (ww1Icon == null) {
        break missingId;
      }

      id = R.id.ww2Icon;
      ImageView ww2Icon = ViewBindings.findChildViewById(rootView, id);
      if (ww2Icon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout with a different root type throws a
      // ClassCastException here, after all ten lookups have passed.
      return new FragmentRegimeBinding((LinearLayout) rootView, chamberLeftIcon,
          chamberLeftNextButton, chamberRightIcon, chamberRightNextButton, legendContainer,
          listUpdatedContainer, scrollView, updateTime, ww1Icon, ww2Icon);
    }
    // Resolves the numeric id to its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
