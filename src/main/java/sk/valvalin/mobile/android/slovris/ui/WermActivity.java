/*
 * Runs the weather-report list screen. It inflates the layout, sets the action bar title, and
 * finds the list fragment once creation has finished, so swipe-to-refresh can ask that fragment
 * whether its list can still scroll up. A refresh request starts WermService with the update-all
 * action. While the activity is resumed, a local broadcast receiver waits for the matching
 * completion action and reports the refresh as ended. The receiver is registered in onResume and
 * removed in onPause, so a completion sent while the screen is paused is not seen here.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ActivityWermBinding;
import sk.valvalin.mobile.android.slovris.service.WermService;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class WermActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag(WermActivity.class);
    private static final String SCREEN_LABEL = "Werm";
    private ListDataBaseFragment mListFrag = null;

    /**
     * Called when the WERM loading is complete. This lets us remove the progress bar as appropriate.
     */
    private final BroadcastReceiver wermLoadedBroadcastReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onRefreshingStateChanged(false);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base onCreate may already have decided to finish this activity; returning here skips
        // inflating a layout that would never be shown.
        if (isFinishing()) {
            return;
        }

        final ActivityWermBinding binding = ActivityWermBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        getDrawerUtils().trySetActionBar();

        LogUtils.LOGD("Tracker", SCREEN_LABEL);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_werm);
        }

        // Disable the transition animation when this activity is opened
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment is looked up here because the content view only exists after onCreate.
        // Until this runs, mListFrag stays null and the scroll check falls back to the base class.
        mListFrag = (ListDataBaseFragment) getSupportFragmentManager()
                .findFragmentById(R.id.list_fragment);
    }

    /**
     * While the drawer is open the title is hidden and the logo shown, and the reverse when it
     * closes. This happens only when the drawer helper says the action bar should follow the
     * drawer.
     */
    private void updateActionBarNavigation() {
        boolean navDrawOpen = isNavDrawerOpen();

        boolean showTitle = !navDrawOpen;
        if (getDrawerUtils().shouldChangeActionBarForDrawer()) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(showTitle);
                getSupportActionBar().setDisplayUseLogoEnabled(navDrawOpen);
            }
        }
    }

    @Override
    protected void onNavDrawerStateChanged(boolean isOpen, boolean isAnimating) {
        super.onNavDrawerStateChanged(isOpen, isAnimating);
        updateActionBarNavigation();
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return 3;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the options menu each time the screen comes back to the foreground.
        invalidateOptionsMenu();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(
                        wermLoadedBroadcastReceiver,
                        new IntentFilter(WermService.ACTION_UPDATE_ALL_WERM_COMPLETED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(wermLoadedBroadcastReceiver);
    }

    @Override
    protected void requestDataRefresh() {
        // Uses an explicit class so the update-all action reaches WermService itself; completion
        // comes back through the receiver registered in onResume.
        context.startService(new Intent(WermService.ACTION_UPDATE_ALL_WERM)
                .setClass(context, WermService.class));
    }

    // Returns whether the list can still scroll up; used by the swipe-to-refresh handling.
    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        return mListFrag != null
                ? mListFrag.canCollectionViewScrollUp() : super.canSwipeRefreshChildScrollUp();
    }
}
