/*
 * Gives each screen the same start-up gate and chrome. onCreate may redirect to the welcome screen
 * and finish, so subclass onCreate code has to stop when isFinishing() is true, as
 * SimpleSinglePaneActivity does. onPostCreate then builds the drawer from the parallel resource
 * arrays and hooks up the swipe-refresh layout, each only when the content view contains it.
 * Subclasses choose their drawer item through getSelfNavDrawerItem and feed refresh state through
 * requestDataRefresh and onRefreshingStateChanged. The static helpers carry an intent's data and
 * extras into fragment arguments and back.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.NavdrawerItemBinding;
import sk.valvalin.mobile.android.slovris.fcm.FcmSingleton;
import sk.valvalin.mobile.android.slovris.fcm.ServerUtilities;
import sk.valvalin.mobile.android.slovris.sync.SyncHelper;
import sk.valvalin.mobile.android.slovris.ui.widget.MultiSwipeRefreshLayout;
import sk.valvalin.mobile.android.slovris.utils.LangUtils;
import sk.valvalin.mobile.android.slovris.utils.PlayServicesUtils;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

/**
 * Base of the app's screens: with Play services, the first screen sets up push registration; the
 * first start then goes to the welcome screen; later starts apply the saved language and set up the
 * sync account. It owns the navigation drawer and the swipe to refresh of the screen's layout.
 */
public class BaseActivity extends AppCompatActivity implements MultiSwipeRefreshLayout.CanChildScrollUpCallback {

    // The drawer's items, in the order of getSelfNavDrawerItem()
    private static final int[] NAVDRAWER_TITLE_RES_ID = {
            R.string.navdrawer_item_noticies, R.string.navdrawer_item_gauges, R.string.navdrawer_item_icem,
            R.string.navdrawer_item_werm, R.string.navdrawer_item_meteo, R.string.navdrawer_item_regime,
            R.string.navdrawer_item_map, R.string.navdrawer_item_settings, R.string.navdrawer_item_policy};
    /**
     * Same length and order as the titles: drawer item i uses index i of both arrays and of
     * screens in onNavDrawerItemClicked.
     */
    private static final int[] NAVDRAWER_ICON_RES_ID = {
            R.drawable.ic_drawer_fairway, R.drawable.ic_drawer_gauges, R.drawable.ic_drawer_icem,
            R.drawable.ic_drawer_werm, R.drawable.ic_drawer_meteo, R.drawable.ic_drawer_regime,
            R.drawable.ic_drawer_map, R.drawable.ic_drawer_settings, R.drawable.ic_drawer_policy};

