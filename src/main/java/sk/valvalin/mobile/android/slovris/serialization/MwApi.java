/*
 * Holds the middleware's HTTP status codes plus two codes for local failures. It also defines the
 * interface that reads typed objects from JSON, writes objects to JSON and builds result objects
 * for errors. getSerializer supplies the Jackson-backed instance.
 */
package sk.valvalin.mobile.android.slovris.serialization;

import java.io.Reader;

/**
 * Middleware response codes and serializer access.
 */
public final class MwApi {
    /**
     * Response from the middleware
     */
    public static final int MW_OK = 200;
    public static final int MW_BAD_REQUEST = 400;
    public static final int MW_UNAUTHORIZED = 401;
    public static final int MW_NOT_FOUND = 404;
    public static final int MW_INTERNAL_ERROR = 500;
    public static final int MW_BAD_GATEWAY = 502;

    /**
     * Non HTTP error codes.
     */
    public static final int MW_OUT_OF_MEMORY = 666;
    /**
     * Both values lie outside the HTTP status range, so they cannot be confused with a server
     * response.
     */
    public static final int MW_IO_EXCEPTION = 700;

    /**
     * Defines serialization/deserialization logic.
     */
    public interface SerializationHandler {
        public <T> T deserialize(Reader jsonReader,Class<T> clazz);
        public String serialize(Object object);
        public <T> T createFromError(Class<T> clazz,int code,String source);
    }

    /**
     * Returns JacksonSerializer.getInstance() for every clazz argument.
     */
    public static <T> SerializationHandler getSerializer(Class<T>  clazz) {
        return JacksonSerializer.getInstance();
    }
}
