/*
 * Shows one weather report: it sets the report title, supplies a WermDetailFragment as its single
 * pane, and makes Up navigation go back to WermActivity.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import sk.valvalin.mobile.android.slovris.R;

public class WermDetailActivity extends DetailActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.weatherReport);
    }

    @Override
    protected Fragment onCreatePane() {
        return new WermDetailFragment();
    }

    @Override
    public Intent getParentActivityIntent() {
        return new Intent(this, WermActivity.class);
    }
}
