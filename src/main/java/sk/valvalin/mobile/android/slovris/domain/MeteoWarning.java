/*
 * Holds one meteorological warning read from JSON. Unknown JSON properties are ignored rather than
 * failing deserialization. Lombok @Data generates getters, setters, equals, hashCode and toString.
 */
package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import lombok.Data;

/**
 * Meteorologická výstraha
 *
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MeteoWarning {

    private String id;

    private String shmuId;

    /** stupeň výstrahy */
    private int stupen;

    private Date javod;

    private Date javdo;

    /** text */
    private String text;

    /** zrážky*/
    private String zrazky;

    private String vietor;

    private String sneh;

    /** dohľadnosť */
    private String dohladnost;

    private String teplota;

    /** region názov */
    private String regionNazov;

    /** region kod*/
    private String regionKod;

    private String javNazov;

    private int javKod;

    /** dátum vydania*/
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private Date dateIssue;

}
