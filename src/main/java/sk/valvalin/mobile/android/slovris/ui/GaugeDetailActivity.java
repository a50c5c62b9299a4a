/*
 * Opens the gauge detail screen by supplying a GaugeDetailFragment as the pane and naming the
 * gauges list as its parent activity.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Display the gauge detail.
 *
 */
public class GaugeDetailActivity extends DetailActivity {

    public GaugeDetailActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment onCreatePane() {
        return new GaugeDetailFragment();
    }

    @Override
    public Intent getParentActivityIntent() {
        return new Intent(this, GaugesActivity.class);
    }
}
