// Stands in for QuadFlask's ColorPickerView (com.flask.colorpicker), which the registry does not
// serve: a wheel of colour dots (hue around, white at the centre through full colour to black at
// the rim), `density` rings of them; a touch selects the nearest dot. FLOWER dots grow towards the
// rim, CIRCLE dots are all one size.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private float[] selectedDot;
    private final ArrayList<float[]> dots = new ArrayList<float[]>();
    private final ArrayList<Integer> colors = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        dots.clear();
        colors.clear();
        float center = w / 2f;
        float step = center / (density - 0.5f);
        for (int i = 0; i < density; i++) {
            float t = i / (float) (density - 1);
            float radius = wheelType == WHEEL_TYPE.FLOWER ? step * (0.2f + 0.25f * t) : step * 0.35f;
            int count = Math.max(1, Math.round((float) (2 * Math.PI * i)));
            for (int j = 0; j < count; j++) {
                double angle = 2 * Math.PI * j / count;
                dots.add(new float[]{center + (float) (i * step * Math.cos(angle)), center + (float) (i * step * Math.sin(angle)), radius});
                colors.add(Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), Math.min(1, 2 * t), Math.min(1, 2 - 2 * t)}));
            }
        }
        selectedDot = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < dots.size(); i++) {
            float[] dot = dots.get(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.get(i));
            canvas.drawCircle(dot[0], dot[1], dot[2], paint);
        }
        if (selectedDot != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(selectedDot[2] / 3);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(selectedDot[0], selectedDot[1], selectedDot[2] * 1.6f, paint);
        }
    }

    /**
     * Any touch only records the colour of the nearest dot and redraws; the library's view also
     * notifies its colour listeners, and this stub has none.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float best = Float.MAX_VALUE;
        for (int i = 0; i < dots.size(); i++) {
            float dx = dots.get(i)[0] - event.getX(), dy = dots.get(i)[1] - event.getY();
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                selectedDot = dots.get(i);
                selectedColor = colors.get(i);
            }
        }
        invalidate();
        return true;
    }
}
