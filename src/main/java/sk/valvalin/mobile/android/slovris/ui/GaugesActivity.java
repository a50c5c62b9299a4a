/*
 * Screen that hosts the gauge list fragment within the drawer-based BaseActivity. A swipe refresh
 * starts GaugeService with ACTION_UPDATE_ALL_GAUGES. While the screen is resumed, a local
 * broadcast receiver waits for the matching completion action and then turns the refreshing
 * indicator off. The fragment found in onPostCreate decides whether the list can still scroll up
 * before a swipe starts a refresh.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ActivityGaugeListBinding;
import sk.valvalin.mobile.android.slovris.service.GaugeService;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

/**
 * Activity with {@link GaugesFragment} inside
 */
public class GaugesActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag(GaugesActivity.class);

    private static final String SCREEN_LABEL = "Gauges";

    private ActionBar actionBar;

    /**
     * Any completion broadcast ends refreshing; the intent's contents are not read.
     */
    private final BroadcastReceiver gaugesLoadedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefreshingStateChanged(false);
        }
    };

    private GaugesFragment mListFrag = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing is set up if the base class has already started finishing.
        if (isFinishing()) {
            return;
        }

        ActivityGaugeListBinding binding = ActivityGaugeListBinding
                .inflate(super.getLayoutInflater());
        super.setContentView(binding.getRoot());


        // The action bar is set first so getSupportActionBar below can return it.
        getDrawerUtils().trySetActionBar();
        LogUtils.LOGD("Tracker", SCREEN_LABEL);
        // Zero resources disable the transition animation.
        overridePendingTransition(0, 0);

        if (getSupportActionBar() != null) {
            this.actionBar = getSupportActionBar();
            this.actionBar.setTitle(R.string.title_gauges);
        }
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Looked up here, after the content view that declares the fragment has been inflated.
        mListFrag = (GaugesFragment) getSupportFragmentManager()
                .findFragmentById(R.id.gauges_fragment);

    }

    @Override
    protected void onNavDrawerStateChanged(boolean isOpen, boolean isAnimate) {
        super.onNavDrawerStateChanged(isOpen, isAnimate);

        // While the drawer is open the title is hidden and the logo is shown instead.
        boolean navDrawerOpen = isNavDrawerOpen();
        boolean showTitle = !navDrawerOpen;

        if (getDrawerUtils().shouldChangeActionBarForDrawer()) {
            actionBar.setDisplayShowTitleEnabled(showTitle);
            actionBar.setDisplayUseLogoEnabled(navDrawerOpen);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
        // Registered only while resumed and removed again in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(gaugesLoadedBroadcastReceiver,
                new IntentFilter(GaugeService.ACTION_UPDATE_ALL_GAUGES_COMPLETED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gaugesLoadedBroadcastReceiver);
    }

    /**
     * Check to see if the child of SwipeRefreshLayout can scroll up.
     *
     * @return true if the child of SwipeRefreshLayout can scroll up.
     */
    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Until the fragment is found, the base class decides.
        if (mListFrag != null) {
            return mListFrag.canCollectionViewScrollUp();
        }
        return super.canSwipeRefreshChildScrollUp();
    }

    @Override
    protected void requestDataRefresh() {
        // Returns at once; the refresh ends when the service's completion broadcast reaches the
        // receiver.
        context.startService(new Intent(GaugeService.ACTION_UPDATE_ALL_GAUGES)
                .setClass(context, GaugeService.class));
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return 1;
    }

}
