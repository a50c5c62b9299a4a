/*
 * Hosts a detail screen that, when the theme's isFloatingWindow attribute resolves to a nonzero
 * value, sizes its window as a fixed-size panel over a dimmed background, and treats the Home
 * button as a back press. Subclasses supply the content pane through onCreatePane.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import sk.valvalin.mobile.android.slovris.R;

public class DetailActivity extends SimpleSinglePaneActivity {

    public DetailActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so the action bar request
        // and the floating setup both run ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        if (shouldBeFloatingWindow()){
            setupFloatingWindow();
        }
        super.onCreate(savedInstanceState);
    }

    private void setupFloatingWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getResources().getDimensionPixelSize(R.dimen.details_floating_width);
        params.height = getResources().getDimensionPixelSize(R.dimen.details_floating_height);
        params.alpha = 1.0f;
        params.dimAmount = 0.7f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(params);
    }

    private boolean shouldBeFloatingWindow() {
        Resources.Theme theme = getTheme();
        TypedValue floatingAttr = new TypedValue();
        // Returns false when there is no theme, when the attribute is absent from the theme, or
        // when its resolved boolean data is zero.
        return theme != null && theme.resolveAttribute(R.attr.isFloatingWindow, floatingAttr, true) && (floatingAttr.data != 0);

    }

    /**
     * Handle Home buttons.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home is handled as a back press rather than as up navigation to a parent.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getSelfNavDrawerItem() {
        return Integer.MAX_VALUE; // Not a part of the drawer
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }
}
