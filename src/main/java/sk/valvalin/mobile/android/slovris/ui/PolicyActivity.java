/*
 * Shows the privacy policy by loading a per-language HTML asset into a WebView. The action bar
 * shows the policy title with Up enabled. While the navigation drawer is open, the title is hidden
 * and the logo shown instead.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.os.Bundle;
import android.util.Log;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ActivityPolicyBinding;
import sk.valvalin.mobile.android.slovris.utils.LangUtils;

public class PolicyActivity extends BaseActivity {

    private static final String TAG = PolicyActivity.class.getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // The base onCreate may have finished the activity already; returning avoids inflating a
        // layout that is never shown.
        if (isFinishing()) {
            return;
        }
        final ActivityPolicyBinding binding = ActivityPolicyBinding.inflate(super.getLayoutInflater());
        super.setContentView(binding.getRoot());
        getDrawerUtils().trySetActionBar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_policy);
        } else {
            // Without an action bar the title and Up arrow are skipped and only an error is
            // logged; the page still loads.
            Log.e(TAG, "onCreate: getSupportActionBar() = null");
        }
        // Passing zero for both resources turns off the transition animation into this screen.
        overridePendingTransition(0, 0);

        // Picks a per-language asset, e.g. language "en" gives privacy_policy_en.html; a language
        // that is not supported gets the English page, as the code lists do.
        String url = "file:///android_asset/privacy_policy_" + LangUtils.supportedLanguage(this) + ".html";
        Log.d(TAG, "onCreate: " + url);

        binding.webView.loadUrl(url);
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return 8;
    }

    @Override
    protected void onNavDrawerStateChanged(boolean isOpen, boolean isAnimating) {
        super.onNavDrawerStateChanged(isOpen, isAnimating);
        Log.d(TAG, "onNavDrawerStateChanged");

        // Title and logo swap with the drawer state, and only when the drawer utilities say the
        // action bar should follow the drawer.
        final boolean drawerOpen = isNavDrawerOpen();

        final boolean animate = !drawerOpen;
        if (getDrawerUtils().shouldChangeActionBarForDrawer()) {

            if(getSupportActionBar() != null ) {
                getSupportActionBar().setDisplayShowTitleEnabled(animate);
                getSupportActionBar().setDisplayUseLogoEnabled(drawerOpen);
            }

        }
    }
}
