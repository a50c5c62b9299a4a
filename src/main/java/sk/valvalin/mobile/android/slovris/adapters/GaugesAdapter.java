/*
 * Fills one row of the gauging-station list with the station name, a distance label, a tendency
 * icon and a water level text. createView inflates the row binding and stores it as the view's
 * tag, and bindView reads that tag back, so any view passed to bindView must have been made by
 * createView. The icon depends on two checks: whether the last measured level lies strictly
 * between the station's low and high thresholds, and whether its change is larger than
 * Config.WRM_STAGNANT_INTERVAL in either direction. The level text adds a predicted value only
 * when the station reports a predicted future measure.
 */
package sk.valvalin.mobile.android.slovris.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.LinearLayout;

import sk.valvalin.mobile.android.slovris.Config;
import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ListItemGaugeBinding;
import sk.valvalin.mobile.android.slovris.domain.GaugingStation;
import sk.valvalin.mobile.android.slovris.domain.GaugingStationMeasure;
import sk.valvalin.mobile.android.slovris.utils.Rounder;

public class GaugesAdapter extends RootAdapter<GaugingStation> implements Filterable {

    public GaugesAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        ListItemGaugeBinding binding = ListItemGaugeBinding.inflate(inflater);
        LinearLayout root = binding.getRoot();
        root.setTag(binding);
        return root;
    }

    @Override
    protected void bindView(View convertView, GaugingStation station) {
        // The cast depends on createView having stored this binding as the tag.
        ListItemGaugeBinding listItemGaugeBinding = (ListItemGaugeBinding) convertView.getTag();
        listItemGaugeBinding.gaugeNameView.setText((station.getName()));

        // The hectometer value is divided by ten before rounding with precision argument 1, so a
        // hectometer of 1234 becomes 123.4 and is shown after the "rkm " prefix.
        String rkm = "rkm "+Rounder.Float.round(station.getHectometer()/10f, 1);

        listItemGaugeBinding.gaugeRkm.setText(rkm);

        GaugingStationMeasure waterLevelMeasure = station.getLastWaterLevelMeasure();
        GaugingStationMeasure predictionMeasure = station.getLastPredictionMeasure();

        // The icon is set even when there is no measurement, because getImageResourceForTendency
        // falls back to zeros.
        listItemGaugeBinding.gaugeIconView.setImageResource(getImageResourceForTendency(station));

        // Without a measured level the water level text is left untouched.
        if(waterLevelMeasure != null) {

            Rounder.Float rounder = new Rounder.Float(0);

            StringBuilder builder = new StringBuilder();
            // With a prediction the text reads measured value, then the signed change in
            // parentheses, then a slash and the predicted value. The sign is added by hand because
            // the absolute value is appended: a difference of -3 prints as "-3.0" and 0 prints as
            // "+0.0", since it is held as a double.
            if(station.isPredictedFutureMeasure()) {
                builder.append(rounder.round(waterLevelMeasure.getValue()))
                        .append("(");
                double difference = rounder.round(waterLevelMeasure.getDifference());
                builder.append(difference<0 ? '-' : '+')
                .append(Math.abs(difference))
                        .append(")");
                builder.append("/").append(rounder.round(predictionMeasure.getValue()));
            } else {
                builder.append(rounder.round(waterLevelMeasure.getValue()))
                        .append("(")
                        .append(rounder.round(waterLevelMeasure.getDifference()))
                        .append(")");
            }

            listItemGaugeBinding.gaugeWaterLevel.setText(builder);
        }

    }

    /**
     * A level equal to either threshold, or outside them, gives a "bad" icon; only a level
     * strictly inside the range gives the normal set. Within each set a difference below minus the
     * interval means decreasing, above plus the interval means raising, and anything else means
     * stagnant. For example, with an interval of 2, a difference of -3 gives decreasing, -1 gives
     * stagnant and 2.5 gives raising.
     */
    private static int getImageResourceForTendency(GaugingStation station) {
        float highWaterLevel = station.getHighWaterLevel();
        float lowWaterLevel = station.getLowWaterLevel();

        GaugingStationMeasure lastWaterLevelMeasure = station.getLastWaterLevelMeasure();

        // A station with no measurement is treated as value 0 and difference 0, so it always gets
        // a stagnant icon, and that icon is the bad one unless 0 lies strictly between the
        // thresholds.
        float difference = lastWaterLevelMeasure != null ? lastWaterLevelMeasure.getDifference() : 0;
        float value = lastWaterLevelMeasure != null ? lastWaterLevelMeasure.getValue() : 0;

        if(!(value < highWaterLevel && value > lowWaterLevel)){
            if(difference+ Config.WRM_STAGNANT_INTERVAL < 0)
                return R.drawable.decreasing_bad;
            if(difference- Config.WRM_STAGNANT_INTERVAL > 0)
                return R.drawable.raising_bad;
            return R.drawable.stagnant_bad;
        } else {
            if(difference + Config.WRM_STAGNANT_INTERVAL < 0)
                return R.drawable.decreasing_ok;
            if(difference - Config.WRM_STAGNANT_INTERVAL > 0)
                return R.drawable.raising_ok;
            return R.drawable.stagnant;
        }
    }


}
