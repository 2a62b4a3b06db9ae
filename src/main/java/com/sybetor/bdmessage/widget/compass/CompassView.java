/*
 * setVal stores the azimuth and requests a redraw; onDraw turns the whole canvas against it, then
 * draws the ring and the four marks.
 */
package com.sybetor.bdmessage.widget.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A compass dial that turns so that its N points north, given the phone's azimuth in degrees.
 */
public class CompassView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float azimuth;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setVal(float azimuth) {
        this.azimuth = azimuth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves one text height of margin inside the smaller half-side, e.g. a 300 by 400 view
        // with 48 px text gives a radius of 102.
        float radius = Math.min(cx, cy) - paint.getTextSize();
        canvas.save();
        // Turning by minus the azimuth keeps N on north: at azimuth 90, the phone facing east, N
        // is drawn at the left.
        canvas.rotate(-azimuth, cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF1E88E5);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        String[] marks = {"N", "E", "S", "W"};
        for (int i = 0; i < marks.length; i++) {
            paint.setColor(i == 0 ? 0xFFE53935 : 0xFF333333);
            // Each mark is drawn at the top and the canvas then turns 90 degrees, so E lands
            // right, S bottom and W left; four turns make a full circle, and restore drops the
            // azimuth turn.
            canvas.drawText(marks[i], cx, cy - radius + paint.getTextSize(), paint);
            canvas.rotate(90, cx, cy);
        }
        canvas.restore();
    }
}
