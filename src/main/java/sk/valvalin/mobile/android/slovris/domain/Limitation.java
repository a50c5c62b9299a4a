/*
 * Holds one limitation parsed from JSON: a list of periods, several code strings and a nullable
 * Float value. Lombok generates the accessors.
 */
package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Limitation {

    private List<LimitationPeriod> limitationPeriods;
    private String limitationCode;
    private String positionCode;
    private Float value;
    private String referenceCode;
    private String indicationCode;
}
