package com.lorratia.fakegps;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import codec.StringDecoder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import java.nio.charset.StandardCharsets;

public final class JoystickView extends View {
    public static final int NO_FLAGS = 0;

    public double angle;
    public float centerX;
    public float centerY;
    public float radius;
    public float knobTravel;

    public boolean pressed;

    public float touchX;
    public float touchY;
    public float touchRadius;
    public int alpha;

    public final Paint ringPaint;
    public final Paint tickPaint;
    public final Paint labelPaint;
    public final Paint knobShadowPaint;
    public final Paint knobGlowPaint;

    public Function1 onAngleChangeListener;

    public final Function1 getOnAngleChangeListener() {
        return onAngleChangeListener;
    }

    public final void setOnAngleChangeListener(Function1 onAngleChange) {
        onAngleChangeListener = onAngleChange;
    }

    public final void setAngle(double phi) {
        angle = phi;
        invalidate();
    }

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));

        StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4f);
        ringPaint.setColor(getContext().getColor(R.color.joystick_ring));

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2f);
        tickPaint.setColor(getContext().getColor(R.color.joystick_tick));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(getContext().getColor(R.color.joystick_label));
        labelPaint.setTextSize(36f);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);

        knobShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobShadowPaint.setStyle(Paint.Style.FILL);
        knobShadowPaint.setColor(getContext().getColor(R.color.joystick_knob));
        knobShadowPaint.setShadowLayer(20f, 0f, 0f, getContext().getColor(R.color.joystick_knob_shadow));

        knobGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobGlowPaint.setStyle(Paint.Style.FILL);
        knobGlowPaint.setColor(getContext().getColor(R.color.joystick_glow));
        knobGlowPaint.setShadowLayer(28f, 0f, 0f, getContext().getColor(R.color.joystick_glow_shadow));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        byte[] encoded = {};
        byte[] key = {};
        int index = 0;
        int keyIndex = 0;
        while (index < Math.min(encoded.length, key.length)) {
            if (keyIndex >= 8) {
                keyIndex = 0;
            }
            encoded[index] ^= key[keyIndex];
            index++;
            keyIndex++;
        }
        Intrinsics.checkNotNullParameter(event, new String(encoded, StandardCharsets.UTF_8));

        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;

                // Start the press animation
                final var animator = ValueAnimator.ofFloat(0f, 100f);
                animator.setDuration(400);
                animator.addUpdateListener(new AnimatorCallback(0, this));
                animator.start();

                updateAngle(event.getX(), event.getY());

                return true;

            case MotionEvent.ACTION_MOVE:
                updateAngle(event.getX(), event.getY());

                return true;

            case MotionEvent.ACTION_UP:
                pressed = false;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
            default:break;

        }

        return super.onTouchEvent(event);
    }

    public final void updateAngle(float touchX, float touchY) {
        // Calculate the angle using atan2 (trigonometry)
        // atan2 calculates the angle from the center to the touch position
        final var deltaX = touchX - centerX;
        final var deltaY = touchY - centerY;

        // atan2 returns angle in radians, convert to degrees
        // The +90 rotates so 0 degrees points up
        var newAngle = Math.toDegrees(Math.atan2(deltaY, deltaX)) + 90;

        // Normalize angle to 0-360 range
        if (newAngle < 0) {
            newAngle += 360;
        }

        angle = newAngle;

        // Notify observers of angle change
        final var listener = getOnAngleChangeListener();
        if (listener != null) {
            listener.invoke(angle);
        }

        invalidate();

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = (float) w / 2f;
        centerY = (float) h / 2f;
        radius = Math.min(w, h) / 2f - 40f;
        knobTravel = radius * 0.5f;

    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));

        super.onDraw(canvas);

        // Touch feedback circle
        if (pressed) {
            final var feedbackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            feedbackPaint.setStyle(Paint.Style.FILL);
            feedbackPaint.setColor(getContext().getColor(R.color.joystick_touch));
            
            feedbackPaint.setAlpha(alpha);

            canvas.drawCircle(touchX, touchY, touchRadius, feedbackPaint);
        }

        // Outer ring/circle (main boundary)
        canvas.drawCircle(centerX, centerY, radius, ringPaint);

        // Tick marks around the circle, every 10 degrees
        final IntProgression degrees = new IntRange(0, 359);
        final int lastTick = new IntProgression(0, degrees.getLast(), 10).getLast();
        if (lastTick >= 0) {
            int i = 0;
            while (true) {
                final var tickAngle = Math.toRadians((double) i - 90);
                final float startRadius = radius - 10;

                final var startX = startRadius * (float) Math.cos(tickAngle) + centerX;
                final var startY = startRadius * (float) Math.sin(tickAngle) + centerY;
                final var endX = centerX + radius * (float) Math.cos(tickAngle);
                final var endY = radius * (float) Math.sin(tickAngle) + centerY;

                canvas.drawLine(
                        startX, startY,
                        endX, endY,
                        tickPaint
                );
                if (i == lastTick) {
                    break;
                }
                i += 10;
            }
        }

        // Direction labels at 0, 90, 180 and 270 degrees
        drawLabel(canvas, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 0.0, getContext().getColor(R.color.joystick_north));
        drawLabel(canvas, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 90.0, getContext().getColor(R.color.joystick_label));
        drawLabel(canvas, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 180.0, getContext().getColor(R.color.joystick_label));
        drawLabel(canvas, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 270.0, getContext().getColor(R.color.joystick_label));

        // Draw movable knob
        final var knobAngle = Math.toRadians(angle - 90);
        final float knobMaxDistance = radius + knobTravel;
        final float knobX = knobMaxDistance / 2f * (float) Math.cos(knobAngle) + centerX;
        final float knobY = knobMaxDistance / 2f * (float) Math.sin(knobAngle) + centerY;

        // Knob glow effect
        canvas.drawCircle(knobX, knobY, 28f, knobGlowPaint);

        // Knob shadow layer
        canvas.drawCircle(knobX, knobY, 21f, knobShadowPaint);

        // Center dot on knob
        final var dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(getContext().getColor(R.color.joystick_dot));
        canvas.drawCircle(knobX, knobY, 8f, dotPaint);
    }

    public final void drawLabel(Canvas canvas, String label, double angleDeg, int color) {
        labelPaint.setColor(color);

        // Calculate position for label (closer to center, 40px inward from edge)
        final var angleRad = Math.toRadians(angleDeg - 90);
        final var labelRadius = radius - 40f;
        final var labelX = labelRadius * (float) Math.cos(angleRad) + centerX;
        final var labelY = labelRadius * (float) Math.sin(angleRad) + centerY;

        // Draw text
        canvas.drawText(
                label,
                labelX,
                labelY + 12,
                labelPaint
        );
    }
}
