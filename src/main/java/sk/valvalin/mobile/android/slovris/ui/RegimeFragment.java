/*
 * Shows the current status of the left and right chambers and of the "ww1" and "ww2" items as
 * coloured icons, together with the time the data was last updated. onCreate starts a CursorLoader
 * on the Regime content URI. A ContentObserver registered in onAttach tells that loader to reload
 * whenever anything under the URI changes. Each result reaches onRegimeQueryComplete through
 * onLoadFinished, and it reads only the first row. That method uses the views bound in
 * onCreateView, so they must exist before a result arrives.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.FragmentRegimeBinding;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;

public class RegimeFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    ImageView mWW1Icon;
    ImageView mWW2Icon;

    ImageView mChamberLeftIcon;
    ImageButton mChamberLeftButton;

    ImageView mChamberRightIcon;
    ImageButton mChamberRightButton;

    ScrollView mScrollView;

    View mUpdatedContainer;
    TextView mUpdateTimeTextView;

    /**
     * Kept so the anonymous mObserver can reach this fragment's LoaderManager, since inside the
     * observer "this" refers to the observer.
     */
    Fragment thisFragment;

    public RegimeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restartLoader drops any existing loader with id 0 and builds a new one through
        // onCreateLoader. The id must match the getLoader(0) lookup in mObserver.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
        thisFragment = this;
        setHasOptionsMenu(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding itself is not kept; only the views copied into the fields below are used
        // later.
        FragmentRegimeBinding binding = FragmentRegimeBinding.inflate(inflater);

        mWW1Icon = binding.ww1Icon;

        mWW2Icon = binding.ww2Icon;
        mChamberLeftIcon = binding.chamberLeftIcon;
        mChamberRightIcon = binding.chamberRightIcon;
        mChamberLeftButton = binding.chamberLeftNextButton;
        mChamberRightButton = binding.chamberRightNextButton;
        mUpdateTimeTextView = binding.updateTime;
        mUpdatedContainer = binding.listUpdatedContainer;
        mScrollView = binding.scrollView;
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Passing true for notifyForDescendants means a change to any URI below Regime.CONTENT_URI
        // also triggers mObserver.
        if (getActivity() != null) {
            getActivity().getContentResolver().registerContentObserver(SlovrisContract.Regime.CONTENT_URI, true, mObserver);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the observer registered in onAttach, so change notifications no longer reach
        // this fragment once it is detached.
        if (getActivity() != null)
            getActivity().getContentResolver().unregisterContentObserver(mObserver);
    }

    private interface RegimeQuery {
        int _TOKEN = 1;

        /**
         * The order of these columns defines the index constants below, so both must be changed
         * together.
         */
        String[] PROJECTION = {
                "left_chamber_status",
                "left_chamber_ftm",
                "right_chamber_status",
                "right_chamber_ftm",
                "ww1",
                "ww2",
                "updated",
        };

        int LEFT_CHAMBER_STATUS = 0;
        int LEFT_CHAMBER_FTM = 1;
        int RIGHT_CHAMBER_STATUS = 2;
        int RIGHT_CHAMBER_FTM = 3;
        int WW1 = 4;
        int WW2 = 5;
        int UPDATED = 6;
    }

    /**
     * new Handler() binds to the Looper of the thread that creates the fragment, and onChange runs
     * on that thread.
     */
    private final ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Returns early while the fragment is not attached, so the LoaderManager is not
            // touched.
            if (!isAdded()) {
                return;
            }
            try {
                Loader<Cursor> loader = LoaderManager.getInstance(thisFragment).getLoader(0);
                // onContentChanged makes a started loader query again, and the new cursor comes
                // back through onLoadFinished.
                if (loader != null)
                    loader.onContentChanged();
            } catch (Throwable t) {
                // Any error is printed and swallowed, so a change notification cannot crash the
                // app.
                t.printStackTrace();
            }
        }
    };

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle bundle) {
        // With no selection and no sort order, the loader returns every row in provider order, but
        // only the first row is used.
        return new CursorLoader(requireContext(), SlovrisContract.Regime.CONTENT_URI, RegimeQuery.PROJECTION, null, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        if (!isAdded()) {
            return;
        }
        onRegimeQueryComplete(cursor);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * A direction of -1 checks upward, so this returns true when the scroll view is not at its
     * top. It needs onCreateView to have run.
     */
    public boolean canCollectionViewScrollUp() {
        return mScrollView.canScrollVertically(-1);
    }

    private void onRegimeQueryComplete(Cursor cursor) {
        // An empty cursor leaves every view showing whatever the previous load set.
        if (!cursor.moveToFirst())
            return;

        String left_chamber_status = cursor.getString(RegimeQuery.LEFT_CHAMBER_STATUS);
        String right_chamber_status = cursor.getString(RegimeQuery.RIGHT_CHAMBER_STATUS);
        String ww1 = cursor.getString(RegimeQuery.WW1);
        String ww2 = cursor.getString(RegimeQuery.WW2);
        String l_ftm = cursor.getString(RegimeQuery.LEFT_CHAMBER_FTM);
        String r_ftm = cursor.getString(RegimeQuery.RIGHT_CHAMBER_FTM);


        mChamberLeftIcon.setImageResource(getImageResourceForStatus(left_chamber_status));
        mChamberRightIcon.setImageResource(getImageResourceForStatus(right_chamber_status));
        mWW1Icon.setImageResource(getImageResourceForStatus(ww1));
        mWW2Icon.setImageResource(getImageResourceForStatus(ww2));

        // The button appears only for "CLOSED" or "LIMITED". For example, "LIMITED" gives a yellow
        // icon and a visible button, while "OPEN" gives a green icon and no button. The listener
        // captures l_ftm from this load, and the next load replaces it.
        if (left_chamber_status.equals("CLOSED") || left_chamber_status.equals("LIMITED")) {
            mChamberLeftButton.setVisibility(View.VISIBLE);
            mChamberLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                            SlovrisContract.Ftms.buildFtmsUri(l_ftm));
                    startActivity(viewIntent);
                }
            });
        } else {
            mChamberLeftButton.setVisibility(View.GONE);
        }

        if (right_chamber_status.equals("CLOSED") || right_chamber_status.equals("LIMITED")) {
            mChamberRightButton.setVisibility(View.VISIBLE);
            mChamberRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                            SlovrisContract.Ftms.buildFtmsUri(r_ftm));
                    startActivity(viewIntent);
                }
            });
        } else {
            mChamberRightButton.setVisibility(View.GONE);
        }

        String updated = cursor.getString(RegimeQuery.UPDATED);
        redrawLastUpdateTime(updated);

    }

    /**
     * Matching is exact and case-sensitive. "OPEN" and "NAVIGABLE" map to green, "LIMITED" to
     * yellow, and any other string, such as "CLOSED", to red.
     */
    private static int getImageResourceForStatus(String status) {
        switch (status) {
            case "OPEN":
            case "NAVIGABLE":
                return R.drawable.circle_green;
            case "LIMITED":
                return R.drawable.circle_yellow;
            default:
                return R.drawable.circle_red;
        }
    }

    /**
     * Reads updated as epoch milliseconds and shows it relative to now. With MINUTE resolution and
     * a WEEK transition, recent times read as a relative phrase, and anything older than a week
     * shows as an absolute date. The text is prefixed with R.string.updated.
     */
    private void redrawLastUpdateTime(String updated) {
        if (getActivity() == null) {
            return;
        }
        try {
            // An empty string maps to the sentinel -1, and so does a stored value of -1; either
            // one clears the text.
            long lastUpdated = updated.isEmpty() ? -1 : Long.parseLong(updated);
            if (lastUpdated == -1) {
                // Only the text is cleared here; the container keeps whatever visibility it
                // already had.
                mUpdateTimeTextView.setText("");
                return;
            }
            mUpdatedContainer.setVisibility(View.VISIBLE);
            CharSequence updatedDate = DateUtils.getRelativeDateTimeString(
                    getActivity().getApplicationContext(),
                    lastUpdated,
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.WEEK_IN_MILLIS,
                    0);
            String updatedDateStr = updatedDate.toString();
            updatedDateStr = getString(R.string.updated) + " " + updatedDateStr;
            mUpdateTimeTextView.setText(updatedDateStr);
        } catch (Exception e) {
            // Reached when the value is not numeric (NumberFormatException) or is null; either way
            // the text is cleared instead of crashing.
            mUpdateTimeTextView.setText("");
        }
    }
}
