/*
 * Reads a whole location object as a tree and builds a Coordinate from its two number fields.
 */
package sk.valvalin.mobile.android.slovris.serialization;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import sk.valvalin.mobile.android.slovris.domain.Coordinate;

/**
 * Reads a location {"lat": .., "lon": ..}; a missing value is read as 0.
 */
public class LocationDeserializer extends JsonDeserializer<Coordinate> {

    @Override
    public Coordinate deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        JsonNode node = parser.getCodec().readTree(parser);
        // path() yields a missing node instead of null for an absent key, and asDouble gives 0 for
        // that node, so {"lat": 48.1} becomes (48.1, 0). Each double is narrowed to float.
        return new Coordinate((float) node.path("lat").asDouble(), (float) node.path("lon").asDouble());
    }
}
