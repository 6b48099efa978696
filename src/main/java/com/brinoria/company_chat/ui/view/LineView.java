/*
 * Draws one straight line across the whole view, solid or dashed, in the color from the Line
 * styleable attributes; these default to a solid line in black. The line is vertical when the view
 * is taller than wide and horizontal otherwise, and its stroke width equals the view's shorter
 * side.
 */
package com.brinoria.company_chat.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.brinoria.company_chat.R;

public class LineView extends View {

	public enum LineStyle {
		Normal(0), Dash(1);

		public final int value;

		LineStyle(int value) {
			this.value = value;
		}

		/**
		 * Linear search over the constants; returns null when no constant has the given value.
		 */
		public static LineStyle fromValue(int value) {
			for (LineStyle s : LineStyle.values()) {
				if (s.value == value) {
					return s;
				}
			}
			return null;
		}
	}

	private LineStyle style;
	private int color;

	public LineView(Context context) {
		this(context, null);

	}

	public LineView(Context context, AttributeSet attrs) {
		this(context, attrs, R.style.LineViewStyle);
	}

	public LineView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Line,
				R.style.LineViewStyle, defStyle);
		// A missing lineStyle attribute falls back to Normal.
		style = LineStyle.fromValue(typedArray.getInteger(R.styleable.Line_lineStyle, LineStyle.Normal.value));
		color = typedArray.getColor(R.styleable.Line_lineColor, Color.BLACK);

		typedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 取得宽度和高度
		int width = this.getWidth();
		int height = this.getHeight();

		// A new Paint and Path are built on each draw, so changes to style or color show at the
		// next invalidate.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(color);

		Path path = new Path();
		path.moveTo(0, 0);

		// A square view takes the horizontal branch.
		if (height > width) {
			// 竖线
			paint.setStrokeWidth(width);
			path.lineTo(0, this.getHeight());
			// 线居中,整条笔画都在视图内
			path.offset(width / 2f, 0);
		} else {
			// 横线
			paint.setStrokeWidth(this.getHeight());
			path.lineTo(this.getWidth(), 0);
			// Moves the path to half the height so the stroke centers on it. For a height of 4 the
			// path runs at y=2 and the stroke covers 0 to 4.
			path.offset(0, height / 2f);
		}

		// Dashes are 6px on and 3px off, starting 1px into the pattern.
		if (style.value == LineStyle.Dash.value)
			paint.setPathEffect(new DashPathEffect(new float[] { 6, 3, 6, 3 },
					1)); // 设置画虚线
		canvas.drawPath(path, paint);

	}

}
