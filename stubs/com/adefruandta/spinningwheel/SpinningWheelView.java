// Stand-in for the spinning-wheel view library (served by no registry here): a wheel of the items
// of a string array that turns when asked and, when it stops, reports the item under the pointer
// at the top. How far it turns is random, so the item is chosen by the rotation.
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SpinningWheelView extends View {

    public interface OnRotationListener {
        void onRotation();

        void onStopRotation(Object item);
    }

    public String[] items = {};
    public float angle;
    public OnRotationListener onRotationListener;
    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpinningWheelView(Context context) {
        super(context);
    }

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(int arrayRes) {
        items = getResources().getStringArray(arrayRes);
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener listener) {
        onRotationListener = listener;
    }

    /**
     * Turns the wheel for duration ms, one step every interval ms; the first step is up to
     * maxAngle degrees and the steps slow down to nothing.
     */
    public void rotate(float maxAngle, long duration, long interval) {
        final float firstStep = maxAngle * (0.5f + random.nextFloat() / 2);
        new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                angle = (angle + firstStep * millisUntilFinished / duration) % 360;
                invalidate();
                onRotationListener.onRotation();
            }

            @Override
            public void onFinish() {
                onRotationListener.onStopRotation(itemUnderPointer());
            }
        }.start();
    }

    /** The pointer is at the top (270 degrees); item i fills the slice from angle + i * sweep. */
    public String itemUnderPointer() {
        float sweep = 360f / items.length;
        float fromFirst = ((270 - angle) % 360 + 360) % 360;
        return items[(int) (fromFirst / sweep) % items.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.length == 0) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF wheel = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.length;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 6);
        for (int i = 0; i < items.length; i++) {
            paint.setColor(Color.HSVToColor(new float[]{i * sweep, 0.6f, 0.95f}));
            canvas.drawArc(wheel, angle + i * sweep, sweep, true, paint);
            double middle = Math.toRadians(angle + (i + 0.5) * sweep);
            paint.setColor(Color.BLACK);
            canvas.drawText(items[i], cx + (float) Math.cos(middle) * radius * 0.65f,
                    cy + (float) Math.sin(middle) * radius * 0.65f, paint);
        }
        Path pointer = new Path();
        pointer.moveTo(cx - radius / 10, cy - radius);
        pointer.lineTo(cx + radius / 10, cy - radius);
        pointer.lineTo(cx, cy - radius * 0.8f);
        pointer.close();
        canvas.drawPath(pointer, paint);
    }
}
