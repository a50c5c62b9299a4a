/*
 * Holds one weather report as read from JSON by Jackson, with Lombok generating its accessors and
 * ignoring unknown fields. The start and end dates are read from "yyyy-MM-dd" strings. Two derived
 * getters turn the raw fields into display values.
 */
package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

import lombok.Data;
import sk.valvalin.mobile.android.slovris.utils.Rounder;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeatherReport {
    private String id;
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    private Date dateStart;
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    private Date dateEnd;
    private Date issued;
    private String countryCode;
    private GeoObject geoObject;
    private boolean forecast;
    private List<String> weatherClassCode;
    private List<WeatherItem> weatherItems;


    /**
     * Returns the first class code, or "" when the list is null or empty, so callers never get
     * null.
     */
    public String getSingleweatherClassCode() {
        if (weatherClassCode != null && weatherClassCode.size() > 0)
            return weatherClassCode.get(0);
        else
            return "";
    }

    public String getLocationName() {
        // One rounder is reused for both kilometre bounds, so they are formatted the same way.
        Rounder.Float rounder = new Rounder.Float(1);
        // Throws NullPointerException if geoObject was not present in the JSON.
        return geoObject.getName() + ", rkm " + rounder.round(geoObject.getKmFrom()) + " - " + rounder.round(geoObject.getKmTo());
    }

}
