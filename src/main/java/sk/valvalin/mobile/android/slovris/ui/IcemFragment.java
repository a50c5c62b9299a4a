/*
 * Shows the ICEM list on top of the shared list-fragment base. The base gets its data from an
 * IcemContentLoader, its rows from an IcemAdapter, and also receives the empty-list text and the
 * content URI. Tapping an item starts a VIEW intent on that record's URI. The options menu is
 * enabled, and the menu the framework passes in is kept in a field.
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
import sk.valvalin.mobile.android.slovris.adapters.IcemAdapter;
import sk.valvalin.mobile.android.slovris.adapters.RootAdapter;
import sk.valvalin.mobile.android.slovris.domain.Icem;
import sk.valvalin.mobile.android.slovris.loader.IcemContentLoader;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

/**
 * Icem {@link androidx.fragment.app.Fragment}, which
 * presents the list of the Icem items.
 */
public class IcemFragment extends ListDataBaseFragment<Icem> {

	private static final String TAG = LogUtils.makeLogTag(IcemFragment.class);
	private Menu mOptionsMenu;

	public IcemFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, the framework never calls this fragment's options-menu callbacks.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		mOptionsMenu = menu;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public Loader<List<Icem>> onCreateLoader(int id, Bundle args) {
		return (new IcemContentLoader(getActivity()));
	}

	@Override
	protected int getEmptyTextResId() {
		return R.string.emptyIcemList;
	}

	@Override
	protected RootAdapter<Icem> onCreateAdapter() {
		return (new IcemAdapter(getActivity()));
	}

	@Override
	protected void onItemClick(Icem item) {
		// The record id goes into the URI. The VIEW intent then opens whichever activity handles
		// that URI.
		Uri icemUri = SlovrisContract.Icem.buildUri(item.getId());
		startActivity(new Intent(Intent.ACTION_VIEW, icemUri));
	}

	@Override
	protected Uri getListContentUri() {
		return SlovrisContract.Icem.CONTENT_URI;
	}
}
