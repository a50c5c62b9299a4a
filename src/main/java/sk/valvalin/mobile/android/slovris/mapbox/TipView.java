/*
 * Draws a filled triangle in the tooltip background colour, pointing down: its base lies along the
 * top edge, centred and twice the view's height wide, and its tip touches the bottom centre.
 */
package sk.valvalin.mobile.android.slovris.mapbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import sk.valvalin.mobile.android.slovris.R;

public class TipView extends View {

    private Path mPath = new Path();
    private Paint mPaint = new Paint();

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The paint is set up once and reused by every onDraw, filling the triangle with
        // antialiased edges.
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.tooltip_background));
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // get width and height
        int height = getMeasuredHeight();
        // Example: width 100 and height 10 give base corners at (40, 0) and (60, 0) and the tip at
        // (50, 10). A height above half the width pushes the base corners past the side edges.
        int width = getMeasuredWidth();

        // wipe the slate
        mPath.rewind();

        // draw the opening
        mPath.moveTo((width / 2f) - height, 0);

        // draw the rest
        mPath.lineTo((width / 2f) + height, 0);
        mPath.lineTo(width / 2f, height);
        mPath.lineTo((width / 2f) - height, 0);
        canvas.drawPath(mPath, mPaint);
    }

}
