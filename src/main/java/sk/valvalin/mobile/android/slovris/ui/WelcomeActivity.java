/*
 * Shows a welcome screen that is dismissed by tapping anywhere. The tap records that the welcome
 * was seen, opens NoticiesActivity and finishes this activity.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import sk.valvalin.mobile.android.slovris.databinding.ActivityWelcomeBinding;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

public class WelcomeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must be called before setContentView, which is why it comes first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ActivityWelcomeBinding binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.markWelcomeDone(WelcomeActivity.this);
                startActivity(new Intent(WelcomeActivity.this, NoticiesActivity.class));
                // Finishing removes the welcome screen from the back stack, so Back does not
                // return to it.
                finish();
            }
        });
    }
}
