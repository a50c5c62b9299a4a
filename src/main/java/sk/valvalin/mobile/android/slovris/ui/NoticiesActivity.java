/*
 * Shows the list of notices and sends any intent that carries extras on to the meteo screen
 * instead. After creation, the list fragment is looked up so that swipe-to-refresh can ask it
 * whether the list can still scroll up. A refresh request starts FtmService. The service's
 * completion broadcast, heard through LocalBroadcastManager only between onResume and onPause,
 * turns the refreshing indicator off. The same receiver instance is registered and unregistered,
 * so those two callbacks must stay paired.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ActivityNoticiesBinding;
import sk.valvalin.mobile.android.slovris.service.FtmService;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

public class NoticiesActivity extends BaseActivity {
    private static final String SCREEN_LABEL = "Noticies";
    private static final String TAG = LogUtils.makeLogTag(NoticiesActivity.class);
    /**
     * Stays null until onPostCreate finds the fragment; while null, swipe-refresh uses the base
     * class answer.
     */
    private NoticiesFragment mListFrag = null;




    /**
     * Needs to be overriden in order for the SwipeRefreshLayout to be reactive only when the list
     * is scrolled to the top, which is the desired behavior in this Activity
     */
    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Before onPostCreate, or if no fragment with that id exists, this falls back to the base
        // implementation.
        return (mListFrag != null) ? mListFrag.canCollectionViewScrollUp() :
                super.canSwipeRefreshChildScrollUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The base onCreate may already have finished the activity; returning here skips inflating
        // a layout that would never be shown.
        if (isFinishing()) {
            return;
        }

        // Intents carrying extras are forwarded to the meteo screen.
        Intent intent = super.getIntent();
        Bundle b = intent.getExtras();
        // Any extras bundle triggers the forward, even one with unrelated keys. When that happens,
        // this activity's own layout is never inflated and it finishes, so back leaves the meteo
        // screen.
        if (b != null) {
            Intent prot = new Intent(this, MeteoActivity.class);
            prot.putExtras(b);

            ActivityCompat.startActivity(this, prot, null);
            finish();
            return;
        }


        final ActivityNoticiesBinding binding = ActivityNoticiesBinding.inflate(super.getLayoutInflater());
        super.setContentView(binding.getRoot());

        getDrawerUtils().trySetActionBar();
        LogUtils.LOGD("Tracker", SCREEN_LABEL);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_noticies);
        }

        // Passing zero for both resources turns off the transition animation into this screen.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done here rather than in onCreate so the content view set in onCreate is already in
        // place when the fragment is looked up.
        mListFrag = (NoticiesFragment) getSupportFragmentManager()
                .findFragmentById(R.id.list_fragment);
    }

    /**
     * While the drawer is open the title is hidden and the logo shown; when it closes they swap
     * back. Nothing changes unless the drawer utilities say the action bar should follow the
     * drawer.
     */
    private void updateActionBarNavigation() {

        final boolean drawerOpen = isNavDrawerOpen();

        final boolean animate = !drawerOpen;
        if (getDrawerUtils().shouldChangeActionBarForDrawer()) {

            if(getSupportActionBar() != null ) {
                getSupportActionBar().setDisplayShowTitleEnabled(animate);
                getSupportActionBar().setDisplayUseLogoEnabled(drawerOpen);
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
        return 0;
    }



    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();

        // Listening only while resumed means a completion that arrives while paused is not
        // delivered here, so it cannot clear the indicator.
        LocalBroadcastManager.getInstance(this).registerReceiver(ftmLoadedBroadcastReceiver,
                new IntentFilter(FtmService.ACTION_UPDATE_ALL_FTMS_COMPLETED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(ftmLoadedBroadcastReceiver);
    }

     /**
      * The broadcast's contents are ignored: any completion of the FTM update simply ends the
      * refreshing state.
      */
     private final BroadcastReceiver ftmLoadedBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                onRefreshingStateChanged(false);
            }
    };


    @Override
    protected void requestDataRefresh() {
        // Starts the service explicitly by class with the update-all action; the result comes back
        // only through the completion broadcast handled above.
        context.startService(new Intent(FtmService.ACTION_UPDATE_ALL_FTMS)
                .setClass(context, FtmService.class));
    }
}
