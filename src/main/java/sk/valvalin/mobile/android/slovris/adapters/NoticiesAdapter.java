/*
 * Fills one row of the notice list with the identification, a subject text and the location name.
 * The subject text is looked up in the "nts_subject" code list and capitalized. createView stores
 * the binding as the view tag, and bindView casts it back.
 */
package sk.valvalin.mobile.android.slovris.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.LinearLayout;

import sk.valvalin.mobile.android.slovris.databinding.ListItemNoticiesBinding;
import sk.valvalin.mobile.android.slovris.domain.FtmMessage;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

public class NoticiesAdapter extends RootAdapter<FtmMessage> implements Filterable {


    public NoticiesAdapter(Context context) {
        super(context);
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        ListItemNoticiesBinding binding = ListItemNoticiesBinding.inflate(inflater);
        LinearLayout root = binding.getRoot();
        root.setTag(binding);
        return root;
    }

    @Override
    protected void bindView(View convertView, FtmMessage object) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (null != object) {
            ListItemNoticiesBinding binding = (ListItemNoticiesBinding) convertView.getTag();
            binding.identification.setText(object.getIdentification());
            // The subject code is upper-cased before the lookup, so "abc" and "ABC" resolve to the
            // same code-list key.
            binding.subject.setText(UIUtils.capitalize(UIUtils.getCodeListValue(mContext, "nts_subject", object.getSubjectCode().toUpperCase())));
            binding.location.setText(object.getName());
        }
    }

}
