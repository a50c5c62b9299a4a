/*
 * Jackson-bound gauging station whose measures are sorted by date as they are set, so later reads
 * can treat the end of the list as the newest entry. The two static predicates split measures into
 * actual and predicted readings with code "WAL". The private filter walks the list in order,
 * optionally only its tail, and the level getters build on it. The last-measure getters and
 * isPredictedFutureMeasure compare the newest entry of each kind. The measures must be set before
 * any level getter is called, because filter reads the list's size directly.
 */
package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import sk.valvalin.mobile.android.slovris.serialization.LocationDeserializer;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class GaugingStation {

    @JsonProperty("id") private String id;
    public String hello;
    private String name;
    private String waterwayName;
    @JsonDeserialize(using = LocationDeserializer.class)
    private Coordinate location;
    private int applicabilityFromKm;
    private int applicabilityToKm;
    private int lowWaterLevel;
    private int highWaterLevel;
    private int zeroPoint;
    private String geodRef;
    private String countryCode;
    private List<GaugingStationMeasure> measures;

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The deserializer is declared on this setter as well as on the field, so Jackson applies
     * LocationDeserializer whichever of the two it binds through.
     */
    @JsonDeserialize(using = LocationDeserializer.class)
    public void setLocation(Coordinate location) {
        this.location = location;
    }

    /**
     * Lombok generates no accessors for the two shared predicates; they exist only to feed filter.
     */
    @Getter(value = AccessLevel.NONE)
    @Setter(value = AccessLevel.NONE)
    private static final Tester<GaugingStationMeasure> predictedMeasurePredicate = new Tester<GaugingStationMeasure>() {
        @Override
        boolean test(GaugingStationMeasure measure) {
            return measure.isPredicted() && measure.getMeasureCode().equals("WAL");
        }
    };
    @Getter(value = AccessLevel.NONE)
    @Setter(value = AccessLevel.NONE)
    private static final Tester<GaugingStationMeasure> measurePredicate = new Tester<GaugingStationMeasure>() {
        @Override
        boolean test(GaugingStationMeasure measure) {
            return !measure.isPredicted() && measure.getMeasureCode().equals("WAL");
        }
    };

    /**
     * Sorts the caller's list in place, in ascending date order through
     * GaugingStationMeasure.compareTo, before storing it; a null list, or a measure without a
     * date, makes the sort throw.
     */
    public void setMeasures(List<GaugingStationMeasure> measures) {
        Collections.sort(measures);
        this.measures = measures;
    }

    // The last five characters of the id hold the position
    public float getHectometer() {
        // For an id such as "AB12345", the text "12345" parses to 12345.0; an id shorter than five
        // characters yields 0, and non-numeric trailing characters throw NumberFormatException.
        if (id != null && id.length() >= 5) {
            return Float.parseFloat(id.substring(id.length() - 5));
        } else {
            return 0;
        }
    }

    /**
     * Only the newest "limit" entries are examined before filtering, so fewer than limit actual
     * levels come back when predictions sit among them.
     */
    public List<GaugingStationMeasure> getWaterLevels(int limit) {
        return filter(getMeasures(), measurePredicate, limit);
    }

    public List<GaugingStationMeasure> getWaterLevels() {
        return filter(getMeasures(), measurePredicate);
    }

    public List<GaugingStationMeasure> getWaterLevelPredictions() {
        return filter(getMeasures(), predictedMeasurePredicate);
    }

    /**
     * Because the list is sorted by date, the last filtered element is the newest actual reading;
     * the list is rebuilt on every call here.
     */
    public GaugingStationMeasure getLastWaterLevelMeasure() {
        return getWaterLevels().size() > 0 ? getWaterLevels().get(getWaterLevels().size() - 1) : null;
    }

    public GaugingStationMeasure getLastPredictionMeasure() {
        return getWaterLevelPredictions().size() > 0 ? getWaterLevelPredictions().get(getWaterLevelPredictions().size() - 1) : null;
    }

    /**
     * Returns true only when the newest prediction is dated strictly after the newest actual
     * reading; a missing measure or a missing date on either side gives false.
     */
    public boolean isPredictedFutureMeasure() {
        GaugingStationMeasure predictionMeasure = getLastPredictionMeasure();
        GaugingStationMeasure waterMeasure = getLastWaterLevelMeasure();

        if (predictionMeasure == null || waterMeasure == null) {
            return false;
        }
        Date predictionDate = predictionMeasure.getMeasureDateTime();
        Date waterDate = waterMeasure.getMeasureDateTime();

        if (predictionDate == null || waterDate == null) {
            return false;
        }
        return predictionDate.compareTo(waterDate) > 0;
    }

    private static List<GaugingStationMeasure> filter(List<GaugingStationMeasure> measures, Tester<GaugingStationMeasure> condition) {
        return filter(measures, condition, null);
    }

    // Only the last (newest) "limit" measures are examined; null means all of them
    private static List<GaugingStationMeasure> filter(List<GaugingStationMeasure> measures, Tester<GaugingStationMeasure> condition, Integer limit) {
        List<GaugingStationMeasure> filtered = new ArrayList<>();
        // Example: with 10 measures and limit 3, the loop starts at index 7 and checks indices 7
        // to 9; a limit above the size is clamped to 0 by Math.max, and a negative limit leaves
        // the loop empty.
        int validLimit = limit == null ? measures.size() : limit;
        for (int i = Math.max(0, measures.size() - validLimit); i < measures.size(); i++) {
            if (condition.test(measures.get(i))) {
                filtered.add(measures.get(i));
            }
        }
        return filtered;
    }

    /**
     * Minimal predicate type used by the two static predicates.
     */
    private static abstract class Tester<T> {
        abstract boolean test(T obj);
    }
}
