/*
 * Shows a map fragment in one pane and, beside or below it, a detail pane whose fragment changes
 * each time a map marker is picked. On creation it checks for the map expansion file and, if the
 * file is missing, starts the expansion downloader and shows a progress dialog. The downloader
 * callbacks then update that dialog, resume a paused download, show an error, or add the map
 * fragment once the download completes. Detail fragments go onto the fragment back stack; when the
 * stack empties, the back-stack listener hides the detail pane and refreshes the breadcrumbs.
 * Sliding the navigation drawer blends the action bar background between two colours.
 */
package sk.valvalin.mobile.android.slovris.ui.tablet;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.File;
import java.util.Set;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ActivityMapBinding;
import sk.valvalin.mobile.android.slovris.service.ExpansionDownloaderService;
import sk.valvalin.mobile.android.slovris.ui.BaseActivity;
import sk.valvalin.mobile.android.slovris.ui.GaugeDetailFragment;
import sk.valvalin.mobile.android.slovris.ui.IcemDetailFragment;
import sk.valvalin.mobile.android.slovris.ui.MapFragment;
import sk.valvalin.mobile.android.slovris.ui.NoticiesDetailFragment;
import sk.valvalin.mobile.android.slovris.ui.WermDetailFragment;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

/**
 * Acts as the downloader client, the back-stack listener and the map fragment's marker callback,
 * so download state, detail fragments and breadcrumbs all pass through this one activity.
 */
