package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class LimitationPeriod {

    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    private Date dateStart;

    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    private Date dateEnd;

    private String timeStart;

    private String timeEnd;

    private String intervalCode;

    private boolean normalTimeFormat;
    private boolean alternativeTimeFormat;

    /**
     * Keeps the two format flags opposite each other. A null code throws here, so the flags are
     * only set when a code is given.
     */
    public void setIntervalCode(String intervalCode) {
        this.intervalCode = intervalCode;
        // CON and WRK intervals use the alternative time format
        alternativeTimeFormat = this.intervalCode.equals("CON") || this.intervalCode.equals("WRK");
        normalTimeFormat = ! alternativeTimeFormat;
    }
}
