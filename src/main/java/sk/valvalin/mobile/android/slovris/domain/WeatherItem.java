/*
 * Holds one weather quantity deserialized by Jackson, ignoring unknown properties; Lombok
 * generates its accessors.
 */
package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeatherItem {

    /** kód meteo veličiny*/
    private String weatherItemCode;

    /** minimálna hodnota */
    private Float valueMin;

    /** maximálna hodnota*/
    private Float valueMax;

    /**
     * As with valueMin and valueMax, a Float wrapper lets a missing or null JSON value stay null
     * instead of 0.
     */
    private Float valueGusts;

    /** kod kategorie*/
    private String weatherCategoryCode;

    private String directionCodeMin;

    private String directionCodeMax;

}
