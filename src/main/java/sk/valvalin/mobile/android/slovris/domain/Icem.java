/*
 * Holds an ice message read from JSON: date-only start and end, an issue time, a fairway section
 * and a list of ice conditions. Two getters turn these into display text.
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
public class Icem {

    private String id;

    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    private Date dateStart;

    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    private Date dateEnd;

    private Date issued;

    private FtmObject fairwaySection;

    private List<IceCondition> conditions;

    private String countryCode;

    public String getSingleIceClassificationCode() {
        // Reads only the first condition, so the list must be non-null and non-empty. It returns
        // an empty string when that entry or its classification code is null.
        final IceCondition condition = conditions.get(0);
        if (condition != null && condition.getIceClassificationCode() != null) return condition.getIceClassificationCode();

        return "";
    }

    public String getLocationName() {
        final GeoObject section = fairwaySection.getGeoObject();
        // Joins the section name with its kilometre range, passing both bounds through the same
        // Rounder.Float instance.
        final Rounder.Float f = new Rounder.Float(1);
        return section.getName() + ", rkm " + f.round(section.getKmFrom()) + " - " + f.round(section.getKmTo());
    }
}
