/*
 * Jackson-bound single reading, either actual or predicted, with a code, value, difference and
 * timestamp; its natural order is by timestamp, which GaugingStation relies on when sorting.
 */
package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class GaugingStationMeasure implements Comparable<GaugingStationMeasure> {

    private boolean predicted;
    private String measureCode;
    private float value;
    private float difference;
    private Date measureDateTime;

    @Override
    public int compareTo(GaugingStationMeasure o) {
        return measureDateTime.compareTo(o.measureDateTime);
    }
}
