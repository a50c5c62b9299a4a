/*
 * Gives typed access to the fragment_filter_dialog layout: a LinearLayout root holding a list, two
 * text fields and a spinner. Either inflate overload inflates the layout and hands the root to
 * bind. Bind checks the four descendants in the order they are declared and builds an instance
 * only when all of them are present. Otherwise it throws a NullPointerException naming the first
 * missing id. Every field is final and set once in the private constructor, so a binding refers to
 * the views of a single hierarchy.
 */
package sk.valvalin.mobile.android.slovris.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.valvalin.mobile.android.slovris.R;

public final class FragmentFilterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView countryList;

  @NonNull
  public final EditText txtRiverKmFrom;

  @NonNull
  public final EditText txtRiverKmTo;

  @NonNull
  public final Spinner waterwaysSpinner;

  /**
   * The constructor is private, so instances come only from bind, after all four lookups have
   * succeeded.
   */
  private FragmentFilterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ListView countryList, @NonNull EditText txtRiverKmFrom,
      @NonNull EditText txtRiverKmTo, @NonNull Spinner waterwaysSpinner) {
    this.rootView = rootView;
    this.countryList = countryList;
    this.txtRiverKmFrom = txtRiverKmFrom;
    this.txtRiverKmTo = txtRiverKmTo;
    this.waterwaysSpinner = waterwaysSpinner;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static FragmentFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while the returned view stays the layout root. When
    // attachToParent is true, a non-null parent is required, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Use the provided layout to inflate the view hierarchy and instantiate
   * the views.
   */
  @NonNull
  public static FragmentFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  /**
   * Bind the provided {@code rootView} to {@link ViewBinding} object using
   * the provided {@code R.layout.fragment_filter_dialog} layout.
   *
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static FragmentFilterDialogBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a check breaks out of the block it still holds
    // the failing id. For example, if country_list is present and txt_river_km_from is absent, the
    // exception names txt_river_km_from, and txt_river_km_to and waterways_spinner are never
    // looked up.
    int id;
    missingId: {
      id = R.id.country_list;
      ListView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = R.id.txt_river_km_from;
      EditText txtRiverKmFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtRiverKmFrom == null) {
        break missingId;
      }

      id = R.id.txt_river_km_to;
      EditText txtRiverKmTo = ViewBindings.findChildViewById(rootView, id);
      if (txtRiverKmTo == null) {
        break missingId;
      }

      id = R.id.waterways_spinner;
      Spinner waterwaysSpinner = ViewBindings.findChildViewById(rootView, id);
      if (waterwaysSpinner == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type fails here with a
      // ClassCastException, even though all the children were found.
      return new FragmentFilterDialogBinding((LinearLayout) rootView, countryList, txtRiverKmFrom,
          txtRiverKmTo, waterwaysSpinner);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
