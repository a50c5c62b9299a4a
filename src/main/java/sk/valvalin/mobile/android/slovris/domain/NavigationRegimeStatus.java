package sk.valvalin.mobile.android.slovris.domain;

import lombok.Data;

/**
 * Rezimna informacia
 *
 */
@Data
public class NavigationRegimeStatus {

    /**
     * With no ignoreUnknown here, Jackson's default setup rejects JSON with unknown fields.
     */
    private ChamberStatus leftChamber;

    private ChamberStatus rightChamber;

    /**
     * Vodna cesta Devin-Gabcikovo
     */
    private String waterWayDevinGabcikovo;

    /**
     * Vodna cesta Gabcikovo-Ipel
     */
    private String waterWayGabcikovoIpel;

}
