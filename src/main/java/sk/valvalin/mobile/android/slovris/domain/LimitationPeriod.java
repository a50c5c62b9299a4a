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
     * Keeps the two format flags opposite each other; a null code takes the normal format.
     */
    public void setIntervalCode(String intervalCode) {
        this.intervalCode = intervalCode;
        // CON and WRK intervals use the alternative time format
        alternativeTimeFormat = "CON".equals(this.intervalCode) || "WRK".equals(this.intervalCode);
        normalTimeFormat = ! alternativeTimeFormat;
    }
}
