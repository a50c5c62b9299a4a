/*
 * Exposes LineAndPointFormatter's colour-and-label constructor unchanged and adds no behaviour of
 * its own.
 */
package sk.valvalin.mobile.android.slovris.ui.widget;

import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;

/**
 * The formatter of the gauge graph's series.
 */
public class MyLineAndPointFormatter extends LineAndPointFormatter {

    public MyLineAndPointFormatter(Integer lineColor, Integer vertexColor, Integer fillColor,
                                   PointLabelFormatter plf) {
        super(lineColor, vertexColor, fillColor, plf);
    }
}
