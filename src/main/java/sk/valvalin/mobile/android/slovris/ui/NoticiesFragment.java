/*
 * Shows the list of FTM notices on top of ListDataBaseFragment, which gets its loader, adapter,
 * empty text and content URI from the overrides here. The options menu adds a filter item. Both
 * its action-view button and a normal selection of it open FilterDialogFragment, and applying a
 * filter calls refresh() to reload the list. Tapping a notice sends an ACTION_VIEW intent with
 * that notice's content URI, and the system chooses the screen that handles it.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.loader.content.Loader;

import java.util.List;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.adapters.NoticiesAdapter;
import sk.valvalin.mobile.android.slovris.adapters.RootAdapter;
import sk.valvalin.mobile.android.slovris.domain.FtmMessage;
import sk.valvalin.mobile.android.slovris.loader.FtmsContentLoader;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

public class NoticiesFragment extends ListDataBaseFragment<FtmMessage> {

    private static final String TAG = LogUtils.makeLogTag(NoticiesFragment.class);
    private Button mFilterButton;
    private Menu mOptionsMenu;
    private FtmsContentLoader mLoader;

    public NoticiesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }



    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        mOptionsMenu = menu;

         // filter
        inflater.inflate(R.menu.list_filter, menu);

        final MenuItem filterItem = menu.findItem(R.id.menu_filter);
        final View filterActionView = filterItem.getActionView();

        // With no action view there is no button to wire up; the item can still be picked through
        // onOptionsItemSelected.
        if (filterActionView == null) {
            return;
        }

        mFilterButton = filterActionView.findViewById(R.id.filter_action_button);

        mFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                handleFilterClick();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.menu_filter) {
            handleFilterClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The button click and the menu selection share this handler, so both paths open the same
     * dialog.
     */
    private void handleFilterClick() {
        LogUtils.LOGD(TAG, "filter clicked");

        // Show the dialog.
        final FilterDialogFragment fragment = FilterDialogFragment
                .newInstance(getString(R.string.title_noticies), PrefUtils.FILTER_NOTICIES_PREFIX);

        fragment.setFilterListener(new FilterDialogFragment.FilterDialogListener() {
            @Override
            public void onFiltered() {
                // The list is reloaded only after the dialog reports that a filter was applied.
                refresh();
            }
        });
        // The fragment manager can be null when the fragment is not attached; in that case no
        // dialog is shown.
        final FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fragment.show(fm, "filterDialog");
        }
    }


    /*
    * Loader manager methods
    */


    @Override
    public Loader<List<FtmMessage>> onCreateLoader(final int id, final Bundle args) {
        // The id and args are ignored; every request builds a fresh FtmsContentLoader for the
        // hosting activity.
        return new FtmsContentLoader(getActivity());
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.emptyNoticiesList;
    }

    @Override
    protected RootAdapter<FtmMessage> onCreateAdapter() {
        return new NoticiesAdapter(getActivity());
    }

    @Override
    protected void onItemClick(final FtmMessage item) {
        // The URI is built from the notice's id; startActivity lets the system pick whatever
        // activity handles that URI.
        final Uri ftmUri = SlovrisContract.Ftms.buildFtmsUri(item.getId());

        startActivity(new Intent(Intent.ACTION_VIEW, ftmUri));
    }

    @Override
    protected Uri getListContentUri() {
        return SlovrisContract.Ftms.CONTENT_URI;
    }

}
