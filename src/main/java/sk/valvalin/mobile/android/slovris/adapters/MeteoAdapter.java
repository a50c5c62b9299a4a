/*
 * Fills one row of the weather warning list. The icon and event text are found by building
 * resource names from the warning's event code and looking them up by name in the application
 * package. A lookup that fails or finds nothing falls back to the meteo_error drawable and the
 * meteoEvent_error string. The row also shows the region name and a numbered warning level.
 */
package sk.valvalin.mobile.android.slovris.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.Locale;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ListItemMeteoBinding;
import sk.valvalin.mobile.android.slovris.domain.MeteoWarning;
import sk.valvalin.mobile.android.slovris.utils.PrefUtils;

public class MeteoAdapter extends RootAdapter<MeteoWarning> implements Filterable {

    public MeteoAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        ListItemMeteoBinding binding = ListItemMeteoBinding.inflate(inflater);
        FrameLayout root = binding.getRoot();
        root.setTag(binding);
        return root;
    }

    @Override
    protected void bindView(View convertView, MeteoWarning warning) {
        ListItemMeteoBinding meteoBinding = (ListItemMeteoBinding) convertView.getTag();

        // The application context supplies both the Resources and the package name that
        // getIdentifier needs.
        Context applicationContext = mContext.getApplicationContext();
        Resources resources = applicationContext.getResources();

        int iconId;
        // The name is built with the user's language locale, so event code 12 looks up the
        // drawable "meteo_12". Any Throwable during the lookup marks the icon as -1.
        try {
            // try to load icon
            iconId = resources.getIdentifier(
                    String.format(new Locale(PrefUtils.getLanguage(mContext)), "meteo_%d", warning.getJavKod()),
                    "drawable", applicationContext.getPackageName()
            );
        } catch (Throwable e) {
            e.printStackTrace();
            iconId = -1;
        }

        int textId;
        try {
            // try to load text
            textId = resources.getIdentifier(
                    String.format(new Locale(PrefUtils.getLanguage(mContext)), "meteoEvent_%d", warning.getJavKod()),
                    "string", applicationContext.getPackageName()
            );
        } catch (Throwable e) {
            e.printStackTrace();
            // The toast shows the event number when the text lookup fails. Its own failure is
            // caught so that binding still continues.
            try {
                Toast.makeText(applicationContext,
                        "Event number = " + warning.getJavKod(), Toast.LENGTH_LONG).show();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
            textId = -1;
        }

        // getIdentifier returns 0 when no such resource exists
        meteoBinding.meteoThumbnailIcon.setImageResource(iconId == -1 || iconId == 0 ? R.drawable.meteo_error : iconId);

        meteoBinding.regionName.setText(warning.getRegionNazov());
        // When textId is 0 or -1, getString throws Resources.NotFoundException, which selects the
        // generic error text.
        try {
            meteoBinding.eventName.setText(applicationContext.getString(textId));
        }
        catch (Resources.NotFoundException e){
            meteoBinding.eventName.setText(applicationContext.getString(R.string.meteoEvent_error));
        }

        // Level 2 renders as "2. " followed by the localized meteoLevel string.
        meteoBinding.eventLevel.setText(
                String.format(new Locale(PrefUtils.getLanguage(mContext)),
                        "%d. %s",
                        warning.getStupen(),
                        applicationContext.getString(R.string.meteoLevel))
        );

    }

}
