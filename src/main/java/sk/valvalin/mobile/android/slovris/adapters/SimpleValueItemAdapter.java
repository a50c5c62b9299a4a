/*
 * Shows a ValueListItem as a row with a title, a subtitle and a value. createView inflates the
 * binding and keeps it as the view tag. bindView reads that tag and copies the three texts, so
 * each recycled row gets all its fields overwritten.
 */
package sk.valvalin.mobile.android.slovris.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import sk.valvalin.mobile.android.slovris.databinding.ListItemValueBinding;
import sk.valvalin.mobile.android.slovris.model.ValueListItem;

public class SimpleValueItemAdapter extends RootAdapter<ValueListItem> {

    public SimpleValueItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        ListItemValueBinding binding = ListItemValueBinding.inflate(inflater);
        LinearLayout root = binding.getRoot();
        root.setTag(binding);
        return root;
    }

    @Override
    protected void bindView(View convertView, final ValueListItem model) {
        final ListItemValueBinding binding = (ListItemValueBinding) convertView.getTag();
        binding.title.setText(model.getTitle());
        binding.subtitle.setText(model.getSubtitle());
        binding.value.setText(model.getValue());
    }
}
