/*
 * Detail screen for one ICEM record. The base DetailActivity hosts the IcemDetailFragment returned
 * by onCreatePane, the title comes from the icemTitle string, and Up navigation returns to
 * IcemActivity.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import sk.valvalin.mobile.android.slovris.R;

public class IcemDetailActivity extends DetailActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.icemTitle);
	}

	@Override
	protected Fragment onCreatePane() {
		return (new IcemDetailFragment());
	}

	@Override
	public Intent getParentActivityIntent() {
		return new Intent(this, IcemActivity.class);
	}
}
