/*
 * Puts the fragment a subclass supplies into a single container, once per fresh start, and gives
 * it the screen's intent as arguments.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ActivitySinglepaneEmptyBinding;

/**
 * A screen of one fragment, which gets the screen's intent as its arguments.
 */
public abstract class SimpleSinglePaneActivity extends BaseActivity {

    protected abstract Fragment onCreatePane();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's onCreate may have finished this screen to show the welcome screen;
        // building views would then be wasted work.
        if (isFinishing()) {
            return;
        }
        setContentView(ActivitySinglepaneEmptyBinding.inflate(getLayoutInflater()).getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the fragment it already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = onCreatePane();
            // The fragment receives the intent's data under _uri plus its extras, and can rebuild
            // an intent with fragmentArgumentsToIntent.
            fragment.setArguments(intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_container, fragment, "single_pane")
                    .commit();
        }
    }
}
