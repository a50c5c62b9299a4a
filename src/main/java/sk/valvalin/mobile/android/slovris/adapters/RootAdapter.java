/*
 * Lets each list adapter supply only two steps, making a row view and filling it, while getView
 * decides when a new view is needed.
 */
package sk.valvalin.mobile.android.slovris.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * The lists' adapter: a subclass makes a row's view once and binds each item into it.
 */
public abstract class RootAdapter<T> extends ArrayAdapter<T> {
    protected final Context mContext;

    public RootAdapter(Context context) {
        // Resource id 0 is passed because getView is overridden, so ArrayAdapter never inflates a
        // row itself.
        super(context, 0);
        mContext = context;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bindView(View convertView, T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is, so bindView must set every field it shows, or
        // values from an earlier item stay visible.
        if (convertView == null) {
            convertView = createView(LayoutInflater.from(mContext), parent);
        }
        bindView(convertView, getItem(position));
        return convertView;
    }
}
