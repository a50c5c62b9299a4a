/*
 * Hosts RegimeFragment and follows the same refresh flow as the notices list. After creation the
 * fragment is looked up so that swipe-to-refresh can ask it whether it can still scroll up. A
 * refresh request starts RegimeAndLockStatusService with the update-regime action. The service's
 * completion broadcast, heard only between onResume and onPause, turns the refreshing indicator
 * off.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ActivityRegimeBinding;
import sk.valvalin.mobile.android.slovris.service.RegimeAndLockStatusService;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class RegimeActivity extends BaseActivity {

    private static final String SCREEN_LABEL = "Regime";

    /**
     * The log tag is made from IcemActivity's class, so this screen's log lines carry that tag.
     */
    private static final String TAG = LogUtils.makeLogTag(IcemActivity.class);

    /**
     * Null until onPostCreate finds the fragment; while null, swipe-refresh falls back to the base
     * class answer.
     */
    private RegimeFragment mFragment = null;

    public RegimeActivity() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The base onCreate may already have finished the activity; returning skips the layout and
        // action bar setup.
        if (isFinishing()) {
            return;
        }

        final ActivityRegimeBinding binding = ActivityRegimeBinding.inflate(super.getLayoutInflater());
        super.setContentView(binding.getRoot());

        getDrawerUtils().trySetActionBar();
        LogUtils.LOGD("Tracker", SCREEN_LABEL);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_regime);
        }

        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Looked up after onCreate has set the content view, which places the lookup after the
        // layout is in place.
        mFragment = (RegimeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.regime_fragment);
    }


    /**
     * Needs to be overriden in order for the SwipeRefreshLayout to be reactive only when the list
     * is scrolled to the top, which is the desired behavior in this Activity
     */
    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        return (mFragment != null) ? mFragment.canCollectionViewScrollUp() :
                super.canSwipeRefreshChildScrollUp();
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return 5;
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();

        // Registered on resume and removed on pause with the same receiver instance; a completion
        // that arrives while paused is not delivered here.
        LocalBroadcastManager.getInstance(this).registerReceiver(regimeLoadedBroadcastReceiver,
                new IntentFilter(RegimeAndLockStatusService.ACTION_UPDATE_REGIME_COMPLETED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(regimeLoadedBroadcastReceiver);
    }

     /**
      * The intent's contents are ignored: any regime-update completion ends the refreshing state.
      */
     private final BroadcastReceiver regimeLoadedBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                onRefreshingStateChanged(false);
            }
    };

    @Override
    protected void requestDataRefresh() {
        // Starts the service explicitly by class; the only signal that the update finished is the
        // broadcast handled above.
        context.startService(new Intent(RegimeAndLockStatusService.ACTION_UPDATE_REGIME)
                .setClass(context, RegimeAndLockStatusService.class));
    }
}
