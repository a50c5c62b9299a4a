/*
 * Holds a title, subtitle and value for one list entry, with accessors, equals, hashCode and
 * toString generated by Lombok's @Data.
 */
package sk.valvalin.mobile.android.slovris.model;

import lombok.Data;

@Data
public class ValueListItem {

    private String title;
    private String subtitle;
    private String value;

    public ValueListItem(String title, String subtitle, String value) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
    }
}
