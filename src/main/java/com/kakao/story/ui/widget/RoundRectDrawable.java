/*
 * Draws a filled, anti-aliased shape from its bounds, a rectangle with half-circle ends. Paint
 * alpha and color filter follow the standard Drawable setters, and the opacity reported is always
 * translucent.
 */
package com.kakao.story.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundRectDrawable extends Drawable {
	public RectF bounds;
	public Paint paint;
	public Path path;

	public RoundRectDrawable() {
		(this.path = new Path()).setFillType(Path.FillType.EVEN_ODD);
		this.paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		this.bounds = new RectF();
	}

	/**
	 * A filled, anti-aliased pill of the given color, as the toast background uses.
	 */
	public RoundRectDrawable(int color) {
		this();
		paint.setColor(color);
	}

	@Override
	public final void onBoundsChange(Rect bound) {
		// The path is reset first so each bounds change yields exactly one shape.
		this.path.reset();

		bounds.set(bound.left, bound.top, bound.right, bound.bottom);

		// The radius is half the height, so the short ends are fully round. For example, bounds
		// 200 wide and 40 high get a radius of 20.
		float radius = (bound.bottom - bound.top) / 2.0f;
		path.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}


	@Override
	public final void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
