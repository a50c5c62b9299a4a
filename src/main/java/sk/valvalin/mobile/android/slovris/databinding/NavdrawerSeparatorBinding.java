/*
 * Binds the navigation drawer separator layout, which exposes no child views, so the binding
 * carries only its root view.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sk.valvalin.mobile.android.slovris.R;

public final class NavdrawerSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private NavdrawerSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavdrawerSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavdrawerSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached manually below; attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.navdrawer_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavdrawerSeparatorBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null at runtime, so this check rejects it with a
    // message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NavdrawerSeparatorBinding(rootView);
  }
}
