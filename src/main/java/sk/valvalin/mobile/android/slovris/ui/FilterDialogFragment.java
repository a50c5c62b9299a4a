/*
 * Shows a dialog that edits one stored set of list filters: two country checkboxes, a waterway
 * choice and a river km range. All of them are read from and written to PrefUtils under the
 * typePrefix given to newInstance. onCreateDialog loads the stored values into the views. The
 * positive button writes the views back, while the neutral button writes defaults without reading
 * the views. Either button then calls the registered FilterDialogListener so the host can refresh.
 * Picking a waterway other than the stored one clears the km fields in the view only, and cancel
 * writes nothing.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.FragmentFilterDialogBinding;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

/**
 * A simple DialogFragment used to filter by country, waterway and river km range.
 *
 */
public class FilterDialogFragment extends DialogFragment {

    /**
     * These hold raw text: the stored range strings are copied in and out without parsing, and
     * reset stores empty strings.
     */
    private EditText mRiverKmFromText;
    private EditText mRiverKmToText;

    /**
     * Implemented by the host to refresh after the neutral or positive button has written
     * preferences; the cancel button does not call it.
     */
    public interface FilterDialogListener {
        /**
         * Called when the filter is set/reset.
         *
         */
        void onFiltered();
    }

    /**
     * Callback to be used when the filter is set/reset
     */
    private FilterDialogListener mFilterListener;

    /**
     * A multiple-choice list whose checked positions 0 and 1 become the Slovakia and Austria
     * flags.
     */
    private ListView mCountriesList;

    private Spinner mWaterwaysSpinner;

    public FilterDialogListener getFilterListener() {
        return mFilterListener;
    }

    /**
     * Sets the callback for filter function.
     *
     * @param listener the listener to set
     */
    public void setFilterListener(FilterDialogListener listener) {
        this.mFilterListener = listener;
    }

    /**
     * The title is appended to the dialog heading, and typePrefix picks which stored filter set is
     * read and written, so different lists keep separate filters.
     */
    public static FilterDialogFragment newInstance(String title, String typePrefix) {
        FilterDialogFragment frag = new FilterDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("typePrefix", typePrefix);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Both calls throw if the fragment is detached or was created without arguments, so the
        // fragment must be built through newInstance.
        FragmentActivity mContext = requireActivity();
        Bundle insideArgs = requireArguments();
        String title = insideArgs.getString("title");
        String typePrefix = insideArgs.getString("typePrefix");

        FragmentFilterDialogBinding binding =
                FragmentFilterDialogBinding.inflate(mContext.getLayoutInflater());

        LinearLayout linearLayout = binding.getRoot();

        mRiverKmFromText = binding.txtRiverKmFrom;
        mRiverKmToText = binding.txtRiverKmTo;

        mRiverKmFromText.setText(PrefUtils.getFilterKmFrom(mContext, typePrefix));
        mRiverKmToText.setText(PrefUtils.getFilterKmTo(mContext, typePrefix));

        mCountriesList = binding.countryList;
        mWaterwaysSpinner = binding.waterwaysSpinner;

        ArrayAdapter<String> countriesAdapter = new ArrayAdapter<>(
                mContext,
                android.R.layout.simple_list_item_multiple_choice,
                getResources().getStringArray(R.array.pref_filter_countries)
        );
        ArrayAdapter<String> waterwaysAdapter = new ArrayAdapter<>(
                mContext,
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.pref_filter_waterways)
        );

        mCountriesList.setAdapter(countriesAdapter);
        mWaterwaysSpinner.setAdapter(waterwaysAdapter);

        mCountriesList.setItemsCanFocus(false);
        mCountriesList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Position 0 is read and written as the Slovakia flag and position 1 as Austria, both here
        // and in the positive button, so the first two entries of the countries array must keep
        // that order.
        mCountriesList.setItemChecked(0, PrefUtils.isFilterSlovakia(mContext, typePrefix));
        mCountriesList.setItemChecked(1, PrefUtils.isFilterAustria(mContext, typePrefix));

        // The stored waterway is a spinner position, and 0 is the value that reset restores.
        mWaterwaysSpinner.setSelection(PrefUtils.getFilterWaterway(mContext, typePrefix));

        // This only logs; the ListView's multiple-choice mode keeps the checked state, which the
        // positive button reads later.
        mCountriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                ListView mList = (ListView) parent;
                boolean checked = mList.isItemChecked(pos);
                LogUtils.LOGD("FilterDialogFragment", "Clicked: " + pos + "checked: " + checked);
            }
        });

        mWaterwaysSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The selection is compared with the stored value, not with the previous
                // selection, so an event matching the stored position leaves the prefilled km
                // fields alone. That includes the event for the initial setSelection. For example,
                // with a stored value of 2, picking 1 clears the fields.
                int selectedWaterway = PrefUtils.getFilterWaterway(mContext, typePrefix);
                // if we changed waterway, we also need to reset km from/ to filter
                if (selectedWaterway != position) {
                    // Only the fields are cleared; the positive button saves them, so a cancel
                    // keeps the stored range.
                    mRiverKmFromText.setText("");
                    mRiverKmToText.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        // The shown title is the filter dialog title and the caller's title, joined by a space.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.nts_filter_dialog_title) + " " + title)
                .setView(linearLayout)
                .setNeutralButton(R.string.reset_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Writes defaults straight into preferences without touching the views:
                        // both countries on, waterway 0, and an empty km range.
                        PrefUtils.setFilterSlovakia(mContext, typePrefix, true);
                        PrefUtils.setFilterAustria(mContext, typePrefix, true);
                        PrefUtils.setFilterWaterway(mContext, typePrefix, 0);
                        PrefUtils.setFilterKmFrom(mContext, typePrefix, "");
                        PrefUtils.setFilterKmTo(mContext, typePrefix, "");
                        if (getFilterListener() != null) {
                            mFilterListener.onFiltered();
                        }
                    }
                })
                .setPositiveButton(R.string.nts_filter_dialog_title, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // A position that is unchecked or was never touched reads as false from
                        // the sparse array.
                        SparseBooleanArray cPos = mCountriesList.getCheckedItemPositions();
                        PrefUtils.setFilterSlovakia(mContext, typePrefix, cPos.get(0));
                        PrefUtils.setFilterAustria(mContext, typePrefix, cPos.get(1));
                        // The spinner position is stored directly, and the km fields are saved
                        // exactly as typed, including when empty.
                        PrefUtils.setFilterWaterway(mContext, typePrefix, mWaterwaysSpinner.getSelectedItemPosition());
                        PrefUtils.setFilterKmFrom(mContext, typePrefix, mRiverKmFromText.getText().toString());
                        PrefUtils.setFilterKmTo(mContext, typePrefix, mRiverKmToText.getText().toString());
                        if (getFilterListener() != null) {
                            mFilterListener.onFiltered();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling leaves stored preferences as they were.
                        Dialog d = getDialog();
                        if (d != null)
                            d.cancel();
                    }
                })
                .create();

        return dialog;
    }
}
