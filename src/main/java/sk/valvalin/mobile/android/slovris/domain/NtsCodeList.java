/*
 * Holds one NTS code-list item deserialized by Jackson, ignoring unknown properties; Lombok @Data
 * generates its accessors, equals and hashCode.
 */
package sk.valvalin.mobile.android.slovris.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

import lombok.Data;

/**
 * Polozka NTS ciselnika
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class NtsCodeList {

    private String id;

    private String group;

    private String code;

    private Map<String, String> names;

}
