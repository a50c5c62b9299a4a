/*
 * Jackson-bound data holder that pairs one geo object with its list of limitations; JSON
 * properties it does not declare are skipped when binding.
 */
package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class FtmObject {

    private GeoObject geoObject;
    private List<Limitation> limitations;
}
