package com.beiing.leafchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.beiing.leafchart.bean.Axis;
import com.beiing.leafchart.bean.Line;
import com.beiing.leafchart.bean.PointValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for LeafLineChart of LeafChart (com.beiing.leafchart): a line chart with labelled X
 * and Y axes. Points are given as fractions of the axes; {@link #show} redraws it.
 */
public class LeafLineChart extends View {
  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path mPath = new Path();
  private Axis mAxisX;
  private Axis mAxisY;
  private List<Line> mLines = new ArrayList<>();

  public LeafLineChart(Context context) {
    this(context, null);
  }

  public LeafLineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    mPaint.setTextSize(dp(10));
  }

  private float dp(float value) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
        getResources().getDisplayMetrics());
  }

  public void setAxisX(Axis axis) {
    mAxisX = axis;
  }

  public void setAxisY(Axis axis) {
    mAxisY = axis;
  }

  public void setChartData(List<Line> lines) {
    mLines = lines == null ? new ArrayList<Line>() : lines;
  }

  /** Draws the chart again with the current axes and lines. */
  public void show() {
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float left = getPaddingLeft() + (mAxisY != null && !mAxisY.labelsInside ? dp(40) : 0);
    float bottom = getHeight() - getPaddingBottom() - (mAxisX != null ? dp(16) : 0);
    float right = getWidth() - getPaddingRight();
    float top = getPaddingTop() + dp(8);
    float width = right - left;
    float height = bottom - top;
    if (width <= 0 || height <= 0) {
      return;
    }
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(dp(1));
    if (mAxisX != null) {
      int count = mAxisX.values.size();
      mPaint.setColor(mAxisX.axisColor);
      canvas.drawLine(left, bottom, right, bottom, mPaint);
      for (int i = 0; i < count; i++) {
        float x = count == 1 ? left : left + width * i / (count - 1);
        if (mAxisX.hasLines) {
          mPaint.setColor(mAxisX.axisColor);
          canvas.drawLine(x, top, x, bottom, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mAxisX.textColor);
        mPaint.setTextAlign(i == 0 ? Paint.Align.LEFT
            : i == count - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
        canvas.drawText(String.valueOf(mAxisX.values.get(i).label), x, bottom + dp(12), mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
      }
    }
    if (mAxisY != null) {
      int count = mAxisY.values.size();
      mPaint.setColor(mAxisY.axisColor);
      canvas.drawLine(left, top, left, bottom, mPaint);
      for (int i = 0; i < count; i++) {
        float y = count == 1 ? bottom : bottom - height * i / (count - 1);
        if (mAxisY.hasLines) {
          mPaint.setColor(mAxisY.axisColor);
          canvas.drawLine(left, y, right, y, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mAxisY.textColor);
        mPaint.setTextAlign(mAxisY.labelsInside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float textX = mAxisY.labelsInside ? left + dp(2) : left - dp(2);
        canvas.drawText(String.valueOf(mAxisY.values.get(i).label), textX, y, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
      }
    }
    for (Line line : mLines) {
      List<PointValue> points = line.values;
      if (points == null || points.isEmpty()) {
        continue;
      }
      mPath.reset();
      for (int i = 0; i < points.size(); i++) {
        float x = left + width * points.get(i).x;
        float y = bottom - height * points.get(i).y;
        if (i == 0) {
          mPath.moveTo(x, y);
        } else {
          mPath.lineTo(x, y);
        }
      }
      if (line.isFill) {
        Path fill = new Path(mPath);
        fill.lineTo(left + width * points.get(points.size() - 1).x, bottom);
        fill.lineTo(left + width * points.get(0).x, bottom);
        fill.close();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(line.fillColor);
        mPaint.setAlpha(0x40);
        canvas.drawPath(fill, mPaint);
      }
      mPaint.setStyle(Paint.Style.STROKE);
      mPaint.setStrokeWidth(dp(line.lineWidth));
      mPaint.setColor(line.lineColor);
      canvas.drawPath(mPath, mPaint);
      if (line.hasPoints && line.pointRadius > 0) {
        for (PointValue point : points) {
          float x = left + width * point.x;
          float y = bottom - height * point.y;
          mPaint.setStyle(Paint.Style.FILL);
          mPaint.setColor(line.pointColor);
          canvas.drawCircle(x, y, dp(line.pointRadius), mPaint);
          mPaint.setStyle(Paint.Style.STROKE);
          mPaint.setStrokeWidth(dp(1));
          mPaint.setColor(line.getPointStyle().borderColor);
          canvas.drawCircle(x, y, dp(line.pointRadius), mPaint);
        }
      }
    }
  }
}
