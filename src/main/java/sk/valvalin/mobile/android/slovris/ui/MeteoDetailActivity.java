package sk.valvalin.mobile.android.slovris.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * An activity representing a single meteo warning detail screen.
 * <p>
 * This activity is mostly just a 'shell' activity containing nothing more than
 * a {@link MeteoDetailFragment}.
 */
public class MeteoDetailActivity extends DetailActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment onCreatePane() {
        // The fragment gets its URI from the intent through its arguments, set by DetailActivity.
        return new MeteoDetailFragment();
    }
    @Override
    public Intent getParentActivityIntent() {
        return new Intent(this, MeteoActivity.class);
    }
}
