/*
 * Renders one notice as HTML in a WebView. onCreate takes the item URI from the arguments (through
 * BaseActivity.fragmentArgumentsToIntent) along with the header flag. onActivityCreated restarts a
 * cursor loader for that URI, and onLoadFinished passes the cursor to onQueryComplete.
 * onQueryComplete parses the JSON column into an FtmMessage and stores its id for the map menu
 * item. populateWebView then fills the ftm.mustache asset template with the message and a set of
 * formatting lambdas and loads the result.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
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
import sk.valvalin.mobile.android.slovris.databinding.FragmentNoticiesDetailBinding;
import sk.valvalin.mobile.android.slovris.domain.FtmMessage;
import sk.valvalin.mobile.android.slovris.ui.phone.MapActivity;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.MustacheUtils;
import sk.valvalin.mobile.android.slovris.utils.TimeUtils;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

public class NoticiesDetailFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    private final static String TAG = LogUtils.makeLogTag(NoticiesDetailFragment.class);
    /**
     * One mapper shared by all instances; a reader for FtmMessage is derived from it on each
     * query.
     */
    private static final ObjectMapper jacksonMapper = new ObjectMapper();
    private FragmentNoticiesDetailBinding binding;
    private WebView mWebView;
    private Uri mFTMUri;
    private Activity activity;
    /**
     * Null until a row has been parsed; until then the map menu item does nothing and returns
     * false.
     */
    private String mFtmId;
    private boolean mFtmCursor;
    /**
     * Defaults to true; when false, no options menu is shown and the activity title is left alone.
     */
    private boolean mHasHeader=true;
    public static String ARG_HAS_HEADER = "hasHeader";

    /**
     * Initializes the fragment arguments using the provided parameters
     *
     * @param itemUri  Uri to the item to display.
     * @param hasHeader true if the detail view should have a visible header, otherwise false.
     * @return A new instance of the fragment.
     */
    public static NoticiesDetailFragment newInstance(Uri itemUri, boolean hasHeader) {
        final NoticiesDetailFragment fragment = new NoticiesDetailFragment();
        final Bundle args = new Bundle();
        args.putParcelable("_uri", itemUri);
        args.putBoolean(ARG_HAS_HEADER, hasHeader);
        fragment.setArguments(args);
        return fragment;
    }

    public NoticiesDetailFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activity = getActivity();

        final Intent intent = BaseActivity.fragmentArgumentsToIntent(getArguments());

        // When the arguments carry no URI, onCreate returns before reading the header flag, no
        // options menu is requested and onActivityCreated starts no loader.
        mFTMUri = intent.getData();

        if (mFTMUri == null) {
            return;
        }

        // Initialize local variables from the arguments bundle.
        final Bundle args = getArguments();
        // A missing key keeps the default of true.
        if (args != null &&
                (args.containsKey(ARG_HAS_HEADER))) {
            mHasHeader = args.getBoolean(ARG_HAS_HEADER);
        }

        if(mHasHeader) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.binding = FragmentNoticiesDetailBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView = binding.webView;
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is switched on for the page rendered from the template.
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mFTMUri != null && !activity.isFinishing()) {
            // restartLoader drops any earlier result, so the row is queried again each time the
            // activity is created; without a URI there is no row to query.
            LoaderManager.getInstance(this).restartLoader(FtmQuery._TOKEN, null, this);
        }
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.detail_to_map, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() == R.id.menu_map) {

            // No message id yet means the map cannot be centred on a marker, so the selection is
            // left unhandled.
            if (mFtmId == null) {
                return false;
            }
            final Intent intent = new Intent(activity, UIUtils.getMapActivityClass(activity));
            intent.putExtra(MapFragment.EXTRA_MARKER_TYPE, "ftm");
            intent.putExtra(MapFragment.EXTRA_MARKER_ID, mFtmId);
            intent.putExtra(MapActivity.EXTRA_DETACHED_MODE, true);
            ActivityCompat.startActivity(activity, intent, null);
        }

        // True only for the map item; every other item returns false here without going to the
        // superclass.
        return item.getItemId() == R.id.menu_map;
    }

    /**
     * Columns and token of the FTM cursor loader
     */
    private interface FtmQuery {

        /**
         * The column order must match the indexes below: _ID reads column 0 and DATA reads column
         * 1. _TOKEN is a loader id and only happens to share the value 1.
         */
        String[] PROJECTION = {
                BaseColumns._ID,
                "jsondata"
        };

        int _ID = 0;
        int _TOKEN = 1;
        int DATA = 1;
    }

    private void onQueryComplete(Cursor cursor) {

        // A URI that matches no row closes the hosting activity, provided the fragment is still
        // attached.
        if(!cursor.moveToFirst()) {

            if(isAdded()) {
                activity.finish();
            }
            return;
        }

        mFtmCursor = true;

        FtmMessage msg = null;
        ObjectReader reader = jacksonMapper.readerFor(FtmMessage.class);

        try {
            // A parse failure is logged and leaves msg null, so the method returns below without
            // touching the title or the page.
            msg = reader.readValue(cursor.getString(FtmQuery.DATA));
        } catch (IOException e) {
            LogUtils.LOGE(TAG, "ftm serialization error", e);
        }

        if(msg == null) {
            return;
        }

        if(mHasHeader) {
            // The notice's identification becomes the screen title only when the header is shown.
            activity.setTitle(msg.getIdentification());
        }

        mFtmId = msg.getId();

        populateWebView(msg);
    }

    /**
     * The template and lambdas are rebuilt on every call. The asset is opened and compiled each
     * time, and each lambda receives its section's rendered text through fragment.execute().
     */
    private void populateWebView(FtmMessage ftm) {
        StringWriter writer = new StringWriter();
        if( activity.getAssets() == null ) {
            return; // shouldn't happen, but just in case..
        }
        try {
            Map<String, Mustache.Lambda> lambdas = new HashMap<>();

            lambdas.put("localized",new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment fragment, Writer out) throws IOException {
                    // The section text is taken as a string resource name in this app's package;
                    // for example, a section containing app_name writes that string's localized
                    // value.
                    String packageName = getActivity()!=null ? getActivity().getPackageName() : "";
                    int resId = getResources().getIdentifier(fragment.execute(), "string", packageName);
                    out.write(getString(resId));
                }
            });
            lambdas.put("capitalized",new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment fragment, Writer out) throws IOException {
                    out.write(UIUtils.capitalize(fragment.execute()));
                }
            });
            lambdas.put("transCode",new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment fragment, Writer out) throws IOException {
                    // The section text is split on dots: "x.y" gives list "x" and code "y", whose
                    // code-list value is written in lower case. Parts after the second dot are
                    // ignored. Any exception, such as text with no dot, is logged and writes an
                    // empty string.
                    String path = fragment.execute();

                    try {
                        String[] codes =  path.split("\\.");
                        path=UIUtils.getCodeListValue(getActivity(),codes[0],codes[1]);
                        path=path.toLowerCase();
                    } catch (Exception ex) {
                        LogUtils.LOGE(TAG,"translate code exception on path: "+path,ex);
                        path="";
                    }
                    out.write(path);
                }
            });
            lambdas.put("dateTimeFormat",new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment fragment, Writer out) throws IOException {
                    // The section text must be epoch milliseconds in decimal. Non-numeric text
                    // throws NumberFormatException, which the IOException handler below does not
                    // catch.
                    String template = fragment.execute();
                    Date date = new Date();
                    date.setTime(Long.parseLong(template));
                    out.write(TimeUtils.formatDateTime(date));
                }
            });
            lambdas.put("dateFormat",new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment fragment, Writer out) throws IOException {
                    // Same parsing as dateTimeFormat, but only the date part is formatted.
                    String template = fragment.execute();
                    Date date = new Date();
                    date.setTime(Long.parseLong(template));
                    out.write(TimeUtils.formatDate(date));
                }
            });
            lambdas.put("timeFormat",new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment fragment, Writer out) throws IOException {
                    String template = fragment.execute();
                    // Keeps the first five characters, so "14:30:00" becomes "14:30"; text shorter
                    // than five characters throws StringIndexOutOfBoundsException.
                    out.write(template.substring(0,5));
                }
            });
           lambdas.put("urlFormat",new Mustache.Lambda() {
                @Override
                public void execute(Template.Fragment fragment, Writer out) throws IOException {
                   String url = fragment.execute();
                   url=url.replaceAll("\\s+","");  // remove all whitespaces from url
                   if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                        // keep the url from closing the single-quoted attribute
                        url = "<a href='"+url.replace("'", "%27")+"'>"+getString(R.string.showAttachment)+"</a>";
                   }
                    out.write(url);
                }
            });
            // The template reaches the message as "ftm" and each lambda by its map key, so a
            // section named capitalized calls that lambda.
            Map<String, Object> context = new HashMap<>();
            context.put("ftm", ftm);
            context.putAll(lambdas);

            Mustache.Compiler mustacheCompiler = MustacheUtils.compiler(this.activity);
            Template tmpl;
            // try-with-resources closes the asset reader once compilation is done; executing the
            // template does not need the stream.
            try (InputStreamReader template = new InputStreamReader(activity.getAssets().open("ftm.mustache"))) {
                tmpl = mustacheCompiler.compile(template);
            }
            tmpl.execute(context, writer);


            final String finalHtmlContent = writer.toString();

            // With the assets folder as base URL, relative references in the generated HTML
            // resolve to files bundled in the app's assets.
            mWebView.loadDataWithBaseURL("file:///android_asset/",finalHtmlContent, "text/html", "UTF-8", null);

        } catch (IOException e) {
            // A failure to open the asset or write output only prints the stack trace, leaving the
            // WebView with whatever it showed before.
            e.printStackTrace();
        }
    }

    /**
     * Builds a map from alternating key/value arguments, using each key's toString(). For example,
     * context("a", 1, "b", 2) gives {a=1, b=2}. An odd argument count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    @SuppressWarnings("serial")
    protected Object context(final Object... data) {
        return new HashMap<String, Object>() {
            {
                for (int i = 0; i < data.length; i++) {
                    // The pre-increment inside the call moves i to the value, and the loop's own
                    // increment then moves it to the next key.
                    super.put(data[i].toString(), data[++i]);
                }
            }
        };
    }


    // Loader manager methods

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the FTM token gets a loader, querying the stored URI with the two-column
        // projection; any other id yields null.
        if (id == FtmQuery._TOKEN) {
            return new CursorLoader(activity, mFTMUri, FtmQuery.PROJECTION,
                    null, null, null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // Results delivered after the fragment is detached are dropped, since onQueryComplete
        // needs the activity and resources.
        if(!this.isAdded()) {

            return;
        }

        if (loader.getId() == FtmQuery._TOKEN) {
            onQueryComplete(cursor);
        } else {
            cursor.close();
        }
    }

    /**
     * Nothing to release here: the cursor is only read inside onQueryComplete and never stored.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
