/*
 * Renders Mustache templates read from the app assets using JMustache. renderTemplate opens
 * "<name>.mustache", compiles it with a compiler from compiler(ctx), and runs it against the model
 * into a string. That compiler loads partials from the same assets and prints Date values as epoch
 * milliseconds. It renders missing values as empty text and treats empty strings as false in
 * sections.
 */
package sk.valvalin.mobile.android.slovris.utils;

import android.content.Context;

import com.samskivert.mustache.Mustache;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;

import static sk.valvalin.mobile.android.slovris.utils.LogUtils.LOGE;
import static sk.valvalin.mobile.android.slovris.utils.LogUtils.makeLogTag;

/**
 * Utility methods for rendering Mustache templates stored in the assets.
 */
public class MustacheUtils {

    private static final String TAG = makeLogTag(MustacheUtils.class);

    /**
     * Built at construction by createCompiler, which adds no asset loader and no Date formatter.
     */
    private final Mustache.Compiler compiler = createCompiler();

    /**
     * Builds a new compiler on each call; the loader keeps the context for later partial lookups.
     */
    public static Mustache.Compiler compiler(final Context ctx) {
        return Mustache.compiler()
                // partials are loaded from the assets; a missing one renders as empty
                .withLoader(new Mustache.TemplateLoader() {
                    @Override
                    public Reader getTemplate(String name) {
                        try {
                            return new InputStreamReader(ctx.getAssets().open(name + ".mustache"));
                        } catch (IOException e) {
                            return new StringReader("");
                        }
                    }
                })
                .withFormatter(new Mustache.Formatter() {

                    @Override
                    public String format(Object value) {
                        if (value instanceof Date) {
                            // A Date is printed as its getTime() value, for example 0 for the
                            // epoch start, not as a formatted date.
                            return String.valueOf(((Date) value).getTime());
                        } else {
                            return String.valueOf(value);
                        }
                    }
                })
                .defaultValue("")
                .emptyStringIsFalse(true);
    }

    public static String renderTemplate(Context ctx, String template, Object model) {
        String html;
        StringWriter out = new StringWriter();
        // try-with-resources closes the asset reader whether compiling succeeds or fails.
        try (Reader t = new InputStreamReader(ctx.getAssets().open(template + ".mustache"))) {
            compiler(ctx).compile(t).execute(model, out);
            html = out.toString();
        } catch (IOException e) {
            LOGE(TAG, "mustache compiler error: " + template, e);
            // A missing template asset or a read error is logged and produces an empty string
            // instead of an exception.
            html = "";
        }
        return html;
    }

    private Mustache.Compiler createCompiler() {
        Mustache.Compiler compiler = Mustache.compiler()
                .defaultValue("")
                .emptyStringIsFalse(true);

        return compiler;
    }

}
