/*
 * Shows a single notice: DetailActivity hosts the pane from onCreatePane, a new
 * NoticiesDetailFragment, and Up navigation returns to the notices list.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class NoticiesDetailActivity extends DetailActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment onCreatePane() {
        return new NoticiesDetailFragment();
    }

    @Override
    public Intent getParentActivityIntent() {
        return new Intent(this, NoticiesActivity.class);
    }
}
