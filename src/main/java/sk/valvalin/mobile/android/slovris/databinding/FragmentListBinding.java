/*
 * Gives typed access to the fragment_list layout: a FrameLayout root with a list view, two text
 * views, a frame layout and two linear layouts beneath it. Either inflate overload builds the
 * hierarchy and calls bind. Bind finds all six descendants by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Five of the ids come from the app's
 * resources, while the list is found by the platform id android.R.id.list.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView empty;

  /**
   * Found by the platform id android.R.id.list rather than an app id, so the layout must declare
   * that id for bind to succeed.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final LinearLayout listUpdatedContainer;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView updateTime;

  /**
   * The constructor is private, so an instance exists only after bind has found every one of the
   * six views.
   */
  private FragmentListBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
      @NonNull ListView list, @NonNull FrameLayout listContainer,
      @NonNull LinearLayout listUpdatedContainer, @NonNull LinearLayout progressContainer,
      @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.listContainer = listContainer;
    this.listUpdatedContainer = listUpdatedContainer;
    this.progressContainer = progressContainer;
    this.updateTime = updateTime;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout parameters. Attaching happens through
    // addView, so the value handed to bind is the FrameLayout root and not the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Bind the provided {@code rootView} to {@link ViewBinding} object using
   * the provided {@code R.layout.fragment_list} layout.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so it names the failing view when the block breaks.
    // For example, if empty, list and listContainer are found but listUpdatedContainer is not, id
    // equals R.id.listUpdatedContainer, and progressContainer and updateTime are never checked.
    int id;
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // The lookup works as it does for app ids. Only the id comes from the platform, so its
      // resource name in an error message carries the android package prefix.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.listUpdatedContainer;
      LinearLayout listUpdatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (listUpdatedContainer == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.updateTime;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed. Otherwise a ClassCastException is
      // thrown after all six lookups have passed.
      return new FragmentListBinding((FrameLayout) rootView, empty, list, listContainer,
          listUpdatedContainer, progressContainer, updateTime);
    }
    // Converts the failing id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
