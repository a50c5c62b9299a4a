package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sk.valvalin.mobile.android.slovris.R;

/**
 * Binding for R.layout.filter_button, whose root is a single Button. rootView and
 * filterActionButton are the same object.
 */
public final class FilterButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button filterActionButton;

  private FilterButtonBinding(@NonNull Button rootView, @NonNull Button filterActionButton) {
    this.rootView = rootView;
    this.filterActionButton = filterActionButton;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static FilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. When attachToParent is true, addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.filter_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public Button getRoot() {
    return rootView;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static FilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Bind the provided {@code rootView} to {@link ViewBinding} object using
   * the provided {@code R.layout.filter_button} layout.
   *
   * @throws NullPointerException if {@code rootView} is null.
   */
  @NonNull
  public static FilterButtonBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null rootView would yield a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a Button.
    return new FilterButtonBinding((Button) rootView, (Button) rootView);
  }
}
