/*
 * Implements the API's serialization hooks with one shared ObjectMapper. It turns JSON readers
 * into objects, objects into JSON strings, and an error code and source into an object of a
 * requested class.
 */
package sk.valvalin.mobile.android.slovris.serialization;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import sk.valvalin.mobile.android.slovris.utils.LogUtils;

/**
 * The serialization handler over Jackson. It returns null where Jackson fails.
 */
public class JacksonSerializer implements MwApi.SerializationHandler {
    private static final String TAG = LogUtils.makeLogTag(JacksonSerializer.class);
    /**
     * A single instance is shared; a configured ObjectMapper is thread-safe, so concurrent callers
     * can use it.
     */
    private static final JacksonSerializer instance = new JacksonSerializer();

    /**
     * Unknown JSON fields are skipped instead of failing, so server fields with no matching
     * property don't make deserialize return null.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static JacksonSerializer getInstance() {
        return instance;
    }

    @Override
    public <T> T deserialize(Reader jsonReader, Class<T> clazz) {
        try {
            return mapper.readValue(jsonReader, clazz);
        } catch (IOException e) {
            LogUtils.LOGE(TAG, "deserialization error", e);
            // Callers must check for null: malformed JSON or a type mismatch ends here after
            // logging.
            return null;
        }
    }

    @Override
    public String serialize(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (IOException e) {
            LogUtils.LOGE(TAG, "serialization error", e);
            return null;
        }
    }

    /**
     * An object of clazz that carries the error's code and source, where clazz has such fields.
     */
    @Override
    public <T> T createFromError(Class<T> clazz, int code, String source) {
        Map<String, Object> error = new HashMap<>();
        error.put("code", code);
        error.put("source", source);
        // convertValue maps the two keys onto properties of clazz. Because unknown properties are
        // ignored, a class lacking a code or source field gets only the fields it has.
        return mapper.convertValue(error, clazz);
    }
}
