/*
 * Shows one meteo warning as HTML rendered in a WebView. The warning URI comes from the fragment
 * arguments; once the activity is created, a cursor loader queries it, and the JSON column of the
 * first row is parsed with Jackson into a MeteoWarning. That object, under the key "meteo",
 * together with Mustache lambdas for localisation, code lists, dates, times and links, fills the
 * meteo.mustache asset, and the resulting HTML is loaded into the WebView. A missing row finishes
 * the host activity; JSON that fails to parse leaves the page empty and the title unchanged.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sk.valvalin.mobile.android.slovris.R;
import sk.valvalin.mobile.android.slovris.databinding.FragmentMeteoDetailBinding;
import sk.valvalin.mobile.android.slovris.domain.MeteoWarning;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.MustacheUtils;
import sk.valvalin.mobile.android.slovris.utils.TimeUtils;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

public class MeteoDetailFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = LogUtils.makeLogTag(MeteoDetailFragment.class);

    private FragmentMeteoDetailBinding binding;

    private WebView mWebView;

    /**
     * One mapper is shared by all instances, and a reader for MeteoWarning is derived from it on
     * each query result.
     */
    private static final ObjectMapper jacksonMapper = new ObjectMapper();
    private Uri mMeteoUri;
    private boolean mMeteoCursor;

    /**
     * The column indexes must follow the order of PROJECTION: _ID is column 0 and DATA, the JSON
     * text, is column 1.
     */
    private interface Query {
        int _TOKEN = 1;

        String[] PROJECTION = {
                "_id",
                "jsondata",
        };

        int _ID = 0;
        int DATA = 1;
    }

    private MeteoDetailActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the fragment's lifetime and used by the loader, the title and the template
        // lambdas; the cast requires the host to be a MeteoDetailActivity.
        activity = (MeteoDetailActivity) super.getActivity();
        Intent intent = BaseActivity.fragmentArgumentsToIntent(getArguments());
        // The warning URI is the data of the intent built from the fragment arguments; without it,
        // setup stops here.
        mMeteoUri = intent.getData();
        if (mMeteoUri == null) {
            return;
        }

        super.setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMeteoDetailBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView = binding.webView;
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (activity.isFinishing()) {
            // Short-circuit as we are finishing anyway
            return;
        }

        // restartLoader drops any existing loader with this id, so every activity creation queries
        // the warning again.
        LoaderManager.getInstance(this).restartLoader(MeteoDetailFragment.Query._TOKEN, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void onQueryComplete(Cursor cursor) {
        mMeteoCursor = true;

        if (activity == null) {
            return;
        }

        // An empty cursor means there is no row for this URI, so the detail screen closes if the
        // fragment is still attached.
        if (!cursor.moveToFirst()) {
            // Item was deleted or doesn't exist
            if(isAdded()) {
                activity.finish();
            }
            return;
        }
        final ObjectReader meteoReader = jacksonMapper
                .readerFor(MeteoWarning.class);
        MeteoWarning meteoWarning = null;
        try {
            // Reads the jsondata column; an IOException from Jackson is logged and leaves
            // meteoWarning null, so nothing is rendered.
            meteoWarning = meteoReader.readValue(cursor.getString(Query.DATA));
        } catch (IOException e) {
            LogUtils.LOGE(TAG, "ftm serialization error", e);
        }
        if (meteoWarning != null) {
            // The title is the localized meteoWarning string, a colon and the region name.
            activity.setTitle(getString(R.string.meteoWarning)+": "+meteoWarning.getRegionNazov());
            populateWebView(meteoWarning);
        }
    }

    private void populateWebView(final MeteoWarning warning) {
        StringWriter contents = new StringWriter();
        try {

            Map<String, Object> lambdas = new HashMap<>();
            // The section body is rendered, treated as the name of a string resource in the app
            // package, and the text of that resource is written.
            lambdas.put("localized", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment fragment, Writer writer) throws IOException {
                    String packageName = activity.getApplicationContext().getPackageName();
                    String name = fragment.execute();
                    int resId = getResources().getIdentifier(name,
                            "string", packageName);
                    writer.write(getString(resId));
                }
            });

            lambdas.put("capitalized", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out)
                        throws IOException {
                    String txt = frag.execute();
                    // The rendered body is written through UIUtils.capitalize.
                    out.write(UIUtils.capitalize(txt));
                }

            });
            lambdas.put("transCode", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out)
                        throws IOException {
                    String codeListClassVal = frag.execute();
                    try {
                        // For a body "x.y" the code-list value for class x and code y is looked up
                        // and lowercased; with "x.y.z" the part z is ignored. Any failure, such as
                        // a body with no dot, is logged and writes an empty string.
                        String[] parts = codeListClassVal.split("\\.");
                        codeListClassVal = UIUtils.getCodeListValue(activity.getApplicationContext(), parts[0], parts[1]).toLowerCase();
                    } catch (Exception e) {
                        LogUtils.LOGE(TAG, "translate code exception on path: "+ codeListClassVal, e);
                        codeListClassVal = "";
                    }
                    out.write(codeListClassVal);
                }
            });
            lambdas.put("dateTimeFormat", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out)
                        throws IOException {
                    final String txt = frag.execute();
                    Date date = new Date();
                    // The body must be epoch milliseconds as decimal text, e.g. "0" is the epoch
                    // start, formatted with TimeUtils.formatDateTime.
                    date.setTime(Long.parseLong(txt));
                    out.write(TimeUtils.formatDateTime(date));
                }
            });
            lambdas.put("dateFormat", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out)
                        throws IOException {
                    final String txt = frag.execute();
                    Date date = new Date();
                    date.setTime(Long.parseLong(txt));
                    // Same input as dateTimeFormat, but only the date is written, through
                    // TimeUtils.formatDate.
                    out.write(TimeUtils.formatDate(date));
                }
            });
            lambdas.put("timeFormat", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out)
                        throws IOException {
                    // Keeps the first five characters, e.g. "14:30:00" becomes "14:30".
                    final String txt = frag.execute().substring(0,5);
                    out.write(txt);
                }
            });
            lambdas.put("urlFormat", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out)
                        throws IOException {
                    final String txt = frag.execute().replaceAll("\\s+","");
                    if (URLUtil.isHttpUrl(txt) || URLUtil.isHttpsUrl(txt))
                        out.write("<a href='" + TextUtils.htmlEncode(txt) + "'>" + getString(R.string.showAttachment) + "</a>");
                    else
                        out.write(TextUtils.htmlEncode(txt));
                }
            });

            Map<String, Object> context = new HashMap<>();
            context.put("meteo", warning);
            // The template sees the warning as meteo and each lambda under its key.
            context.putAll(lambdas);
            Template template;
            // The asset reader is closed as soon as compilation ends; executing the template does
            // not read from it.
            try (InputStreamReader reader = new InputStreamReader(activity.getApplicationContext().getAssets()
                            .open("meteo.mustache"))) {
                template = MustacheUtils.compiler(activity.getApplicationContext()).compile(reader);
            }
            template.execute(context, contents);
            final String html = contents.toString();
            // The asset base URL lets relative paths in the HTML, such as stylesheets or images,
            // resolve to files under assets.
            mWebView.loadDataWithBaseURL("file:///android_asset/", html,
                    "text/html", "UTF-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a map from alternating key and value arguments, e.g. context("a", 1, "b", 2) gives
     * {a=1, b=2}; keys are turned into text with toString.
     */
    protected Object context(Object... vals) {
        Map<String, Object> m = new HashMap<>();
        for (int ii = 0; ii < vals.length; ii += 2) {
            m.put(vals[ii].toString(), vals[ii + 1]);
        }
        return m;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle data) {
        // Only the warning query is known; any other id gets no loader.
        if (id == Query._TOKEN) {
            return new CursorLoader(activity, mMeteoUri, Query.PROJECTION,
                    null, null, null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Results that arrive after the fragment is detached are ignored.
        if (!isAdded()) {
            return;
        }

        if (loader.getId() == Query._TOKEN) {
            onQueryComplete(data);
        } else {
            // The warning cursor stays open because its CursorLoader owns it; cursors from any
            // other loader id are closed here.
            data.close();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