public class MapMultiPaneActivity extends BaseActivity implements IDownloaderClient,
        FragmentManager.OnBackStackChangedListener, MapFragment.Callbacks {
    private static final String TAG = LogUtils.makeLogTag(MapMultiPaneActivity.class);
    private static final String SCREEN_LABEL = "Map";
    /**
     * When this boolean extra is true, no drawer item is marked as selected, and the home button
     * finishes the activity.
     */
    public static final String EXTRA_DETACHED_MODE =
            "sk.valvalin.mobile.android.slovris.EXTRA_DETACHED_MODE";
    private ActivityMapBinding binding;
    private ColorDrawable mActionBarBgDrawable;
    private int mActionBarOffColor;
    private int mActionBarOnColor;
    private ProgressDialog mDownloadProgressDialog;
    private IDownloaderService mRemoteService;
    private IStub mDownloaderClientStub;
    private MapFragment mMapFragment;
    private String mSelectedName;
    /**
     * True only while clearBackStack(true) is popping entries; it makes onBackStackChanged ignore
     * those pops.
     */
    private boolean mPauseBackStackWatcher = false;
    private boolean mPopupVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is stored so later code can reach optional views; breadcrumbs, closeButton
        // and mapDetailSpacer are null-checked because they may be absent from the inflated
        // layout.
        super.setContentView((binding = ActivityMapBinding.inflate(getLayoutInflater())).getRoot());

        getDrawerUtils().trySetActionBar();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
        if (binding.breadcrumbs != null) {
            binding.breadcrumbs.setActivity(this);
        }
        // The downloader is set up only when the expansion file is missing or does not have the
        // expected size.
        if (!mapExpansionDelivered()) {
            try {
                // Build PendingIntent used to open this activity from Downloader UI.
                final Intent launchIntent = getIntent();
                final Intent intent = new Intent(this, MapMultiPaneActivity.class);
                // The new intent copies the action and categories of the launching intent, so the
                // downloader can reopen this activity the same way it was first opened.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(launchIntent.getAction());
                final Set<String> categories = launchIntent.getCategories();
                if (categories != null) {
                    for (String category : categories) {
                        intent.addCategory(category);
                    }
                }
                // FLAG_IMMUTABLE stops the holder of the PendingIntent from changing it, and newer
                // Android versions require an explicit mutability flag.
                final PendingIntent pendingIntent = PendingIntent.getActivity(
                        this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Request to download the expansion file. The download
                // will start if required.
                String TAG = MapMultiPaneActivity.TAG;
                LogUtils.LOGV(TAG, "Start the download service");
                final int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired
                        (this, pendingIntent, ExpansionDownloaderService.class);

                // Any other result means a licence check or a download has been started, so
                // progress UI is needed.
                if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {

                    //Create destination directories if not exists.
                    if (!this.getObbDir().exists()) {
                        // Failure is only logged; the code still goes on to create the expansion
                        // file.
                        if (!this.getObbDir().mkdirs()) {
                            Log.w(TAG, "Unable to create " + this.getObbDir().getAbsolutePath());
                        }
                    }
                    // The name is that of the main expansion file for Config.MAPS_VERSION, inside
                    // the OBB directory; if it is missing, an empty file is created, and a failure
                    // there is also only logged.
                    final File expansionFile = new File(
                            this.getObbDir(),
                            Helpers.getExpansionAPKFileName(this, true, Config.MAPS_VERSION));
                    if (!expansionFile.exists()) {
                        if (!expansionFile.createNewFile()) {
                            Log.w(TAG, "Unable to create " + expansionFile.getAbsolutePath());
                        }
                    }

                    // Download already in progress, or new download started

                    LogUtils.LOGV(TAG, "initialize activity to show progress");
                    // The stub exists only when a licence check or download is required. onStart,
                    // onResume and onStop all skip the downloader when it is null. onStart runs
                    // after onCreate and connects it.
                    mDownloaderClientStub = DownloaderClientMarshaller.CreateStub
                            (this, ExpansionDownloaderService.class);
                    // The dialog cannot be cancelled by the user; it is dismissed only in
                    // onDownloadStateChanged, on a failure state or on completion.
                    mDownloadProgressDialog = new ProgressDialog(this);
                    mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mDownloadProgressDialog.setMessage(getResources().getString(R.string.downloading_map_asset));
                    mDownloadProgressDialog.setCancelable(false);
                    mDownloadProgressDialog.show();

                } else {
                    LogUtils.LOGV(TAG, "No download required");
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.LOGE(TAG, "Cannot find own package! MAYDAY!");
                e.printStackTrace();
            } catch (Exception e) {
                LogUtils.LOGE(TAG, e.getMessage());
                e.printStackTrace();
            }
        }

        // The lookup by the "map" tag stops a second map fragment from being added after the
        // activity is recreated; onDownloadStateChanged uses the same tag.
        mMapFragment = (MapFragment) fragmentManager.findFragmentByTag("map");
        if (mMapFragment == null) {
            mMapFragment = MapFragment.newInstance();
            mMapFragment.setArguments(intentToFragmentArguments(getIntent()));
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container_map, mMapFragment, "map")
                    .commit();
        }
        if (binding.closeButton != null) {
            binding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing false keeps the back-stack watcher active, so onBackStackChanged
                    // hides the detail pane once the last entry is popped.
                    clearBackStack(false);
                }
            });
        }
        updateBreadCrumbs();
        // Applies the orientation-dependent popup layout once at start-up, because this method
        // otherwise runs only on later configuration changes.
        onConfigurationChanged(getResources().getConfiguration());
        LogUtils.LOGD("Tracker", SCREEN_LABEL);
        overridePendingTransition(0, 0);
        mActionBarOffColor = ContextCompat.getColor(getApplicationContext(),
                R.color.translucent_actionbar_background);
        mActionBarOnColor = ContextCompat.getColor(getApplicationContext(),
                R.color.theme_primary);
        // One drawable is kept and recoloured by onNavDrawerSlide instead of creating a new one on
        // each slide event.
        mActionBarBgDrawable = new ColorDrawable(mActionBarOffColor);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(mActionBarBgDrawable);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        updateActionBarNavigation();
    }


    /**
     * If the drawer utilities ask for it, the title is shown while the drawer is closed and the
     * logo while it is open.
     */
    private void updateActionBarNavigation() {
        boolean navDrawerOpen = isNavDrawerOpen();
        boolean nonDrawerActionBarMode = !navDrawerOpen;
        if (getDrawerUtils().shouldChangeActionBarForDrawer()) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(nonDrawerActionBarMode);
                getSupportActionBar().setDisplayUseLogoEnabled(navDrawerOpen);
            }
        }
    }

    @Override //called from BaseActivity
    protected void onNavDrawerStateChanged(boolean isOpen, boolean isAnimating) {
        super.onNavDrawerStateChanged(isOpen, isAnimating);
        updateActionBarNavigation();
    }

    @Override
    protected void onNavDrawerSlide(float offset) {
        super.onNavDrawerSlide(offset);
        // Each ARGB channel is interpolated linearly from the off colour to the on colour by the
        // slide offset. For example, an off alpha of 128, an on alpha of 255 and an offset of 0.5
        // give 128 + (int)(0.5 * 127) = 191.
        final int a = Color.alpha(mActionBarOffColor) +
                (int) (offset * (Color.alpha(mActionBarOnColor) - Color.alpha(mActionBarOffColor)));
        final int r = Color.red(mActionBarOffColor) +
                (int) (offset * (Color.red(mActionBarOnColor) - Color.red(mActionBarOffColor)));
        final int g = Color.green(mActionBarOffColor) +
                (int) (offset * (Color.green(mActionBarOnColor) - Color.green(mActionBarOffColor)));
        final int b = Color.blue(mActionBarOffColor) +
                (int) (offset * (Color.blue(mActionBarOnColor) - Color.blue(mActionBarOffColor)));
        mActionBarBgDrawable.setColor(Color.argb(a, r, g, b));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(mActionBarBgDrawable);
        }
    }

    @Override
    protected int getSelfNavDrawerItem() {
        // -1: no item selected, 6: map item
        return getIntent().getBooleanExtra(EXTRA_DETACHED_MODE, false) ?
                -1 : 6;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the popup sits at the end side, with zero width and full height, and its
        // top margin adds the action bar height; in portrait it sits at the bottom, with full
        // width and zero height.
        boolean isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (binding.mapDetailSpacer != null) {
            binding.mapDetailSpacer.setOrientation(isLand ?
                    LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            binding.mapDetailSpacer.setGravity(
                    isLand ? Gravity.END : Gravity.BOTTOM);
        }
        View popup = findViewById(R.id.map_detail_popup);
        LinearLayout.LayoutParams popupParams = (LinearLayout.LayoutParams)
                popup.getLayoutParams();
        popupParams.width = isLand ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
        popupParams.height = !isLand ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
        popupParams.topMargin = getResources().
                getDimensionPixelSize(R.dimen.multipane_half_padding) +
                (isLand ? UIUtils.calculateActionBarSize(this) : 0);
        popup.setLayoutParams(popupParams);
        popup.requestLayout();
    }

    /**
     * Pops entries one at a time with popBackStackImmediate until the count reaches zero. With
     * lock set, the watcher flag stays true during every pop, so onBackStackChanged does nothing
     * until the stack is empty.
     */
    private void clearBackStack(boolean lock) {
        if (lock) mPauseBackStackWatcher = true;
        FragmentManager fmManager = getSupportFragmentManager();
        while (fmManager.getBackStackEntryCount() > 0) {
            fmManager.popBackStackImmediate();
        }
        if (lock) mPauseBackStackWatcher = false;
    }

    @Override
    public void onBackStackChanged() {
        // While paused, neither the detail pane nor the breadcrumbs are updated.
        if (mPauseBackStackWatcher) return;
        FragmentManager fmManager = getSupportFragmentManager();
        if (fmManager.getBackStackEntryCount() == 0) {
            showDetailPane(false);
        }
        updateBreadCrumbs();
    }

    /**
     * Visibility is set on the spacer, which holds the detail popup, and only when it differs from
     * the requested state.
     */
    private void showDetailPane(boolean show) {
        View spacer = findViewById(R.id.map_detail_spacer);
        boolean isVisible = spacer.getVisibility() == View.VISIBLE;
        if (show != isVisible) {
            spacer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The breadcrumb shows only mSelectedName, which is the section name of the last selected
     * marker type, with no parent title.
     */
    void updateBreadCrumbs() {
        if (binding.breadcrumbs != null) {
            binding.breadcrumbs.setParentTitle(null, null, null);
            binding.breadcrumbs.setTitle(mSelectedName, null);
        }
    }

    /**
     * Wraps the URI in an ACTION_VIEW intent so the fragment gets it through the same argument
     * conversion that the map fragment uses.
     */
    private void showDetails(Fragment fragment, Uri uri) {
        showDetailPane(true);
        fragment.setArguments(intentToFragmentArguments(
                new Intent(Intent.ACTION_VIEW, uri))
        );
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_detail, fragment)
                .addToBackStack(null)
                .commit();
        updateBreadCrumbs();
    }

    @Override
    public void onMarkerSelected(String markerTitle, String type, Uri uri) {
        // The name is reset first, so a marker of an unknown type leaves it empty; the fragment
        // then stays null, and neither the pane nor the back stack changes.
        mSelectedName = "";
        Fragment fragment = null;
        String title = markerTitle;
        // For example, a "gauge" marker opens GaugeDetailFragment under the water-level section
        // name and keeps markerTitle as its breadcrumb title.
        switch (type) {
            case "gauge":
                fragment = GaugeDetailFragment.newInstance(uri, false);
                mSelectedName = getString(R.string.waterLevel);
                break;
            case "werm":
                fragment = WermDetailFragment.newInstance(uri, false);
                mSelectedName = getString(R.string.weatherReport);
                // Only gauges keep the marker title as breadcrumb title. The other types show just
                // the section name.
                title = "";
                break;
            case "icem":
                fragment = IcemDetailFragment.newInstance(uri, false);
                mSelectedName = getString(R.string.icemTitle);
                title = "";
                break;
            case "ftm":
                fragment = NoticiesDetailFragment.newInstance(uri, false);
                mSelectedName = getString(R.string.noticeToSkipper);
                title = "";
                break;
        }

        if (fragment != null) {
            showDetailPane(true);
            // replace plus addToBackStack adds one entry per selection, so Back returns to the
            // previously shown detail, and popping the last entry hides the pane through
            // onBackStackChanged.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_detail, fragment)
                    .setBreadCrumbTitle(title)
                    .setBreadCrumbShortTitle(null)
                    .addToBackStack(null)
                    .commit();
            updateBreadCrumbs();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In detached mode the home button closes this activity; the item is still passed to the
        // superclass in every case.
        if (getIntent().getBooleanExtra(EXTRA_DETACHED_MODE, false)) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    break;
                default:
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks whether the map expansion file is present and has the expected size.
     *
     * @return true if it is present.
     */
    boolean mapExpansionDelivered() {
        // The final false argument asks the helper not to delete a file whose size does not match
        // Config.MAPS_FILE_SIZE.
        return Helpers.doesFileExist(this,
                Helpers.getExpansionAPKFileName(this, true, Config.MAPS_VERSION),
                Config.MAPS_FILE_SIZE,
                false);
    }

    @Override
    public void onStart() {
        // The stub connects here and again in onResume, and it disconnects in onStop, so the
        // service sends callbacks only while the activity is started.
        if (null != mDownloaderClientStub) {
            mDownloaderClientStub.connect(this);
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        if (null != mDownloaderClientStub) {
            mDownloaderClientStub.connect(this);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (null != mDownloaderClientStub) {
            mDownloaderClientStub.disconnect(this);
        }
        super.onStop();
    }

    @Override
    public void onServiceConnected(Messenger m) {
        // Builds a proxy to the download service and hands it this client's messenger, so the
        // service can send state and progress callbacks back.
        mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }

    @Override
    public void onDownloadStateChanged(int newState) {
        String TAG = MapMultiPaneActivity.TAG;
        // The log message is the downloader's own string resource for the new state.
        LogUtils.LOGV(TAG, "DownloadStateChanged : " + getString(Helpers.getDownloaderStringResourceIDFromState(newState)));
        switch (newState) {
            case IDownloaderClient.STATE_DOWNLOADING:
                LogUtils.LOGV(TAG, "Downloading...");
                break;
            case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
                // Resume a download that was paused by request.
                mRemoteService.requestContinueDownload();
                break;

            case IDownloaderClient.STATE_FAILED_CANCELED:
            case IDownloaderClient.STATE_FAILED:
            case IDownloaderClient.STATE_FAILED_FETCHING_URL:
            case IDownloaderClient.STATE_FAILED_UNLICENSED:
            case IDownloaderClient.STATE_FAILED_SDCARD_FULL:
                // Show the error; closing it finishes the activity.
                mDownloadProgressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.error));
                builder.setMessage(getResources().getString(R.string.map_download_failed));
                builder.setNeutralButton(getResources().getString(R.string.close),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                ).show();
                break;
            case IDownloaderClient.STATE_COMPLETED:
                mDownloadProgressDialog.dismiss();
                // Looks up the "map" tag again so that no second fragment is added when onCreate
                // already placed one.
                mMapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag("map");
                if (mMapFragment == null) {
                    mMapFragment = MapFragment.newInstance();
                    mMapFragment.setArguments(intentToFragmentArguments(getIntent()));
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container_map, mMapFragment, "map")
                            .commit();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {
        // Calculate the percentage
        long p = (progress.mOverallProgress * 100) / progress.mOverallTotal;
        LogUtils.LOGV(TAG, "DownloadProgress:" + p + "%");
        // The value fits in an int because the percentage lies between 0 and 100 while progress
        // does not exceed the total.
        mDownloadProgressDialog.setProgress((int) p);
    }
}
