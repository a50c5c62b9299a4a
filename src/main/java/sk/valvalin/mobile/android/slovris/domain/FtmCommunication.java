/*
 * Carries a reporting code, a communication code and a number; Jackson skips unknown JSON
 * properties when reading it, and Lombok supplies accessors.
 */
package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "")
@JsonIgnoreProperties(ignoreUnknown = true)
public class FtmCommunication {

    private String reportingCode;

    private String communicationCode;

    private String number;

}
