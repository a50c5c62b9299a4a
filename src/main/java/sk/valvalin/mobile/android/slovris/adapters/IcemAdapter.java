/*
 * Fills one row of the ice report list with an identification line, the location name and a
 * coloured circle. The identification joins the upper-cased country code, the code-list text for
 * the ICEM tag and the text for the report's ice classification. The classification code also
 * picks the circle colour. createView stores the binding as the view tag, and bindView casts it
 * back.
 */
package sk.valvalin.mobile.android.slovris.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.FrameLayout;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.ListItemIcemBinding;
import sk.valvalin.mobile.android.slovris.domain.Icem;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

public class IcemAdapter extends RootAdapter<Icem> implements Filterable {


    public IcemAdapter(Context context) {
        super(context);
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        ListItemIcemBinding binding = ListItemIcemBinding.inflate(inflater);
        FrameLayout root = binding.getRoot();
        root.setTag(binding);
        return root;
    }

    @Override
    protected void bindView(View convertView, Icem icem) {
        ListItemIcemBinding icemBinding = (ListItemIcemBinding) convertView.getTag();


        // The result looks like "CC / Tag : Classification". Both texts come from UIUtils
        // code-list lookups using the adapter's mContext and are capitalized.
        String identification = String.format("%s / %s : %s",
                icem.getCountryCode() != null ? icem.getCountryCode().toUpperCase() : "null",
                UIUtils.capitalize(UIUtils.getCodeListValue(mContext, "nts_tag", "ICEM")),
                UIUtils.capitalize(UIUtils.getCodeListValue(mContext, "nts_ice_classification", icem.getSingleIceClassificationCode()))
        );

        icemBinding.identification.setText(identification);

        icemBinding.location.setText(icem.getLocationName());
        icemBinding.icemThumbnailIcon.setImageResource(getImageResourceForClassification(icem));
    }

    /**
     * Codes "A" and "B" map to green and "C" and "D" map to yellow. Matching is exact and
     * case-sensitive, so any other string, including lower-case letters, falls to red.
     */
    private static int getImageResourceForClassification(Icem icem){
        switch (icem.getSingleIceClassificationCode()){
            case "A":
            case "B":
                return R.drawable.circle_green;
            case "C":
            case "D":
                return R.drawable.circle_yellow;
            default:
                return R.drawable.circle_red;
        }
    }
}
