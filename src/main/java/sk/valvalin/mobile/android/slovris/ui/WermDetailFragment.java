/*
 * Shows one weather report. The detail URI comes from the fragment arguments, and a CursorLoader
 * queries the id and JSON columns for it. Jackson parses the JSON into a WeatherReport, which is
 * rendered through the werm.mustache asset into HTML loaded in the WebView. Template lambdas let
 * the template localize strings, translate code-list values, format timestamps and times, and turn
 * http(s) text into links. In header mode the fragment also sets the activity title and offers a
 * map item that opens the map with this report's id as the marker. An empty cursor finishes the
 * host activity.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import sk.valvalin.mobile.android.slovris.databinding.FragmentWermDetailBinding;
import sk.valvalin.mobile.android.slovris.domain.WeatherReport;
import sk.valvalin.mobile.android.slovris.ui.phone.MapActivity;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.MustacheUtils;
import sk.valvalin.mobile.android.slovris.utils.TimeUtils;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

public class WermDetailFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = LogUtils.makeLogTag(WermDetailFragment.class);

    /**
     * Argument key for the header flag. When the key is absent, mHasHeader keeps its default of
     * true.
     */
    public static String ARG_HAS_HEADER = "hasHeader";
    /**
     * One shared mapper; a reader for WeatherReport is taken from it for each query result.
     */
    private static final ObjectMapper jacksonMapper = new ObjectMapper();

    private FragmentWermDetailBinding binding;
    private Uri mDetailUri;
    private boolean mDetailCursor;
    private Activity activity;
    /**
     * Stays null until a report has been parsed, so the map menu item does nothing before the data
     * arrives.
     */
    private String mWermId;
    private boolean mHasHeader = true;

    /**
     * Packs the URI and the header flag into the arguments. onCreate gets the URI back through
     * BaseActivity.fragmentArgumentsToIntent and reads the flag under ARG_HAS_HEADER.
     */
    public static WermDetailFragment newInstance(final Uri detailUri, final boolean hasHeader) {
        final WermDetailFragment fragment = new WermDetailFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("_uri", detailUri);
        arguments.putBoolean(ARG_HAS_HEADER, hasHeader);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        Intent intent = BaseActivity.fragmentArgumentsToIntent(getArguments());
        mDetailUri = intent.getData();

        // Without a URI, the header flag and the options menu are left at their defaults.
        if (mDetailUri == null) {
            return;
        }

        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(WermDetailFragment.ARG_HAS_HEADER)) {
            mHasHeader = arguments.getBoolean(WermDetailFragment.ARG_HAS_HEADER);
        }

        // The options menu, and with it the map item, is offered only in header mode.
        if (mHasHeader) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        this.binding = FragmentWermDetailBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view,
                              final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentActivity act = getActivity();
        // No query is started when the host is missing or already finishing.
        if (act == null || act.isFinishing()) {
            return;
        }

        final LoaderManager lm = LoaderManager.getInstance(this);

        // restartLoader throws away any earlier loader with this id, so the query runs again each
        // time the activity is created.
        lm.restartLoader(Query._TOKEN, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.detail_to_map, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == R.id.menu_map) {
            // Returns false while the report id is not yet known or the fragment is detached, so
            // the selection is not treated as handled.
            if (mWermId == null || getActivity() == null) {
                return false;
            }
            final Intent i = new Intent(activity, UIUtils.getMapActivityClass(activity));
            i.putExtra(MapFragment.EXTRA_MARKER_TYPE, "werm");
            i.putExtra(MapFragment.EXTRA_MARKER_ID, mWermId);
            i.putExtra(MapActivity.EXTRA_DETACHED_MODE, true);
            ActivityCompat.startActivity(activity, i, null);
            handled = true;
        }

        // True for the map item, false for any other item.
        return item.getItemId() == R.id.menu_map || handled;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle data) {
        // Only Query._TOKEN is served; any other id gets no loader.
        if ((getActivity() != null) && (id == Query._TOKEN)) {
            return new CursorLoader(getActivity(), mDetailUri, Query.PROJECTION, null, null, null);
        }
        return null;
    }

    private void onQueryComplete(final Cursor data) {
        mDetailCursor = true;

        if ((getActivity() == null)) {
            return;
        }

        // An empty cursor means there is no report for this URI, so the host is closed, but only
        // while the fragment is still attached.
        if (!data.moveToFirst()) {
            if (isAdded()) {
                getActivity().finish();
            }
            return;
        }

        WeatherReport werm = null;
        final ObjectReader reader = jacksonMapper.readerFor(WeatherReport.class);
        try {
            // Query.DATA is index 1, the jsondata column. A parse failure is logged and leaves
            // werm null, so neither the title nor the page is filled.
            werm = reader.readValue(data.getString(Query.DATA));
        } catch (IOException e) {
            LogUtils.LOGE(TAG, "werm serialization error", e);
        }

        if (werm != null) {
            if (mHasHeader) {
                // set title
                final String wermTitle = String.format(
                        "%s / %s",
                        werm.getCountryCode().toUpperCase(),
                        UIUtils.capitalize(
                                UIUtils.getCodeListValue(getActivity().getApplicationContext(), "nts_tag", "WERM")
                        ));
                getActivity().setTitle(wermTitle);
            }

            mWermId = werm.getId();
            populateWebView(werm);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Results that arrive after the fragment has been detached are dropped.
        if (!isAdded()) {
            return;
        }

        if (loader.getId() == Query._TOKEN) {
            onQueryComplete(data);
        } else {
            // Cursors from any other loader are closed here; the query cursor is passed on to
            // onQueryComplete instead.
            data.close();
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
    }

    private void populateWebView(final WeatherReport werm) {
        if ((getActivity() == null)) {
            return;
        }

        final Context appContext = getActivity().getApplicationContext();

        final StringWriter writer = new StringWriter();
        try {
            // Each lambda is called with a section's rendered text and writes its replacement
            // text.
            final Map<String, Mustache.Lambda> globalAppLambdas = new HashMap<String, Mustache.Lambda>();
            globalAppLambdas.put("localized", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out) throws IOException {
                    final String origin = appContext.getPackageName();
                    // The section text is used as a string resource name in the app package; for
                    // example, text "foo" is looked up as R.string.foo.
                    int resId = getResources().getIdentifier(frag.execute(), "string",
                            origin);
                    out.write(getString(resId));
                }
            });
            globalAppLambdas.put("capitalized", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out)
                        throws IOException {
                    out.write(UIUtils.capitalize(frag.execute()));
                }
            });
            globalAppLambdas.put("transCode", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out)
                        throws IOException {
                    final String path = frag.execute();

                    String value = "";
                    try {
                        // The text must be of the form list.code. For example, "nts_tag.WERM"
                        // looks up code WERM in list nts_tag and writes it lower-cased. Text
                        // without a dot fails at parts[1]; the error is logged and an empty string
                        // is written.
                        final String[] parts = path.split("\\.");
                        value = UIUtils.getCodeListValue(appContext, parts[0], parts[1]).toLowerCase();
                    } catch (Exception e) {
                        LogUtils.LOGE(TAG, "translate code exception on path: " + path, e);
                    }

                    out.write(value);
                }
            });
            globalAppLambdas.put("dateTimeFormat", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out)
                        throws IOException {
                    final String str = frag.execute();
                    final Date date = new Date();
                    // The section text is read as milliseconds since the epoch.
                    date.setTime(Long.parseLong(str));

                    out.write(TimeUtils.formatDateTime(date));
                }
            });
            globalAppLambdas.put("dateFormat", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out)
                        throws IOException {
                    final String str = frag.execute();
                    final Date date = new Date();
                    date.setTime(Long.parseLong(str));

                    out.write(TimeUtils.formatDate(date));
                }
            });
            globalAppLambdas.put("timeFormat", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out)
                        throws IOException {
                    String str = frag.execute();
                    // Keeps the first five characters, so "14:30:00" becomes "14:30".
                    str = str.substring(0, 5); // orez sekundy

                    out.write(str);
                }
            });
            globalAppLambdas.put("urlFormat", new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment frag, Writer out)
                        throws IOException {
                    String url = frag.execute();
                    // odstran vsetky medzery
                    url = url.replaceAll("\\s+", "");
                    // Only http and https URLs become a link; other text is written out unchanged
                    // apart from removed whitespace.
                    if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                        url = "<a href='" + encodeHrefDelimiters(url) + "'>"
                                + getString(R.string.showAttachment)
                                + "</a>";
                    }

                    out.write(url);
                }
            });

            final Map<String, Object> globalCtx = new HashMap<String, Object>();
            globalCtx.put("werm", werm);
            // The template sees the report under "werm" and each lambda under its own name at the
            // top level.
            globalCtx.putAll(globalAppLambdas);

            // The host may have gone during lambda setup, so it is checked again before its
            // context is used.
            if ((getActivity() == null)) {
                return;
            }

            Mustache.Compiler compiler = MustacheUtils.compiler(getActivity().getApplicationContext());
            Template tmpl;
            // try-with-resources closes the asset reader once the template is compiled, before it
            // is executed.
            try (InputStreamReader template = new InputStreamReader(getActivity().getApplicationContext().getAssets().open("werm.mustache"))) {
                tmpl = compiler.compile(template);
            }
            tmpl.execute(globalCtx, writer);

            final String html = writer.toString();
            // With the assets folder as base URL, relative paths in the HTML resolve against the
            // app assets.
            binding.webView.loadDataWithBaseURL("file:///android_asset/",
                    html, "text/html", "UTF-8", null);
        } catch (IOException e) {
            // On an I/O failure the stack trace is printed and the WebView keeps its previous
            // content.
            e.printStackTrace();
        }
    }

    /**
     * For example, "a'b<c" becomes "a%27b%3Cc".
     */
    private static String encodeHrefDelimiters(final String url) {
        return url.replace("'", "%27")
                .replace("\"", "%22")
                .replace("<", "%3C")
                .replace(">", "%3E");
    }

    /**
     * Builds a map from alternating key and value arguments, keyed by each key's toString. For
     * example, context("a", 1, "b", 2) gives {a=1, b=2}. The argument count is expected to be
     * even.
     */
    protected Object context(final Object... data) {
        return new HashMap<String, Object>() {
            {
                for (int i = 0; i < data.length; i += 2) {
                    super.put(data[i].toString(), data[i + 1]);
                }
            }
        };
    }

    /**
     * Index constants match positions in PROJECTION, so _ID is 0 for _id and DATA is 1 for
     * jsondata. _TOKEN is the loader id.
     */
    private interface Query {
        String[] PROJECTION = {
                "_id",
                "jsondata",
        };

        int _ID = 0;
        int _TOKEN = 0x1;
        int DATA = 1;
    }
}
