/*
 * Binds the toolbar action bar layout, which is always inflated straight into a given parent; the
 * binding keeps no child views, only a root.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sk.valvalin.mobile.android.slovris.R;

public final class ToolbarActionbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ToolbarActionbarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated content goes into parent directly, and the binding's root is parent itself
    // rather than the inflated view, so getRoot returns the container passed in.
    inflater.inflate(R.layout.toolbar_actionbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarActionbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ToolbarActionbarBinding(rootView);
  }
}
