/*
 * Jackson-bound geographic object with two ids and two locations, both locations read through
 * LocationDeserializer. The kilometre getters derive positions from the trailing five digits of
 * each id. The formatted getters turn those positions into text with one decimal place, or an
 * empty string when the value is 0. A kilometre of exactly 0 cannot be told apart from a missing
 * or short id.
 */
package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import lombok.Data;
import sk.valvalin.mobile.android.slovris.serialization.LocationDeserializer;
import sk.valvalin.mobile.android.slovris.utils.Rounder;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeoObject {

    private String id1;
    private String id2;
    private String name;
    private String typeCode;
    @JsonDeserialize(using = LocationDeserializer.class) private Coordinate location1;
    @JsonDeserialize(using = LocationDeserializer.class) private Coordinate location2;

    /**
     * Declared on the setters as well as the fields, so Jackson applies LocationDeserializer
     * whichever member it binds through.
     */
    @JsonDeserialize(using = LocationDeserializer.class)
    public void setLocation1(Coordinate location1) {
        this.location1 = location1;
    }

    @JsonDeserialize(using = LocationDeserializer.class)
    public void setLocation2(Coordinate location2) {
        this.location2 = location2;
    }

    // The last five characters of the id, divided by ten, give the kilometre
    public float getKmFrom() {
        // Example: id1 "XY01234" gives "01234", parsed as 1234 and divided by 10 to give 123.4; a
        // null or short id gives 0.
        return id1 != null && id1.length() >= 5 ? Float.parseFloat(id1.substring(id1.length() - 5)) / 10 : 0;
    }

    public float getKmTo() {
        return id2 != null && id2.length() >= 5 ? Float.parseFloat(id2.substring(id2.length() - 5)) / 10 : 0;
    }

    public String getKmFromFormatted() {
        // A zero kilometre yields an empty string, so the view shows nothing instead of "0".
        return getKmFrom() != 0 ? Rounder.Float.round(getKmFrom(), 1, false) : "";
    }

    public String getKmToFormatted() {
        return getKmTo() != 0 ? Rounder.Float.round(getKmTo(), 1, false) : "";
    }
}
