// Stand-in for MPAndroidChart v3's RadarChart (not served by a reachable registry), a plain
// renderer: it keeps what setData gives it and draws each data set as a polygon, its values on the
// Y axis' minimum..maximum, with the X axis formatter's labels and the data's value formatter.
// No animation, legend or description is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RadarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarData data;

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void animateXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        invalidate();
    }

    /**
     * Unlike the library, whose setData also computes the axis ranges from the data and notifies
     * the chart, this stub only stores it, so drawing scales by whatever minimum and maximum the Y
     * axis already holds.
     */
    public void setData(RadarData data) {
        this.data = data;
    }

    public RadarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        int count = data.getDataSets().get(0).getEntryCount();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.55f;
        float sp = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(xAxis.getTextSize() * sp);
        for (int i = 0; i < count; i++) {
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(cx, cy, cx + dx(i, count, radius), cy + dy(i, count, radius), paint);
            if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
                paint.setColor(Color.BLACK);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(i, xAxis),
                        cx + dx(i, count, radius * 1.2f), cy + dy(i, count, radius * 1.2f), paint);
            }
        }
        paint.setTextSize(data.getValueTextSize() * sp);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IRadarDataSet set = data.getDataSets().get(s);
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float r = scaled(set.getEntryForIndex(i), radius);
                if (i == 0) {
                    path.moveTo(cx + dx(i, count, r), cy + dy(i, count, r));
                } else {
                    path.lineTo(cx + dx(i, count, r), cy + dy(i, count, r));
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(90);
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float r = scaled(entry, radius);
                canvas.drawText(data.getValueFormatter().getFormattedValue(entry.getY(), entry, s, viewPortHandler),
                        cx + dx(i, count, r), cy + dy(i, count, r), paint);
            }
        }
    }

    /** How far from the centre an entry lies, on the Y axis' minimum..maximum. */
    private float scaled(Entry entry, float radius) {
        return radius * (entry.getY() - yAxis.getAxisMinimum()) / (yAxis.getAxisMaximum() - yAxis.getAxisMinimum());
    }

    // The first axis points up and the others follow clockwise.
    private static float dx(int index, int count, float r) {
        return (float) (r * Math.cos(Math.toRadians(270 + 360.0 * index / count)));
    }

    private static float dy(int index, int count, float r) {
        return (float) (r * Math.sin(Math.toRadians(270 + 360.0 * index / count)));
    }
}
