/*
 * Supplies the meteo warning parts of ListDataBaseFragment: warnings come from MeteoContentLoader,
 * are shown through MeteoAdapter, and the list reloads whenever content under the Meteo content
 * URI changes. Tapping a warning sends an ACTION_VIEW intent with that warning's meteo URI, and
 * the system picks the screen that handles it.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.loader.content.Loader;

import java.util.List;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.adapters.MeteoAdapter;
import sk.valvalin.mobile.android.slovris.adapters.RootAdapter;
import sk.valvalin.mobile.android.slovris.domain.MeteoWarning;
import sk.valvalin.mobile.android.slovris.loader.MeteoContentLoader;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class MeteoFragment extends ListDataBaseFragment<MeteoWarning> {
    private static final String TAG = LogUtils.makeLogTag(MeteoFragment.class);
    private Menu mOptionsMenu;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);



    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mOptionsMenu = menu;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<List<MeteoWarning>> onCreateLoader(int id, Bundle args) {
        // The loader id is ignored; the base class only ever starts id 0.
        return new MeteoContentLoader(getActivity());
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.emptyMeteoList;
    }

    @Override
    protected RootAdapter<MeteoWarning> onCreateAdapter() {
        return new MeteoAdapter(getActivity());
    }

    @Override
    protected void onItemClick(MeteoWarning objectClicked) {
        // This is the same URI shape that MeteoActivity builds from its "object" extra, so both
        // paths open the same detail.
        Uri objectUri = SlovrisContract.Meteo.buildMeteoUri(objectClicked.getId());
        Intent objectIntent = new Intent(Intent.ACTION_VIEW, objectUri);

        startActivity(objectIntent);
    }

    @Override
    protected Uri getListContentUri() {
        // The base class observes this URI with its descendants from onAttach and also queries it
        // for the "updated" timestamp shown above the list.
        return SlovrisContract.Meteo.CONTENT_URI;
    }
}
