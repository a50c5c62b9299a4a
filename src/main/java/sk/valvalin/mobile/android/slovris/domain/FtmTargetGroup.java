/*
 * Jackson-bound data holder for a code and a direction code; JSON properties it does not declare
 * are skipped when binding.
 */
package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class FtmTargetGroup {

    private String code;
    private String directionCode;
}
