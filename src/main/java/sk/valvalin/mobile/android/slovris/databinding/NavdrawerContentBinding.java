/*
 * Inflates the navdrawer_content layout directly into a caller-supplied parent and binds against
 * that parent. Unlike the other bindings in this package, the root is the parent passed in, not a
 * new view. bind finds navdrawer_items_list under the given view and throws a NullPointerException
 * naming that ID if it is absent.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;

public final class NavdrawerContentBinding implements ViewBinding {
  /**
   * Held as a plain View because the root is whatever parent or view the caller passed, with no
   * cast applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout navdrawerItemsList;

  private NavdrawerContentBinding(@NonNull View rootView,
      @NonNull LinearLayout navdrawerItemsList) {
    this.rootView = rootView;
    this.navdrawerItemsList = navdrawerItemsList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavdrawerContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no flag, inflate attaches the inflated content to parent. bind
    // therefore receives the parent and searches it, and the parent must be non-null for that.
    inflater.inflate(R.layout.navdrawer_content, parent);
    return bind(parent);
  }

  @NonNull
  public static NavdrawerContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.navdrawer_items_list;
      LinearLayout navdrawerItemsList = ViewBindings.findChildViewById(rootView, id);
      if (navdrawerItemsList == null) {
        break missingId;
      }

      // Any view type is accepted as root here; only the items list child must exist and be a
      // LinearLayout.
      return new NavdrawerContentBinding(rootView, navdrawerItemsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
