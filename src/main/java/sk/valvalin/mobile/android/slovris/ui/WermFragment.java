/*
 * Shows the weather-report list inside WermActivity. It gives the base list fragment a
 * WermContentLoader, a WermAdapter, the empty-list text and the Werm content URI. A tap on a row
 * fires an ACTION_VIEW intent for that report's URI, and the system picks the activity that opens
 * it. The host activity is cast and stored in onCreate, and both the loader and the adapter are
 * built with it, so they depend on onCreate having run.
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
import sk.valvalin.mobile.android.slovris.adapters.RootAdapter;
import sk.valvalin.mobile.android.slovris.adapters.WermAdapter;
import sk.valvalin.mobile.android.slovris.domain.WeatherReport;
import sk.valvalin.mobile.android.slovris.loader.WermContentLoader;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class WermFragment extends ListDataBaseFragment<WeatherReport> {
    private static final String TAG = LogUtils.makeLogTag(WermFragment.class);

    private Menu mOptionsMenu;
    private WermActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be hosted by WermActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (WermActivity) super.getActivity();

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mOptionsMenu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.emptyWeatherReportList;
    }

    @Override
    public Loader<List<WeatherReport>> onCreateLoader(final int id, final Bundle args) {
        return new WermContentLoader(activity);
    }

    @Override
    protected RootAdapter<WeatherReport> onCreateAdapter() {
        return new WermAdapter(this.activity);
    }

    @Override
    protected Uri getListContentUri() {
        return SlovrisContract.Werm.CONTENT_URI;
    }

    @Override
    protected void onItemClick(WeatherReport weatherReport) {
        // The URI is built from the report id, and the intent carries only this URI with no
        // extras.
        Uri weatherReportUri = SlovrisContract.Werm.buildUri(weatherReport.getId());
        Intent weatherReportDetailActivity = new Intent(Intent.ACTION_VIEW, weatherReportUri);
        startActivity(weatherReportDetailActivity);
    }
}
