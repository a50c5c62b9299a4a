/*
 * Binds the navdrawer layout, whose root is itself the ScrollView exposed as navdrawer. bind only
 * checks for null and casts the root, since it looks up no child views.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sk.valvalin.mobile.android.slovris.R;

public final class NavdrawerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the root view; bind casts rootView once and passes it for both fields.
   */
  @NonNull
  public final ScrollView navdrawer;

  private NavdrawerBinding(@NonNull ScrollView rootView, @NonNull ScrollView navdrawer) {
    this.rootView = rootView;
    this.navdrawer = navdrawer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavdrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavdrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navdrawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavdrawerBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is what gives a null root a named NullPointerException
    // instead of a failure inside the cast or constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ScrollView throws ClassCastException here.
    ScrollView navdrawer = (ScrollView) rootView;

    return new NavdrawerBinding((ScrollView) rootView, navdrawer);
  }
}
