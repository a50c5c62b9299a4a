package sk.valvalin.mobile.android.slovris.domain;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A point on the map; 0 stands for an unknown latitude or longitude.
 */
@Data
@AllArgsConstructor
public class Coordinate {

    private float lat;
    private float lon;
}
