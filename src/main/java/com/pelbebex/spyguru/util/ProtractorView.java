/*
 * Draws a grey half-circle track with an arc over it whose sweep is the current angle; both start
 * at the left end. moveTo turns touches into an angle, clamps it through setAngle and then reports
 * it to the listener, while setAngle alone only redraws. The listener hears the start and stop of
 * each gesture around those progress reports.
 */
package com.pelbebex.spyguru.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A half-circle dial from 0 degrees (left) over the top to 180 degrees (right). setAngle moves it
 * quietly; a touch, while the view is enabled, moves it and tells the listener.
 */
public class ProtractorView extends View {
    private static final int MAX_ANGLE = 180;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int angle;
    private OnProtractorViewChangeListener listener;

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(24);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
    }

    public void setAngle(int angle) {
        // Clamps to 0..180: 200 becomes 180, and -5 becomes 0.
        this.angle = Math.max(0, Math.min(MAX_ANGLE, angle));
        invalidate();
    }

    public void setOnProtractorViewChangeListener(OnProtractorViewChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Keeps the thick stroke inside the view. In a 200 by 200 view the radius is 100 - 24 =
        // 76, and the bounds run from 24 to 176 on both axes.
        float radius = Math.min(getWidth() / 2f, getHeight() / 2f) - trackPaint.getStrokeWidth();
        arcBounds.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        // Canvas angles run clockwise from three o'clock, so a sweep that starts at 180 runs from
        // the left end up over the top to the right end.
        canvas.drawArc(arcBounds, 180, MAX_ANGLE, false, trackPaint);
        canvas.drawArc(arcBounds, 180, angle, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the touch unconsumed, so a disabled dial neither moves nor
            // tells the listener.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                moveTo(event.getX(), event.getY());
                // Claiming the down event is what brings the following move and up events to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return false;
    }

    /**
     * Points below the centre stick to the nearer end of the dial.
     */
    private void moveTo(float x, float y) {
        // The touch's angle above the centre. In a 200 by 200 view, (100, 0) gives 90 and (0, 100)
        // gives 180, so touched becomes 90 and 0; (200, 100) gives 0, so touched becomes 180.
        double upward = Math.toDegrees(Math.atan2(getHeight() / 2f - y, x - getWidth() / 2f));
        int touched = (int) Math.round(MAX_ANGLE - upward);
        // Below the centre, upward is negative and touched passes 180. Straight down gives 270,
        // which becomes 180; lower left, such as (0, 200), gives 315, which becomes 0.
        if (touched > 270) {
            touched = 0;
        } else if (touched > MAX_ANGLE) {
            touched = MAX_ANGLE;
        }
        setAngle(touched);
        // Reports the clamped angle, not the raw one, and always as coming from the user.
        if (listener != null) listener.onProgressChanged(this, angle, true);
    }

    public interface OnProtractorViewChangeListener {
        void onProgressChanged(ProtractorView protractorView, int progress, boolean fromUser);

        void onStartTrackingTouch(ProtractorView protractorView);

        void onStopTrackingTouch(ProtractorView protractorView);
    }
}
