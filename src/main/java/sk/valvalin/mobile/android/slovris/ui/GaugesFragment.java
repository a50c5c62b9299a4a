/*
 * Shows the gauging-station list on top of the shared list-fragment base. The base gets its data
 * from a GaugesContentLoader, its rows from a GaugesAdapter, and also receives a header row, an
 * empty-list text and the content URI. A filter menu item opens FilterDialogFragment with the
 * gauge preference prefix, and when the dialog reports a change the list is reloaded with
 * refresh(). Tapping a station starts a VIEW intent on that station's URI.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.loader.content.Loader;

import java.util.List;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.adapters.GaugesAdapter;
import sk.valvalin.mobile.android.slovris.adapters.RootAdapter;
import sk.valvalin.mobile.android.slovris.databinding.ListItemGaugeHeaderBinding;
import sk.valvalin.mobile.android.slovris.domain.GaugingStation;
import sk.valvalin.mobile.android.slovris.loader.GaugesContentLoader;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

/**
 * Gauging station {@link androidx.fragment.app.Fragment}, which
 * presents the list of the water gauges.
 */
public class GaugesFragment extends ListDataBaseFragment<GaugingStation> {

	private static final String TAG = LogUtils.makeLogTag(GaugesFragment.class);

	/**
	 * Built in onCreateView and handed to the base class through getHeaderView, so it is null
	 * until onCreateView has run.
	 */
	LinearLayout mHeader;

	public GaugesFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this, the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
		// this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = super.onCreateView(inflater, container, savedInstanceState);

		// Inflated without a parent, then made non-clickable so the header row does not take
		// clicks.
		final ListItemGaugeHeaderBinding includeListItemGaugeHeaderBinding = ListItemGaugeHeaderBinding.inflate(inflater);
		mHeader = includeListItemGaugeHeaderBinding.getRoot();
		mHeader.setClickable(false);

		return result;
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.list_filter, menu);

		MenuItem item = menu.findItem(R.id.menu_filter);
		// Clicks on this button do not pass through onOptionsItemSelected, so the button gets its
		// own listener. Both paths end in handleFilterClick.
		Button button = item.getActionView().findViewById(R.id.filter_action_button);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleFilterClick();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The same filter item can also arrive here as a normal menu selection.
		if (item.getItemId() == R.id.menu_filter) {
			handleFilterClick();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected View getHeaderView() {
		return mHeader;
	}

	private void handleFilterClick() {
		// There is no fragment manager while the fragment is not attached, so the dialog is not
		// shown then.
		if (getFragmentManager() == null){
			return;
		}
		// The prefix tells the dialog which preference keys to use. When the dialog reports a
		// change, onFiltered calls refresh() to reload the list.
		FilterDialogFragment dialog = FilterDialogFragment.newInstance(getString(R.string.title_gauges), PrefUtils.FILTER_GAUGES_PREFIX);
		dialog.setFilterListener(new FilterDialogFragment.FilterDialogListener() {
			@Override
			public void onFiltered() {
				refresh();
			}
		});
		dialog.show(getFragmentManager(), "filterDialog");
	}

	@Override
	public Loader<List<GaugingStation>> onCreateLoader(int id, Bundle args) {
		return (new GaugesContentLoader(getActivity()));
	}

	@Override
	protected int getEmptyTextResId() {
		return R.string.emptyGaugeList;
	}

	@Override
	protected RootAdapter<GaugingStation> onCreateAdapter() {
		return (new GaugesAdapter(getActivity()));
	}

	@Override
	protected void onItemClick(GaugingStation item) {
		// The station id goes into the URI. The VIEW intent then opens whichever activity handles
		// that URI.
		Uri gaugeUri = SlovrisContract.Gauges.buildGaugesUri(item.getId());
		startActivity(new Intent(Intent.ACTION_VIEW, gaugeUri));
	}

	@Override
	protected Uri getListContentUri() {
		return SlovrisContract.Gauges.CONTENT_URI;
	}
}
