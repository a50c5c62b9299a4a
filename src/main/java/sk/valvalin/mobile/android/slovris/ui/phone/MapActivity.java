/*
 * Hosts the map screen and makes sure the map expansion file is on disk before showing it.
 * onCreate runs postCreateStuff. If the file already exists with the expected size, MapFragment is
 * shown at once. Otherwise the expansion downloader library starts ExpansionDownloaderService, a
 * progress dialog appears, and a client stub is created; the lifecycle methods connect that stub,
 * which then delivers progress and state callbacks. Completion swaps in the fragment, while
 * failure shows an error dialog that closes the activity. Separately, the action bar colour
 * follows the navigation drawer slide, and the bar is hidden while the back stack holds exactly
 * one entry.
 */
package sk.valvalin.mobile.android.slovris.ui.phone;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.util.Log;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.File;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ActivityMapBinding;
import sk.valvalin.mobile.android.slovris.service.ExpansionDownloaderService;
import sk.valvalin.mobile.android.slovris.ui.BaseActivity;
import sk.valvalin.mobile.android.slovris.ui.MapFragment;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;

/**
 * Activity which hosts {@link MapFragment} and downloads the map expansion file when it is missing.
 */
public class MapActivity extends BaseActivity
        implements IDownloaderClient, MapFragment.Callbacks {

    private static final String TAG = LogUtils.makeLogTag(MapActivity.class);

    /**
     * Boolean intent extra. When true, no drawer item is marked as selected and Up finishes this
     * activity.
     */
    public static final String EXTRA_DETACHED_MODE = "sk.valvalin.mobile.android.slovris.EXTRA_DETACHED_MODE";

    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final String SCREEN_LABEL = "Map";
    /**
     * Colour blended from when the drawer is closed (offset 0); mActionBarOnColor is the colour
     * when it is fully open (offset 1).
     */
    private int mActionBarOffColor;
    private int mActionBarOnColor;
    /**
     * A single drawable that onNavDrawerSlide recolours in place and then reassigns to the action
     * bar.
     */
    private ColorDrawable mActionBarBgDrawable;
    private boolean neverAskForPermissionAgain = false;
    /**
     * Keeps the creation bundle so a permission result can rerun postCreateStuff with the same
     * state.
     */
    private Bundle savedInstanceBack;
    /**
     * True while the fragment back stack has exactly one entry; updateActionBarNavigation hides
     * the action bar then.
     */
    private boolean mPopupVisible = false;

    private IDownloaderService mRemoteService;
    private ProgressDialog mDownloadProgressDialog;
    /**
     * Non-null only after a download was started in postCreateStuff, so the connect and disconnect
     * calls in the lifecycle methods do nothing when the file was already present.
     */
    private IStub mDownloaderClientStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class may already have finished the activity, so no layout is inflated and no
        // download logic runs.
        if (isFinishing()) return;
        ActivityMapBinding b = ActivityMapBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        LogUtils.LOGD("Tracker", SCREEN_LABEL);
        overridePendingTransition(0, 0);

        mActionBarOffColor = ContextCompat.getColor(getApplicationContext(), R.color.translucent_actionbar_background);
        mActionBarOnColor = ContextCompat.getColor(getApplicationContext(), R.color.theme_primary);
        mActionBarBgDrawable = new ColorDrawable(mActionBarOffColor);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(mActionBarBgDrawable);
        }

        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        mPopupVisible = getSupportFragmentManager().getBackStackEntryCount() == 1;
                        updateActionBarNavigation();
                    }
                });
        // Applies the initial state before any back-stack change fires the listener.
        updateActionBarNavigation();
        savedInstanceBack = savedInstanceState;
        postCreateStuff(savedInstanceState);
    }

    private void postCreateStuff(Bundle savedInstanceState) {

        // Fast path: the fragment is shown and no service or dialog is created.
        if (mapExpansionDelivered()) {
            showMapFragment(savedInstanceState);
            return;
        }
        try {
            Intent launchIntent = getIntent();
            // Notification target: NEW_TASK with CLEAR_TOP brings an existing instance to the top
            // instead of stacking a new one, and the launch action and categories are copied onto
            // it.
            Intent intentToLaunchThisActivityFromNotification = new Intent(
                    this, MapActivity.class);
            intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());

            if (launchIntent.getCategories() != null) {
                for (String category : launchIntent.getCategories()) {
                    intentToLaunchThisActivityFromNotification.addCategory(category);
                }
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates any earlier pending
            // intent for this target. Android 12 and later require an explicit mutability flag.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this, 0,
                    intentToLaunchThisActivityFromNotification,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            );

            LogUtils.LOGD(TAG, "Start the download service");

            int startResult = DownloaderClientMarshaller
                    .startDownloadServiceIfRequired(
                            this,
                            pendingIntent,
                            ExpansionDownloaderService.class
                    );
            // The library can still report that nothing is needed, so the fragment is shown here
            // just as on the fast path.
            if (startResult == DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
                LogUtils.LOGD(TAG, "No download required");
                showMapFragment(savedInstanceState);
                return;
            } else {
                // Should this be done here? Or should we create the folder and download elsewhere?
                if (!getObbDir().exists()) {
                    // A failure is only logged; the following file creation then fails and is
                    // caught below.
                    if (!getObbDir().mkdirs()) {
                        Log.w(TAG, "Unable to create " + getObbDir().getAbsolutePath());
                    }
                }

                // Path of the main expansion file for Config.MAPS_VERSION inside the OBB
                // directory. An empty file is created there if absent.
                File file = new File(getObbDir(), Helpers.getExpansionAPKFileName(this, true, Config.MAPS_VERSION));

                if (!file.exists()) {
                    if (!file.createNewFile()) {
                        Log.w(TAG, "Unable to create " + file.getAbsolutePath());
                    }
                }

                LogUtils.LOGD(TAG, "initialize activity to show progress");
                // Created here so onStart and onResume, which run after onCreate, can connect it
                // to the service.
                mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this,
                        ExpansionDownloaderService.class);

                mDownloadProgressDialog = new ProgressDialog(this);
                mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mDownloadProgressDialog.setMessage(getResources().getString(R.string.downloading_map_asset));
                // Not cancelable, so it stays until onDownloadStateChanged dismisses it on
                // completion or failure.
                mDownloadProgressDialog.setCancelable(false);
                mDownloadProgressDialog.show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The library start call can throw this; in both catch branches the activity stays
            // open with no fragment shown.
            LogUtils.LOGE(TAG, "Cannot find own package! MAYDAY!");
            Log.w(TAG, "postCreateStuff: PackageManager.NameNotFoundException", e);
        } catch (Throwable e) {
            LogUtils.LOGE(TAG, e.getMessage());
            Log.w(TAG, "postCreateStuff: Throwable", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Stops at the first granted permission and reruns setup once. For each denied one, setup
        // reruns if the system will show no more rationale or if it is WRITE_EXTERNAL_STORAGE. So
        // two denied permissions can rerun it twice.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                postCreateStuff(savedInstanceBack);
                return;
            }
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                neverAskForPermissionAgain = true;
                postCreateStuff(savedInstanceBack);
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                postCreateStuff(savedInstanceBack);
            }
        }
    }

    protected void showMapFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would duplicate it. The fragment's arguments come from the launch intent.
        if (savedInstanceState == null) {
            final MapFragment fragment = MapFragment.newInstance();
            fragment.setArguments(intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, fragment).commit();
        }
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Refreshes once more after the base class finishes post-create work, so the drawer state
        // read here is current.
        updateActionBarNavigation();
    }

    private void updateActionBarNavigation() {
        final boolean drawerOpen = isNavDrawerOpen();
        final boolean showTitle = !drawerOpen;

        if (getSupportActionBar() == null) return;
        // The title is hidden while the drawer is open, but only when the drawer utilities ask for
        // action bar changes.
        if (getDrawerUtils().shouldChangeActionBarForDrawer()) {
            getSupportActionBar().setDisplayShowTitleEnabled(showTitle);
            getSupportActionBar().setDisplayUseLogoEnabled(drawerOpen);
        }
        if (mPopupVisible) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }
    }

    protected void onNavDrawerStateChanged(final boolean isOpen, final boolean isAnimating) {
        super.onNavDrawerStateChanged(isOpen, isAnimating);
        updateActionBarNavigation();
    }

    @Override
    protected void onNavDrawerSlide(float offset) {
        super.onNavDrawerSlide(offset);
        // Blends each ARGB channel linearly from the off to the on colour, truncating toward zero.
        // Example: off alpha 64, on alpha 255, offset 0.5 gives 64 + (int)(191 × 0.5) = 159.
        mActionBarBgDrawable.setColor(Color.argb(
                Color.alpha(mActionBarOffColor) +
                        (int) ((Color.alpha(mActionBarOnColor) - Color.alpha(mActionBarOffColor)) * offset),
                Color.red(mActionBarOffColor) +
                        (int) ((Color.red(mActionBarOnColor) - Color.red(mActionBarOffColor)) * offset),
                Color.green(mActionBarOffColor) +
                        (int) ((Color.green(mActionBarOnColor) - Color.green(mActionBarOffColor)) * offset),
                Color.blue(mActionBarOffColor) +
                        (int) ((Color.blue(mActionBarOnColor) - Color.blue(mActionBarOffColor)) * offset)));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(mActionBarBgDrawable);
        }
    }

    @Override
    protected int getSelfNavDrawerItem() {
        boolean isDetached = getIntent().getBooleanExtra(EXTRA_DETACHED_MODE, false);
        // A detached launch returns -1, otherwise 6.
        return isDetached ? -1 : 6;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean isDetached = getIntent().getBooleanExtra(EXTRA_DETACHED_MODE, false);
        // Up finishes only in detached mode, and the item is still passed to the superclass.
        if (isDetached && item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    boolean mapExpansionDelivered() {
        // True only when the main expansion file for MAPS_VERSION exists with exactly
        // MAPS_FILE_SIZE bytes; the final false keeps a mismatched file rather than deleting it.
        return Helpers.doesFileExist(this, Helpers.getExpansionAPKFileName(this, true, Config.MAPS_VERSION), Config.MAPS_FILE_SIZE, false);
    }

    @Override
    public void onStart() {
        // Connects in both onStart and onResume; only onStop disconnects.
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
        // Wraps the service messenger, then hands the service this client's messenger so progress
        // and state updates reach this activity.
        mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }

    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {
        // Multiplies before dividing so small fractions do not truncate to 0. Example: 30,000,000
        // of 120,000,000 bytes gives 3,000,000,000 / 120,000,000 = 25.
        long totalProgress = ((progress.mOverallProgress * 100L) / progress.mOverallTotal);
        LogUtils.LOGD(TAG, "DownloadProgress:" + totalProgress + "%");
        mDownloadProgressDialog.setProgress((int) totalProgress);
    }

    @Override
    public void onDownloadStateChanged(int newState) {
        LogUtils.LOGD(TAG, "DownloadStateChanged : " + getString(Helpers.getDownloaderStringResourceIDFromState(newState)));
        switch (newState) {

            case IDownloaderClient.STATE_DOWNLOADING:
                LogUtils.LOGD(TAG, "Downloading...");
                break;

            case IDownloaderClient.STATE_COMPLETED:
                mDownloadProgressDialog.dismiss();
                // Passing null ensures the fragment is always added, whatever bundle the activity
                // was created with.
                showMapFragment(null);
                break;

            case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
                // A pause requested by the user is resumed straight away.
                mRemoteService.requestContinueDownload();
                break;

            case IDownloaderClient.STATE_FAILED:
            case IDownloaderClient.STATE_FAILED_CANCELED:
            case IDownloaderClient.STATE_FAILED_FETCHING_URL:
            case IDownloaderClient.STATE_FAILED_SDCARD_FULL:
            case IDownloaderClient.STATE_FAILED_UNLICENSED:
                // Every failure state shows the same message with the numeric state appended, and
                // its only button finishes the activity.
                mDownloadProgressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.error));
                builder.setMessage(getResources().getString(R.string.map_download_failed) + "(" + newState + ")");
                builder.setNeutralButton(getResources().getString(R.string.close), (dialog, which) -> finish());
                builder.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onMarkerSelected(String uuid, String name, Uri uri) {
        // Opens the selected marker's URI with whichever app handles ACTION_VIEW; uuid and name
        // are not used.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
