/*
 * Binds the include_butter_bar layout to typed fields: a LinearLayout root holding a button and a
 * text view. Both inflate overloads inflate the layout and hand the root to bind, and bind can
 * also be called on a root inflated elsewhere. bind looks the two children up by ID and builds the
 * binding only when both are found. Otherwise it throws a NullPointerException naming the first ID
 * it could not find, so a constructed binding always holds non-null views.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;

public final class IncludeButterBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView; bind casts the root to LinearLayout and passes that one
   * reference for both.
   */
  @NonNull
  public final LinearLayout butterBar;

  @NonNull
  public final Button butterBarButton;

  @NonNull
  public final TextView butterBarText;

  private IncludeButterBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout butterBar,
      @NonNull Button butterBarButton, @NonNull TextView butterBarText) {
    this.rootView = rootView;
    this.butterBar = butterBar;
    this.butterBarButton = butterBarButton;
    this.butterBarText = butterBarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeButterBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeButterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root with parent's
    // layout params without adding it. The add happens below only on request, and a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.include_butter_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeButterBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout butterBar = (LinearLayout) rootView;

    int id;
    // id holds the last ID tried, so after a break it names the view not found. For example, if
    // the button is found but the text view is not, the message names butter_bar_text.
    missingId: {
      id = R.id.butter_bar_button;
      Button butterBarButton = ViewBindings.findChildViewById(rootView, id);
      if (butterBarButton == null) {
        break missingId;
      }

      id = R.id.butter_bar_text;
      TextView butterBarText = ViewBindings.findChildViewById(rootView, id);
      if (butterBarText == null) {
        break missingId;
      }

      return new IncludeButterBarBinding((LinearLayout) rootView, butterBar, butterBarButton,
          butterBarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
