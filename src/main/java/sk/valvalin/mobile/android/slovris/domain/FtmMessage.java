package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;
import sk.valvalin.mobile.android.slovris.utils.Rounder;

/**
 * Notice deserialized with Jackson; unknown properties are ignored.
 */
@Data
@Accessors(prefix = "")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FtmMessage {

    private String            id;

    private String            reasonCode;

    private int               year;

    private int               number;

    private int               serialNumber;

    private String            subjectCode;

    /**
     * Parsed from a date-only string, so the time part is midnight in the formatter's zone.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private Date dateStart;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private Date dateEnd;

    private String            contents;

    private String            source;

    private String            countryCode;

    private String            sender;

    private String            originator;

    private String            languageCode;

    /**
     * Unlike the dates above it has no explicit format, so Jackson's default Date handling
     * applies.
     */
    private Date              issued;

    private List<FtmTargetGroup> targetGroups;

    private List<FtmCommunication> communications;

    private List<FtmObject> fairwaySections;

    private List<FtmObject> objects;


    /**
     * @return nazov prveho objektu, alebo nazov prvej sekcie plavebnej drahy s rozsahom rkm
     */
    public String getName() {
        GeoObject geoObject = null;

        if (objects != null && objects.size() > 0) {
            geoObject = objects.get(0).getGeoObject();
        }

        // The fairway branch runs only when there is no object geo object, and it adds a km range,
        // for example "Name, rkm 1850.5 - 1860.0".
        if (geoObject == null && fairwaySections != null && fairwaySections.size() > 0) {
            geoObject = fairwaySections.get(0).getGeoObject();

            // Throws NullPointerException if the first fairway section has no geo object.
            return geoObject.getName()
                    + ", rkm "
                    + new Rounder.Float(1).round(geoObject.getKmFrom()) + " - " + new Rounder.Float(1).round(geoObject.getKmTo());
        }

        return geoObject != null ? geoObject.getName() : null;
    }

    /**
     * @return identifikacia spravy v tvare krajina | rok | cislo | poradove cislo
     */
    public String getIdentification() {
        // Null country code shows as "null", for example "null | 2020 | 5 | 1".
        return countryCode + " | " + year + " | " + number + " | " + serialNumber;
    }

    /**
     * @return znaky 5 az 10 z id1 prvej sekcie plavebnej drahy
     */
    public String getWaterwaySectionCode() {
        // Requires a non-empty fairwaySections list and an id1 of at least 10 characters,
        // otherwise it throws.
        return fairwaySections.get(0).getGeoObject().getId1().substring(5, 10);
    }

    /**
     * @return id1 prvej sekcie plavebnej drahy
     */
    public String getFirstObjectId() {
        // Like the getters below, this assumes fairwaySections holds at least one entry with a geo
        // object.
        return fairwaySections.get(0).getGeoObject().getId1();
    }

    /**
     * @return nazov prvej sekcie plavebnej drahy
     */
    public String getWaterwayName() {
        return fairwaySections.get(0).getGeoObject().getName();
    }

    /**
     * @return rkm od prvej sekcie plavebnej drahy
     */
    public float getRiverKmFrom() {
        return fairwaySections.get(0).getGeoObject().getKmFrom();
    }

    /**
     * @return rkm do prvej sekcie plavebnej drahy
     */
    public float getRiverKmTo() {
        return fairwaySections.get(0).getGeoObject().getKmTo();
    }

    /**
     * @return prva lokacia prveho objektu, pripadne prvej sekcie, alebo 0,0
     */
    public Coordinate getFirstLocation() {
        GeoObject geoObject = null;
        if (objects != null && objects.size() > 0) {
            geoObject = objects.get(0).getGeoObject();
        }
        if (geoObject == null && fairwaySections != null && fairwaySections.size() > 0)
            geoObject = fairwaySections.get(0).getGeoObject();
        // Falls back to (0, 0) instead of null, so callers cannot tell "no location" from a real
        // point at the origin.
        return geoObject != null && geoObject.getLocation1() != null ? geoObject.getLocation1() : new Coordinate(0f, 0f);
    }

    /**
     * @return druha lokacia prveho objektu, pripadne prvej sekcie, alebo 0,0
     */
    public Coordinate getSecondLocation() {
        GeoObject geoObject = null;
        if (objects != null && objects.size() > 0) {
            geoObject = objects.get(0).getGeoObject();
        }
        if (geoObject == null && fairwaySections != null && fairwaySections.size() > 0)
            geoObject = fairwaySections.get(0).getGeoObject();
        // Same fallback to (0, 0) as getFirstLocation.
        return geoObject != null && geoObject.getLocation2() != null ? geoObject.getLocation2() : new Coordinate(0f, 0f);
    }

    /**
     * Zisti, ci rkm od alebo rkm do spravy lezi v otvorenom intervale (kmFrom, kmTo).
     *
     * @param kmTo   rkm do
     * @param kmFrom rkm od
     * @return true ak aspon jeden koniec spravy lezi v intervale
     */
    public boolean isWithinKms(final float kmTo, final float kmFrom) {
        // The parameters come in the order to, from, which is reversed compared with the names
        // used inside.
        float mapKmTo = kmTo;
        float mapKmFrom = kmFrom;
        float messageKmFrom = getRiverKmFrom();
        float messageKmTo = getRiverKmTo();
        // The bounds are strict, so an end exactly on kmFrom or kmTo does not match, and a message
        // spanning the whole range with both ends outside it returns false.
        return (mapKmFrom < messageKmFrom && messageKmFrom < mapKmTo) || (mapKmFrom < messageKmTo && messageKmTo < mapKmTo);
    }


}
