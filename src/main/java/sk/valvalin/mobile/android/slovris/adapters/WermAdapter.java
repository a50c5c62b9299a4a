/*
 * Fills one row of the weather report list with an identification line and the location name. The
 * identification uses the same "CC / Tag : Class" layout as the ice rows. Here the tag text is the
 * code-list entry for "WERM", and the class text comes from the "nts_weather_class" list.
 * createView stores the binding as the view tag, and bindView casts it back.
 */
package sk.valvalin.mobile.android.slovris.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.LinearLayout;

import sk.valvalin.mobile.android.slovris.databinding.ListItemWermBinding;
import sk.valvalin.mobile.android.slovris.domain.WeatherReport;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

public class WermAdapter extends RootAdapter<WeatherReport> implements Filterable {


    public WermAdapter(Context context) {
        super(context);
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        ListItemWermBinding binding = ListItemWermBinding.inflate(inflater);
        LinearLayout root = binding.getRoot();
        root.setTag(binding);
        return root;
    }

    @Override
    protected void bindView(View convertView, WeatherReport report) {
        ListItemWermBinding wermBinding = (ListItemWermBinding) convertView.getTag();
        // As in IcemAdapter, a report without a country code shows "null".
        StringBuilder sb = new StringBuilder(report.getCountryCode() != null ? report.getCountryCode().toUpperCase() : "null");
        // Both lookups go through UIUtils with the adapter's mContext, and their results are
        // capitalized before they are appended.
        sb.append(" / ")
                .append(UIUtils.capitalize(UIUtils.getCodeListValue(mContext, "nts_tag", "WERM")))
                .append(" : ")
                .append(UIUtils.capitalize(UIUtils.getCodeListValue(mContext, "nts_weather_class", report.getSingleweatherClassCode())));
        wermBinding.identification.setText(sb.toString());
        wermBinding.location.setText(report.getLocationName());
    }
}
