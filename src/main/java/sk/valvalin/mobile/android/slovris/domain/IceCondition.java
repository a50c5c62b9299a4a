/*
 * Holds one ice report read from JSON by Jackson: a measurement time plus four code strings, with
 * unknown properties skipped.
 */
package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class IceCondition {

    private Date measureDateTime;
    private String iceConditionCode;
    private String iceAccesibilityCode;
    private String iceClassificationCode;
    private String iceSituationCode;
}
