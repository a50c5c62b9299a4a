package sk.valvalin.mobile.android.slovris.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.List;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.adapters.RootAdapter;
import sk.valvalin.mobile.android.slovris.databinding.FragmentListBinding;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.ThrottledContentObserver;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

/**
 * Base for list screens that load a List<T> through loader 0, show a progress indicator until data
 * arrives, and reload when the provider content under getListContentUri() changes.
 */
public abstract class ListDataBaseFragment<T> extends Fragment implements
        LoaderManager.LoaderCallbacks<List<T>> {

    protected abstract Uri getListContentUri();
    protected abstract void onItemClick(T item);
    protected abstract RootAdapter<T> onCreateAdapter();
    protected abstract int getEmptyTextResId();
    /**
     * Subclasses may return a header view; it is added above the list's rows, and click positions
     * are shifted by the list's header count.
     */
    protected View getHeaderView(){
        return null;
    }


    final private Handler mHandler = new Handler();
    /**
     * Posted from ensureList so focus is requested after the list is laid out; removed in
     * onDestroyView because it reads mList.
     */
    final private Runnable mRequestFocus = new Runnable() {
        public void run() {
            mList.focusableViewAvailable(mList);
        }
    };

    private ThrottledContentObserver mObserver;

    final private AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            onListItemClick((ListView)parent, v, position, id);
        }
    };

    RootAdapter<T> mAdapter;
    ListView mList;
    View mListContainer;
    TextView mUpdateTimeTextView;
    View mProgressContainer;
    View mUpdatedContainer;
    TextView mEmptyView;
    /**
     * Tracks whether the list container (true) or progress container (false) is visible;
     * setListShown returns early when the state is unchanged.
     */
    boolean mListShown;

    /**
     * Inflates the default list layout. Its hierarchy must contain a ListView
     * whose id is {@link android.R.id#list android.R.id.list}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentListBinding mBinding = FragmentListBinding.inflate(inflater,container,false);
        return mBinding.getRoot();
    }

    /**
     * Attach to list view once the view hierarchy has been created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ensureList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ensureList();
        View header = getHeaderView();
        if (header != null) {
            mList.addHeaderView(header, null, false);
        }
        setListAdapter(onCreateAdapter());
        LoaderManager.getInstance(this).initLoader(0, null, this);
        // The empty view is made clickable so taps on it are consumed instead of reaching views
        // behind it.
        getListView().getEmptyView().setClickable(true);
    }

    /**
     * Detach from list view.
     */
    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mRequestFocus);
        // Called before mList is cleared, so ensureList keeps the old views and a new view is
        // looked up afresh.
        setListShown(false);
        mList = null;
        mListContainer = null;
        mProgressContainer = null;
        mUpdatedContainer = null;
        mEmptyView = null;
        super.onDestroyView();
    }
    /**
     * Called when an item in the list is clicked. While the list is shown,
     * the clicked adapter item is passed to {@link #onItemClick(Object)}.
     *
     * @param l        The ListView where the click happened
     * @param v        The view that was clicked within the ListView
     * @param position The position of the view in the list
     * @param id       The row id of the item that was clicked
     */
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Clicks are ignored while the progress indicator is shown, since the adapter may be
        // cleared mid-refresh.
        if(mListShown){
            int headerPos = l.getHeaderViewsCount();
            // Adapter positions exclude headers; with one header, list position 3 maps to adapter
            // item 2.
            onItemClick(mAdapter.getItem(position - headerPos));
        }
    }

    public void refresh() {
        setListShown(false);
        // The old rows are dropped before reloading so stale items cannot be clicked while
        // loading.
        mAdapter.clear();
        Loader loader =  LoaderManager.getInstance(this).getLoader(0);
        if(loader != null) {
            // onContentChanged makes a started loader reload; if loader 0 was never created
            // nothing is reloaded.
            loader.onContentChanged();
        }
    }

    /**
     * Replaces all adapter contents with data and shows the list; the parameter shadows the field
     * of the same name.
     */
    protected void onAddData(RootAdapter<T> mAdapter, List<T> data) {
        redrawLastUpdateTime();
        setListShown(true);
        mAdapter.clear();
        mAdapter.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Retrieve the currently active ListView in the fragment's view hierarchy.
     */
    public ListView getListView() {
        ensureList();
        return mList;
    }

    /**
     * Control whether the list is being displayed.  You can make it not
     * displayed if you are waiting for the initial data to show in it.  During
     * this time an indeterminant progress indicator will be shown instead.
     *
     * @param shown If true, the list view is shown; if false, the progress
     *              indicator.
     */
    public void setListShown(boolean shown) {
        setListShown(shown, true);
    }

    /**
     * Control whether the list is being displayed.  You can make it not
     * displayed if you are waiting for the initial data to show in it.  During
     * this time an indeterminant progress indicator will be shown instead.
     *
     * @param shown   If true, the list view is shown; if false, the progress
     *                indicator.
     * @param animate If true, an animation will be used to transition to the
     *                new state.
     */
    private void setListShown(boolean shown, boolean animate) {
        ensureList();
        // A null progress container means the layout lacks R.id.progressContainer, which also
        // happens when the root view is a bare ListView.
        if (mProgressContainer == null) {
            throw new IllegalStateException("Can't be used with a custom content view");
        }
        if (mListShown == shown) {
            return;
        }
        mListShown = shown;
        if (shown) {
            if (animate) {
                mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_out));
                mListContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in));
            } else {
                mProgressContainer.clearAnimation();
                mListContainer.clearAnimation();
            }
            mProgressContainer.setVisibility(View.GONE);
            mListContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in));
                mListContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_out));
            } else {
                mProgressContainer.clearAnimation();
                mListContainer.clearAnimation();
            }
            mProgressContainer.setVisibility(View.VISIBLE);
            mListContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<T>> loader) {

    }

    @Override
    public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
        onAddData(mAdapter, data);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // Observer events are throttled so a burst of provider changes causes one refresh;
        // onContentChanged skips it when the fragment is not added.
        mObserver = new ThrottledContentObserver(new ThrottledContentObserver.Callbacks() {
            @Override
            public void onThrottledContentObserverFired() {
                LogUtils.LOGD("ListDataBaseFragment", "onThrottledContentObserverFired");
                onContentChanged();
            }
        });

        // Registered with descendants=true, so changes to any URI below the list URI also trigger
        // a refresh.
        activity.getContentResolver().registerContentObserver(getListContentUri(), true, mObserver);
    }

    @Override
    public void onDetach() {
        requireActivity().getContentResolver().unregisterContentObserver(mObserver);
        super.onDetach();
    }


    private void onContentChanged() {
        if(!isAdded()) {
            return;
        }
        refresh();
    }

    public boolean canCollectionViewScrollUp() {
        return getListView().canScrollVertically(-1);
    }

    public void setListAdapter(RootAdapter<T> adapter) {
        mAdapter = adapter;
        // Before the view exists only the field is stored; ensureList applies it once the list is
        // found.
        if (mList != null) {
            mList.setAdapter(adapter);
        }
    }
 
    /**
     * Idempotent lookup of the list and its helper views; requires the view to exist and throws
     * otherwise.
     */
    private void ensureList() {
        if (mList != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }

        if (root instanceof ListView) {
            mList = (ListView)root;
        } else {
            mEmptyView = root.findViewById(R.id.empty);

            mProgressContainer = root.findViewById(R.id.progressContainer);
            mListContainer = root.findViewById(R.id.listContainer);
            mUpdateTimeTextView = root.findViewById(R.id.updateTime);
            mUpdatedContainer = root.findViewById(R.id.listUpdatedContainer);

            View rawListView = root.findViewById(android.R.id.list);
            if (!(rawListView instanceof ListView)) {
                throw new RuntimeException(
                        "Content has view with id attribute 'android.R.id.list' "
                                + "that is not a ListView class");
            }
            mList = (ListView)rawListView;
            // Unreachable after the instanceof check above, because a null rawListView already
            // failed it.
            if (mList == null) {
                throw new RuntimeException(
                        "Your content must have a ListView whose id attribute is "
                                + "'android.R.id.list'");
            }

            if (mEmptyView != null) {
                mEmptyView.setText(getString(getEmptyTextResId()));
                mList.setEmptyView(mEmptyView);
            }

        }
        // Showing first then switching to progress without animation makes a fresh list start on
        // the spinner when no adapter is set yet.
        setListShown(true);
        mList.setOnItemClickListener(mOnClickListener);
        if (mAdapter != null) {
            RootAdapter<T> adapter = mAdapter;
            // Cleared first so setListAdapter binds the saved adapter to the newly found list.
            mAdapter = null;
            setListAdapter(adapter);
        } else {
            // We are starting without an adapter, so assume we won't
            // have our data right away and start with the progress indicator.
            if (mProgressContainer != null) {
                setListShown(false, false);
            }
        }
        mHandler.post(mRequestFocus);
    }

    private void redrawLastUpdateTime() {
        if (getActivity() == null) {
            return;
        }
        try {
            // The "updated" value comes from a query on the list URI; an empty string means no
            // update time is known.
            String lastUpdatedTimeString = UIUtils.stringForQuery(getActivity().getApplicationContext(), getListContentUri(), "updated");

            long lastUpdatedTime = -1;
            if (!lastUpdatedTimeString.isEmpty()) {
                lastUpdatedTime = Long.parseLong(lastUpdatedTimeString);
            }
            // -1 means no timestamp, so the update time is left blank.
            if (lastUpdatedTime == -1) {
                mUpdateTimeTextView.setText("");
            } else {
                mUpdatedContainer.setVisibility(View.VISIBLE);
                CharSequence updateText = android.text.format.DateUtils.getRelativeDateTimeString(
                        getActivity().getApplicationContext(),
                        lastUpdatedTime,
                        android.text.format.DateUtils.MINUTE_IN_MILLIS,
                        android.text.format.DateUtils.WEEK_IN_MILLIS, 0).toString();
                mUpdateTimeTextView.setText(getString(R.string.updated) + " " + updateText);
            }
        } catch (Exception e) {
            mUpdateTimeTextView.setText("");
        }
    }
}
