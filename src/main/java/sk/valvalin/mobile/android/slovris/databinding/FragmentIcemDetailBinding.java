package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sk.valvalin.mobile.android.slovris.R;

/**
 * Binding for R.layout.fragment_icem_detail, whose root is a single WebView. rootView and webView
 * are the same object.
 */
public final class FragmentIcemDetailBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webView;

  private FragmentIcemDetailBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static FragmentIcemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_icem_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public WebView getRoot() {
    return rootView;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static FragmentIcemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Bind the provided {@code rootView} to {@link ViewBinding} object using
   * the provided {@code R.layout.fragment_icem_detail} layout.
   *
   * @throws NullPointerException if {@code rootView} is null.
   */
  @NonNull
  public static FragmentIcemDetailBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so this check stops a binding with null fields from being returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a WebView.
    return new FragmentIcemDetailBinding((WebView) rootView, (WebView) rootView);
  }
}
