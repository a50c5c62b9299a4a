/*
 * Holds a status string paired with an ftmId; Lombok generates accessors, equality, toString and a
 * no-argument constructor.
 */
package sk.valvalin.mobile.android.slovris.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "")
@NoArgsConstructor
public class ChamberStatus {

    private String status;

    private String ftmId;
}
