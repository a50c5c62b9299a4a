/*
 * Hosts the ICEM list screen. It inflates a layout that holds the list fragment, sets the action
 * bar title and drawer behaviour, and connects swipe-to-refresh to IcemService. A refresh request
 * starts the service with ACTION_UPDATE_ALL_ICEM. While the activity is resumed, a local broadcast
 * receiver waits for ACTION_UPDATE_ALL_ICEM_COMPLETED and turns the refreshing indicator off. The
 * list fragment is looked up in onPostCreate and tells the swipe layout whether the list can still
 * scroll up.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ActivityIcemBinding;
import sk.valvalin.mobile.android.slovris.service.IcemService;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

/**
 * Icem {@link androidx.fragment.app.FragmentActivity}, which
 * presents the list of the {@link IcemFragment}.
 */
public class IcemActivity extends BaseActivity {
	private static final String TAG = LogUtils.makeLogTag(IcemActivity.class);

	private static final String SCREEN_LABEL = "Icem";

	// list fragment
	private ListDataBaseFragment mListFrag = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the activity is already finishing after the base onCreate, the layout and action bar
		// setup are skipped.
		if (isFinishing()) {
			return;
		}

		// activity_icem contains only a fragment
		final ActivityIcemBinding activityIcemBinding = ActivityIcemBinding.inflate(getLayoutInflater());
		setContentView(activityIcemBinding.getRoot());

		// setup the action bar
		getDrawerUtils().trySetActionBar();

		// analytical report
		LogUtils.LOGD("Tracker", SCREEN_LABEL);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(R.string.title_icem);
		}

		// Zero for both animations means the screen switch has no transition animation.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Looked up after onCreate, once the fragment declared in the layout exists. It stays null
		// if no fragment has that id.
		mListFrag = (ListDataBaseFragment) getSupportFragmentManager().findFragmentById(R.id.list_fragment);
	}

	private void updateActionBarNavigation() {
		// The title shows while the drawer is closed and the logo while it is open. This is
		// applied only when the drawer utilities say the action bar should change.
		boolean showTitle = !isNavDrawerOpen();
		boolean showLogo = !showTitle;
		if (getDrawerUtils().shouldChangeActionBarForDrawer() && getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(showTitle);
			getSupportActionBar().setDisplayUseLogoEnabled(showLogo);
		}
	}

	@Override
	protected void onNavDrawerStateChanged(boolean isOpen, boolean isAnimating) {
		super.onNavDrawerStateChanged(isOpen, isAnimating);
		updateActionBarNavigation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		invalidateOptionsMenu();
		// The receiver is registered here and removed in onPause, so completion broadcasts are
		// handled only while the screen is in the foreground.
		LocalBroadcastManager.getInstance(this).registerReceiver(icemLoadedBroadcastReceiver,
				new IntentFilter(IcemService.ACTION_UPDATE_ALL_ICEM_COMPLETED));
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(icemLoadedBroadcastReceiver);
	}

	/**
	 * Every completion broadcast stops the refresh indicator, whatever the intent carries.
	 */
	private final BroadcastReceiver icemLoadedBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onRefreshingStateChanged(false);
		}
	};

	@Override
	public boolean canSwipeRefreshChildScrollUp() {
		// Until onPostCreate has found the fragment, the base class decides.
		if (mListFrag != null) {
			return mListFrag.canCollectionViewScrollUp();
		}
		return super.canSwipeRefreshChildScrollUp();
	}

	@Override
	protected void requestDataRefresh() {
		// An explicit intent on IcemService carries the update-all action for the service to act
		// on.
		context.startService(
				new Intent(IcemService.ACTION_UPDATE_ALL_ICEM)
				.setClass(context, IcemService.class));
	}

	@Override
	protected int getSelfNavDrawerItem() {
		return 2;
	}
}
