/*
 * Caches the last delivered list and replays it when the loader restarts, loading again only when
 * there is no list yet or the content has changed.
 */
package sk.valvalin.mobile.android.slovris.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

/**
 * Loads a list in the background through getData() and keeps it until the loader is reset.
 */
public abstract class SupportListLoader<T> extends AsyncTaskLoader<List<T>> {
    private List<T> mData;

    public SupportListLoader(Context context) {
        super(context);
    }

    protected abstract List<T> getData();

    @Override
    public List<T> loadInBackground() {
        return getData();
    }

    @Override
    public void deliverResult(List<T> data) {
        // The list is cached even while the loader is stopped, so the next onStartLoading can
        // deliver it without reloading.
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        // takeContentChanged is evaluated first and also clears the flag, so one change causes one
        // reload, even when the data is null.
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        // Clearing the cache makes the next start load again.
        mData = null;
    }
}
