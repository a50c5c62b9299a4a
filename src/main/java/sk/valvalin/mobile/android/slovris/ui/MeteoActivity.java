/*
 * Hosts the meteo warning list and drives refreshes of its data through MeteoService. When opened
 * with extras on a fresh start, it starts a full meteo update and, on the service's completion
 * broadcast, opens the detail of the warning named by the "object" extra. While resumed, a second
 * receiver for the same completion action clears the refreshing state, and pull-to-refresh
 * requests start the same update action. The list fragment, looked up once creation is done,
 * decides whether the swipe-refresh child can still scroll up.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ActivityMeteoBinding;
import sk.valvalin.mobile.android.slovris.provider.SlovrisContract;
import sk.valvalin.mobile.android.slovris.service.MeteoService;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

/**
 * Meteo list page activity.
 */
public class MeteoActivity extends BaseActivity {
    private static final String TAG = LogUtils.makeLogTag(MeteoActivity.class);

    private static final String SCREEN_LABEL = "Meteo";

    /**
     * Raw-typed reference to the list fragment declared in the layout; it stays null until
     * onPostCreate looks it up.
     */
    private ListDataBaseFragment mListFrag = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips all setup when the activity was already asked to finish during super.onCreate.
        if (isFinishing()) {
            return;
        }

        // Extras mean the screen was opened for a specific warning: a full meteo update is started
        // and the warning opens when it completes; a recreated screen does not start it again.
        final Bundle extra = super.getIntent().getExtras();
        if (extra != null && savedInstanceState == null) {
            // May be null; the update still runs, but the completion receiver then opens nothing.
            final String objectId = extra.getString("object");

            final Context context = super.getApplicationContext();
            // Opens the requested warning once all meteo data has been updated
            BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    // Unregisters on the first completion, so the warning opens only once even if
                    // later updates broadcast the same action.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    if (null != objectId) {
                        final Uri meteoUri = SlovrisContract.Meteo.buildMeteoUri(objectId);
                        final Intent detailIntent = new Intent(Intent.ACTION_VIEW, meteoUri);
                        // The receiver's context may not be an Activity, and starting an activity
                        // from such a context needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP with
                        // SINGLE_TOP reuses a matching activity already on the stack instead of
                        // stacking another copy.
                        detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);

                        ActivityCompat.startActivity(receiverContext, detailIntent, null);
                    }
                }
            };
            IntentFilter refreshFilter = new IntentFilter(
                    MeteoService.ACTION_UPDATE_ALL_METEO_COMPLETED);
            // Registered before the service is started, so a quick completion broadcast is not
            // missed.
            LocalBroadcastManager.getInstance(context).registerReceiver(
                    refreshReceiver, refreshFilter);

            Intent refreshIntent = new Intent(
                    MeteoService.ACTION_UPDATE_ALL_METEO)
                    .setClass(context, MeteoService.class);
            context.startService(refreshIntent);
        }
        super.setContentView(ActivityMeteoBinding.inflate(super.getLayoutInflater()).getRoot());
        //Drawer
        getDrawerUtils().trySetActionBar();
        LogUtils.LOGD("Tracker", SCREEN_LABEL);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setTitle(R.string.title_meteo);
        }
        // Zero for both animations turns off the window transition for this activity's entry.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Looked up after creation has finished, once the fragment declared in the inflated layout
        // exists.
        mListFrag = (ListDataBaseFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.list_fragment);
    }

    private void updateActionBarNavigation() {
        // With the drawer open the title is hidden and the logo shown, and when closed the
        // reverse, but only when the drawer helper says the action bar should change.
        boolean mAtRootLevel = !isNavDrawerOpen();
        if (getSupportActionBar() != null && getDrawerUtils().shouldChangeActionBarForDrawer()) {
            getSupportActionBar().setDisplayShowTitleEnabled(mAtRootLevel);
            getSupportActionBar().setDisplayUseLogoEnabled(!mAtRootLevel);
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
        // Listens only while resumed; a completion sent while paused does not reach this receiver,
        // so it does not clear the refreshing state then.
        LocalBroadcastManager.getInstance(this).registerReceiver(meteoLoadedBroadcastReceiver,
                new IntentFilter(MeteoService.ACTION_UPDATE_ALL_METEO_COMPLETED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(meteoLoadedBroadcastReceiver);
    }

    private final BroadcastReceiver meteoLoadedBroadcastReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any completed full update ends the refreshing state, whether it was started by
            // onCreate or by requestDataRefresh.
            onRefreshingStateChanged(false);
        }
    };

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Until the fragment has been looked up, the base answer is used; after that, the list's
        // canScrollVertically(-1) decides.
        return mListFrag != null ? mListFrag.canCollectionViewScrollUp() : super.canSwipeRefreshChildScrollUp();
    }


    @Override
    protected void requestDataRefresh() {
        // Starts the same full update as onCreate; its completion reaches
        // meteoLoadedBroadcastReceiver only if the activity is still resumed.
        Intent refreshIntent = new Intent(
                MeteoService.ACTION_UPDATE_ALL_METEO)
                .setClass(context, MeteoService.class);
        context.startService(refreshIntent);
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return 4;
    }
}
