/*
 * Shows one ICEM record as HTML in a WebView. The detail URI comes from the fragment arguments,
 * and a CursorLoader reads that record's jsondata column, which Jackson turns into an Icem.
 * populateWebView then renders the icem.mustache asset with the record and a set of helper
 * lambdas, and loads the HTML into the view. If the query returns no row, the hosting activity is
 * finished. When a header is wanted, the fragment sets the activity title and offers a map item
 * that opens the map activity on this record's id.
 */
package sk.valvalin.mobile.android.slovris.ui;

import android.app.Activity;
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
import sk.valvalin.mobile.android.slovris.databinding.FragmentIcemDetailBinding;
import sk.valvalin.mobile.android.slovris.domain.Icem;
import sk.valvalin.mobile.android.slovris.ui.phone.MapActivity;
import sk.valvalin.mobile.android.slovris.utils.LogUtils;
import sk.valvalin.mobile.android.slovris.utils.MustacheUtils;
import sk.valvalin.mobile.android.slovris.utils.TimeUtils;
import sk.valvalin.mobile.android.slovris.utils.UIUtils;

public class IcemDetailFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * Argument key for the header flag, written by newInstance and read in onCreate.
	 */
	public static String ARG_HAS_HEADER = "hasHeader";
	private static final String TAG = LogUtils
			.makeLogTag(IcemDetailFragment.class);
	/**
	 * Stays true when the arguments do not contain the header flag.
	 */
	private boolean mHasHeader = true;
	private static final ObjectMapper jacksonMapper = new ObjectMapper();
	private Activity activity;
	private boolean mDetailCursor;
	private Uri mDetailUri;
	/**
	 * Set only after a record has been parsed, so the map item does nothing before that.
	 */
	private String mIcemId;
	private WebView mWebView;
	private FragmentIcemDetailBinding binding;

	public static IcemDetailFragment newInstance(Uri uri, boolean hasHeader) {
		IcemDetailFragment frag = new IcemDetailFragment();
		Bundle args = new Bundle();
		args.putParcelable("_uri", uri);
		args.putBoolean(ARG_HAS_HEADER, hasHeader);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cached here for the map menu handler and its intent.
		activity = super.getActivity();
		Intent intent = BaseActivity.fragmentArgumentsToIntent(getArguments());
		mDetailUri = intent.getData();
		// Without a URI, the header flag and the options menu are not set up.
		if (mDetailUri == null) {
			return;
		}

		Bundle args = getArguments();
		if (args != null && args.containsKey(ARG_HAS_HEADER)) {
			mHasHeader = args.getBoolean(ARG_HAS_HEADER);
		}
		if (mHasHeader) {
			setHasOptionsMenu(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		binding = FragmentIcemDetailBinding.inflate(inflater);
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
		if (getActivity() != null && !getActivity().isFinishing()) {
			// restartLoader runs the query again on each activity creation instead of reusing
			// earlier results. Id 1 equals Query._TOKEN.
			LoaderManager.getInstance(this).restartLoader(1, null, this);
		}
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
		if (item.getItemId() == R.id.menu_map) {
			// The map needs the record id, which exists only after a successful query and parse.
			if (mIcemId != null && getActivity() != null) {
				Intent intent = new Intent(activity, UIUtils.getMapActivityClass(activity));
				intent.putExtra(MapFragment.EXTRA_MARKER_TYPE, "icem");
				intent.putExtra(MapFragment.EXTRA_MARKER_ID, mIcemId);
				intent.putExtra(MapActivity.EXTRA_DETACHED_MODE, true);
				ActivityCompat.startActivity(activity, intent, null);
				return true;
			}
		}
		// Returning false lets other handlers take items this fragment does not handle.
		return false;
	}

	/**
	 * The column indexes follow the PROJECTION order: 0 is _id and 1 is jsondata.
	 */
	private interface Query {
		int _TOKEN = 0x1;

		String[] PROJECTION = {"_id",
				"jsondata",};

		int _ID = 0;
		int DATA = 1;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle data) {
		// Any id other than Query._TOKEN gets no loader.
		return id != Query._TOKEN ? null : new CursorLoader(requireActivity(),
				mDetailUri, Query.PROJECTION, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Results that arrive after the fragment is detached are ignored.
		if (!isAdded())
			return;
		final int token = loader.getId();

		if (token == Query._TOKEN) {
			onQueryComplete(cursor);
		} else {
			cursor.close();
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	private void onQueryComplete(Cursor cursor) {
		mDetailCursor = true;

		// Activity might be null (if we are executing a delayed loadComplete)
		if (getActivity() == null) {
			return;
		}

		// An empty cursor means there is no record for the URI, so the screen closes.
		if (!cursor.moveToFirst()) {
			// The record doesn't exist
			if (isAdded()) {
				getActivity().finish();
			}
			return;
		}

		ObjectReader reader = jacksonMapper.readerFor(Icem.class);
		Icem icem;
		try {
			// If parsing fails, the error is logged, the WebView stays empty and mIcemId stays
			// null.
			icem = reader.readValue(cursor.getString(Query.DATA));
		} catch (IOException e) {
			LogUtils.LOGE(TAG, "icem serialization error", e);
			icem = null;
		}
		if (icem != null) {
			mIcemId=icem.getId();
			if (mHasHeader) {
				// The title combines the upper-cased country code and the capitalized code-list
				// value for nts_tag ICEM; for country code "sk" it reads "SK / " followed by that
				// value.
				String tag = UIUtils.capitalize(UIUtils.getCodeListValue(getActivity().getApplicationContext(), "nts_tag", "ICEM"));
				getActivity().setTitle(String.format("%s / %s", icem.getCountryCode().toUpperCase(), tag));
			}

			populateWebView(icem);
		}
	}

	private void populateWebView(Icem icem) {
		StringWriter writer = new StringWriter();
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		try {
			Map<String, Mustache.Lambda> lambdas = new HashMap<>();
			// The section's rendered text must be the name of a string resource in this package.
			// The lambda writes that string's localized text.
			lambdas.put("localized", new Mustache.Lambda() {
				@Override
				public void execute(Template.Fragment frag, Writer out) throws IOException {
					String packageName = activity.getPackageName();
					String placeholder = frag.execute();
					int resId = getResources().getIdentifier(placeholder, "string", packageName);
					out.write(getString(resId));
				}
			});
			lambdas.put("capitalized", new Mustache.Lambda() {
				@Override
				public void execute(Template.Fragment frag, Writer out) throws IOException {
					out.write(UIUtils.capitalize(frag.execute()));
				}
			});
			// The section text has the form "list.code", split at the dot; for example
			// "nts_tag.ICEM" looks up code ICEM in list nts_tag and writes it in lower case. A
			// missing dot or a failed lookup is logged and writes an empty string.
			lambdas.put("transCode", new Mustache.Lambda() {
				@Override
				public void execute(Template.Fragment frag, Writer out) throws IOException {
					String value = frag.execute();
					try {
						String[] elements = value.split("\\.");
						value = UIUtils.getCodeListValue(activity.getApplicationContext(), elements[0], elements[1]).toLowerCase();
					} catch (Exception e) {
						LogUtils.LOGE(TAG, "translate code exception on path: " + value, e);
						value = "";
					}
					out.write(value);
				}
			});
			// The section text must be epoch milliseconds, because Long.parseLong throws on
			// anything else.
			lambdas.put("dateTimeFormat", new Mustache.Lambda() {
				@Override
				public void execute(Template.Fragment frag, Writer out) throws IOException {
					String value = frag.execute();
					Date date = new Date();
					date.setTime(Long.parseLong(value));
					out.write(TimeUtils.formatDateTime(date));
				}
			});
			lambdas.put("dateFormat", new Mustache.Lambda() {
				@Override
				public void execute(Template.Fragment frag, Writer out) throws IOException {
					String value = frag.execute();
					Date date = new Date();
					date.setTime(Long.parseLong(value));
					out.write(TimeUtils.formatDate(date));
				}
			});
			// Keeps the first five characters, so "14:30:00" becomes "14:30". Text shorter than
			// five characters throws.
			lambdas.put("timeFormat", new Mustache.Lambda() {
				@Override
				public void execute(Template.Fragment frag, Writer out) throws IOException {
					String value = frag.execute();
					out.write(value.substring(0, 5));
				}
			});
			lambdas.put("urlFormat", new Mustache.Lambda() {
				@Override
				public void execute(Template.Fragment frag, Writer out) throws IOException {
					String value = frag.execute();
					// Whitespace is removed before the check, so URLs split across lines still
					// match. Only http and https URLs become links, and other text is written unchanged.
					value = value.replaceAll("\\s+", "");
					if (URLUtil.isHttpUrl(value) || URLUtil.isHttpsUrl(value)) {
						// The link text is the showAttachment string, not the URL itself.
						value = "<a href='" + encodeHrefChars(value) + "'>" + getString(R.string.showAttachment) + "</a>";
					}
					out.write(value);
				}
			});

			// create the root context and add things into it
            Map<String, Object> ctx = new HashMap<>();
			// The template sees the record under "icem" and each lambda by its name at the root of
			// the context.
			ctx.put("icem", icem);
			ctx.putAll(lambdas);
			// compile the template
			Template tmpl;
			// The template is read from the assets on every render, and try-with-resources closes
			// the reader.
			try (InputStreamReader template = new InputStreamReader(activity.getAssets().open(
                            "icem.mustache"))) {
				tmpl = MustacheUtils
						.compiler(activity)
						.compile(template);
			}

			tmpl.execute(ctx, writer);
			String webData = writer.toString();

			// With the asset base URL, relative references in the generated HTML resolve to files
			// in the app's assets.
			mWebView.loadDataWithBaseURL("file:///android_asset/", webData,
					"text/html", "UTF-8", null);
		} catch (IOException e) {
			// Asset or template I/O errors are only printed, and the WebView keeps its previous
			// content.
			e.printStackTrace();
		}
	}

	/**
	 * Percent-encodes quotes, angle brackets and backticks so the URL cannot end the single-quoted
	 * href attribute. For example, "a'b" becomes "a%27b".
	 */
	private static String encodeHrefChars(String url) {
		return url.replace("'", "%27")
				.replace("\"", "%22")
				.replace("<", "%3C")
				.replace(">", "%3E")
				.replace("`", "%60");
	}

	@SuppressWarnings("unused")
	protected Object context(Object... itemsArr) {
		Map<String, Object> result = new HashMap<>();
		for (int i = 0; i < itemsArr.length; i += 2) {
			result.put(itemsArr[i].toString(), itemsArr[i + 1]);
		}
		return result;
	}
}
