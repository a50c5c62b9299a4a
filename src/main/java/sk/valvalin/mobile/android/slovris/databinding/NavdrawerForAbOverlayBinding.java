/*
 * Binds the navdrawer_for_ab_overlay layout, whose root is itself the ScrollView exposed as
 * navdrawer. The inflate overloads inflate the layout, attach it only on request, and pass the
 * root to bind. bind checks for null and casts the root, since there are no children to look up.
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

public final class NavdrawerForAbOverlayBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as the root; bind passes one cast ScrollView for both fields.
   */
  @NonNull
  public final ScrollView navdrawer;

  private NavdrawerForAbOverlayBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView navdrawer) {
    this.rootView = rootView;
    this.navdrawer = navdrawer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavdrawerForAbOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavdrawerForAbOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; the addView below runs only for a true flag
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.navdrawer_for_ab_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavdrawerForAbOverlayBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ScrollView navdrawer = (ScrollView) rootView;

    return new NavdrawerForAbOverlayBinding((ScrollView) rootView, navdrawer);
  }
}