    /**
     * Set to this at the start of onCreate, so subclasses can use it from then on.
     */
    protected Context context;

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private MultiSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * An inner-class instance, so its methods read this activity's drawer and action bar.
     */
    private final DrawerUtils mDrawerUtils = new DrawerUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // push is set up once for the app's process, by the first screen that starts, off the main
        // thread (it may unregister over the network); the action is set under the lock together with
        // init, so a token that onNewToken hands over meanwhile is registered
        if (FcmSingleton.getInstance() == null && PlayServicesUtils.checkGooglePlayServices(this)) {
            // The application context outlives this activity, so neither the thread nor the
            // registration action holds on to the screen.
            final Context appContext = getApplicationContext();
            new Thread(() -> {
                synchronized (FcmSingleton.fcmSingletonLock) {
                    // Checked again under the lock, because two screens can both pass the outer
                    // check before either thread runs; only the first thread to take the lock
                    // initializes.
                    if (FcmSingleton.getInstance() == null) {
                        FcmSingleton.init(appContext);
                        FcmSingleton.getInstance().setRegistrationAction(token -> ServerUtilities.register(appContext, token));
                    }
                }
            }).start();
        }
        // Runs after the push set-up, so push is set up even on the first launch that goes to the
        // welcome screen.
        if (!PrefUtils.isWelcomeDone(this)) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            // Returning here keeps the saved language and the sync account from being set up for a
            // screen that is closing.
            return;
        }
        LangUtils.updateLanguage(this, null);
        SyncHelper.createSyncAccount(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate because a subclass calls setContentView in its own onCreate, after
        // super.onCreate returns; only then can the drawer and refresh views be found.
        setupNavDrawer();
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // On layouts without this view there is no pull to refresh, and onRefreshingStateChanged
        // does nothing.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                    R.color.refresh_progress_3, R.color.refresh_progress_4);
            mSwipeRefreshLayout.setOnRefreshListener(this::requestDataRefresh);
            // The activity answers whether the child can scroll up; the default answer is false,
            // so a pull anywhere refreshes unless a subclass overrides
            // canSwipeRefreshChildScrollUp.
            mSwipeRefreshLayout.setCanChildScrollUpCallback(this);
        }
    }

    private void setupNavDrawer() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Screens without a drawer skip all drawer set-up and leave mDrawerToggle null, which
        // onOptionsItemSelected checks.
        if (mDrawerLayout == null) {
            return;
        }
        // Each drawer event calls the toggle's own handling first, keeping its icon in step, and
        // then the subclass hook.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                onNavDrawerSlide(slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                onNavDrawerStateChanged(true, false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                onNavDrawerStateChanged(false, false);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // isAnimating is true while the drawer is dragged or settling and false when idle;
                // isOpen is read at that moment.
                onNavDrawerStateChanged(isNavDrawerOpen(), newState != DrawerLayout.STATE_IDLE);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Brings the toggle's icon in line with whether the drawer is already open, for example
        // after the drawer was restored open.
        mDrawerToggle.syncState();

        // Rows are added in array order, each inflated and attached straight into this container.
        ViewGroup items = findViewById(R.id.navdrawer_items_list);
        for (int i = 0; i < NAVDRAWER_TITLE_RES_ID.length; i++) {
            // Copied to a final local so each click listener captures its own index rather than
            // the loop variable.
            final int item = i;
            NavdrawerItemBinding binding = NavdrawerItemBinding.inflate(getLayoutInflater(), items, true);
            // At most one row is marked, and none when getSelfNavDrawerItem returns -1.
            boolean selected = item == getSelfNavDrawerItem();
            binding.title.setText(NAVDRAWER_TITLE_RES_ID[item]);
            binding.title.setTextColor(ContextCompat.getColor(this,
                    selected ? R.color.navdrawer_text_color_selected : R.color.navdrawer_text_color));
            binding.icon.setImageResource(NAVDRAWER_ICON_RES_ID[item]);
            binding.getRoot().setSelected(selected);
            binding.getRoot().setOnClickListener(v -> onNavDrawerItemClicked(item));
        }
    }

    private void onNavDrawerItemClicked(int item) {
        // The drawer closes on every click, including a click on the current screen's item, which
        // then does nothing more.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        if (item == getSelfNavDrawerItem()) {
            return;
        }
        // The map entry is resolved at click time through UIUtils.getMapActivityClass. The order
        // must match the title and icon arrays; index 6, for example, is the map in all three.
        final Class<?>[] screens = {NoticiesActivity.class, GaugesActivity.class, IcemActivity.class,
                WermActivity.class, MeteoActivity.class, RegimeActivity.class, UIUtils.getMapActivityClass(this),
                SettingsActivity.class, PolicyActivity.class};
        startActivity(new Intent(this, screens[item]));
        // Finishing the current screen means each drawer jump replaces it instead of stacking
        // screens.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button only on screens with a drawer; on other screens the
        // item goes to the default handling.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The drawer item of this screen; one that matches no item, such as -1, marks none.
     */
    protected int getSelfNavDrawerItem() {
        return -1;
    }

    protected void onNavDrawerStateChanged(boolean isOpen, boolean isAnimating) {
    }

    protected void onNavDrawerSlide(float offset) {
    }

    protected boolean isNavDrawerOpen() {
        // False on screens without a drawer.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    protected DrawerUtils getDrawerUtils() {
        return mDrawerUtils;
    }

    /**
     * Called by a pull on the screen's MultiSwipeRefreshLayout.
     */
    protected void requestDataRefresh() {
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Override to return true while a subclass's list is scrolled down, so that pulling
        // scrolls the list instead of refreshing.
        return false;
    }

    protected void onRefreshingStateChanged(boolean refreshing) {
        // Subclasses call this to show or hide the spinner; it does nothing on layouts without the
        // refresh view.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * A fragment's arguments from an intent: its data under "_uri" and all its extras.
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        // A null intent yields an empty bundle, not null.
        if (intent == null) {
            return arguments;
        }
        if (intent.getData() != null) {
            // The intent's data Uri is stored under _uri, where fragmentArgumentsToIntent reads it
            // back.
            arguments.putParcelable("_uri", intent.getData());
        }
        if (intent.getExtras() != null) {
            // Extras are copied after _uri, so an extra that is itself named _uri replaces the
            // data Uri.
            arguments.putAll(intent.getExtras());
        }
        return arguments;
    }

    public static Intent fragmentArgumentsToIntent(Bundle arguments) {
        Intent intent = new Intent();
        if (arguments == null) {
            return intent;
        }
        // A bundle without _uri leaves the new intent's data unset.
        Uri data = arguments.getParcelable("_uri");
        if (data != null) {
            intent.setData(data);
        }
        intent.putExtras(arguments);
        // putExtras also copied _uri; removing it leaves only the original extras, so {_uri, id=5}
        // gives data _uri and extras {id=5}.
        intent.removeExtra("_uri");
        return intent;
    }

    /**
     * The action bar as the drawer uses it.
     */
    public class DrawerUtils {

        /**
         * Shows the drawer's button on the screen's action bar, where it has one.
         */
        public boolean trySetActionBar() {
            // On screens without an action bar, this returns false and leaves everything
            // unchanged.
            if (getSupportActionBar() == null) {
                return false;
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            return true;
        }

        /**
         * Whether the action bar shows the drawer's state: it does on screens with a drawer.
         */
        public boolean shouldChangeActionBarForDrawer() {
            // Both are needed: a drawer with no action bar has nothing to change.
            return mDrawerLayout != null && getSupportActionBar() != null;
        }
    }
}
