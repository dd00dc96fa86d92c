/*
 * Draws a ring, or a ring segment whose length follows the drawable level, filled with a solid
 * color, a sweep gradient, or nothing. draw lazily rebuilds two cached pieces: the arc bounds and
 * gradient shader when sweepDirty is set, and the ring path when it is null or, in level mode,
 * when pathNeedsUpdate is set. onBoundsChange and onLevelChange raise these flags, so the next
 * draw reflects the latest size and level. Configuration lives in ArcDrawableState, which is
 * shared through getConstantState until mutate gives this drawable its own copy.
 */
package com.kakao.story.ui.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

/**
 * 원형 그래프를 그리기 위한 Drawable
 *
 *
 */
public final class ArcDrawable extends Drawable {

	/**
	 * Shared with other drawables built from the same ConstantState until mutate replaces it with
	 * a copy.
	 */
	public ArcDrawableState state;
	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorFilter colorFilter;
	public boolean mutated;

	// temporary variable
	public Path path;
	/**
	 * True when arcBounds and the gradient shader must be recomputed on the next draw.
	 */
	public boolean sweepDirty;
	public float rotateAngle;
	/**
	 * In level mode the cached path is rebuilt on the next draw only while this is true.
	 */
	public boolean pathNeedsUpdate = true;
	/**
	 * 0 to 255; scales the paint's own alpha in draw rather than replacing it.
	 */
	public int alphaValue = 0xFF;

	// border rect for the bullseye
	public final RectF arcBounds = new RectF();


	public ArcDrawable() {
		this(defaultState());

		final ArcDrawableState state = this.state;
		// Level mode with ringThickness 12 makes the ring band one twelfth of the width, and the
		// visible arc tracks getLevel().
		state.levelMode = true;
		state.ringThickness = 12;
		sweepDirty = true;
		invalidateSelf();

		rotateAngle = 90.0f;  // 표시 시작 위치 지정

	}

	/**
	 * Intrinsic size -1 means no preferred size, so the drawable takes whatever bounds it is
	 * given; the gradient center is the middle of the bounds and no colors are set.
	 */
	private static ArcDrawableState defaultState() {
		final ArcDrawableState state = new ArcDrawableState();
		state.intrinsicWidth = -1;
		state.intrinsicHeight = -1;
		state.centerX = 0.5f;
		state.centerY = 0.5f;
		state.useSolidColor = false;
		state.colors = null;
		return state;
	}

	public ArcDrawable(ArcDrawableState s) {
		state = s;
		// Picks the base paint color from the state: the solid color, transparent when there is
		// nothing to fill, or black under a gradient.
		if (s.useSolidColor) {
			paint.setColor(s.solidColor);
		} else {
			if (s.colors == null) {
				paint.setColor(Color.TRANSPARENT);
			} else {
				// the gradient fill will replace this color
				paint.setColor(Color.BLACK);
			}
		}
		sweepDirty = true;
		mutated = false;
		rotateAngle = 90.0f;  // 표시 시작 위치 지정
	}

	@Override
	public void draw(Canvas canvas) {
		boolean clearColorFilter;
		if (sweepDirty) {
			sweepDirty = false;
			final Rect bounds = getBounds();
			final ArcDrawableState s = this.state;
			float inset = 0;

			// inset is 0, so arcBounds equals the drawable bounds.
			arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);

			if (s.colors != null) {
				final RectF oval = this.arcBounds;
				// Gradient center from the fractional centerX and centerY; with 0.5 and bounds 0
				// to 120 it is (60, 60).
				float cx = oval.left + (oval.right - oval.left) * s.centerX;
				float cy = oval.top + (oval.bottom - oval.top) * s.centerY;

				final SweepGradient gradient = new SweepGradient(cx, cy, s.colors, null);
				// canvas rotates the opposite direction and the drawable sweeps
				// clockwise, so we need to scale it to be correct
				final Matrix matrix = new Matrix();
				// The flip and translate reverse the gradient's direction, and the rotation moves
				// its start to rotateAngle, where the arc itself begins.
				matrix.setScale(1.0f, -1.0f);

				matrix.postTranslate(0, oval.bottom - oval.top);
				matrix.postRotate(-this.rotateAngle, cx, cy);
				gradient.setLocalMatrix(matrix);
				this.paint.setShader(gradient);
				if (!s.useSolidColor) {
					this.paint.setColor(Color.BLACK);  // this color is replaced with the gradient.
				}
			}
		}
		if (arcBounds.isEmpty()) { // 아직 크기를 지정받지 못한 단계이면 그리지 말아라...
			return;
		}

		final int prevAlpha = paint.getAlpha();
		// Maps alphaValue 0..255 onto 0..256 so full alpha leaves the paint unchanged: alphaValue
		// 255 with paint alpha 200 gives (255 + 1) * 200 >> 8 = 200, while alphaValue 128 gives
		// 129 * 200 >> 8 = 100.
		paint.setAlpha((alphaValue + (alphaValue >> 7)) * prevAlpha >> 8);
		paint.setColorFilter(colorFilter);

		clearColorFilter = colorFilter != null && !state.useSolidColor;

		if (clearColorFilter) {
			paint.setColor(alphaValue << 24); // the actual color is not important;
			// even though it might not be the same as
			// the color filter, it's just a mask
		}
		// Outside level mode the path is built once per bounds, since onBoundsChange clears it.
		if (path == null || (state.levelMode && pathNeedsUpdate)) {
			pathNeedsUpdate = false;

			float sweep = 360.0f;
			if (state.levelMode) {
				// Level runs 0 to 10000, so level 2500 gives a 90 degree arc and 10000 a full 360.
				sweep = 360.0f * getLevel() / 10000.0f;
			}
			float cx = arcBounds.width() / 2;
			float cy = arcBounds.height() / 2;
			// With a width of 120 and ringThickness 12 the band is 10 and the radius 50; insetRect
			// then shrinks by 60 - 50 = 10 per side to 100 wide, and outerRect grows back by the
			// band to the full 120.
			final float levelBand = arcBounds.width() / state.ringThickness;  // 반지름에따라 두께등을 조정하기 위한 설정.

			final float radius = arcBounds.width() / 2 - levelBand;  // 반지름

			RectF insetRect = new RectF(arcBounds);

			insetRect.inset(cx - radius, cy - radius);
			RectF outerRect = new RectF(insetRect);
			outerRect.inset(-levelBand, -levelBand);
			if (path == null) {
				path = new Path();
			} else {
				path.reset();
			}
			final Path p = path;
			// A partial arc is a closed band: a radial line at the start angle from inner to outer
			// radius, the outer arc clockwise by sweep, then the inner arc back by the same
			// amount.
			if (Math.abs(sweep) < 360) {
				p.setFillType(Path.FillType.EVEN_ODD);

				// With rotateAngle 90, cos is 0 and -sin is -1, so the band starts straight above
				// the center; -rotateAngle names the same point in the canvas's clockwise angles.
				double radAngle = Math.toRadians(rotateAngle);
				float cosX = (float) Math.cos(radAngle);
				float sinY = (float) Math.sin(radAngle);
				float x = cosX;
				float y = -1.0f * sinY;
				p.moveTo(radius * x + arcBounds.centerX(), radius * y + arcBounds.centerY());
				p.lineTo((radius + levelBand) * x + arcBounds.centerX(), (radius + levelBand) * y + arcBounds.centerY());
				p.arcTo(outerRect, -rotateAngle, sweep, false);
				p.arcTo(insetRect, -rotateAngle + sweep, -sweep, false);
				p.close();
			} else {
				// A full sweep becomes two ovals; the inner one cuts out a hole so only the ring
				// band is filled.
				p.addOval(outerRect, Path.Direction.CW);
				p.addOval(insetRect, Path.Direction.CCW);
			}
		}
		canvas.drawPath(path, paint);
		// Restoring the paint alpha keeps the scaling from compounding across draws.
		paint.setAlpha(prevAlpha);
	}

	@Override
	public int getAlpha() {
		return alphaValue;
	}

	@Override
	public int getChangingConfigurations() {
		return super.getChangingConfigurations() | state.changingConfigs;
	}

	@Override
	public ConstantState getConstantState() {
		final ArcDrawableState currentState = state;
		// Returns the live state, not a copy, after recording the current changing configurations;
		// drawables made from it share it until they mutate.
		currentState.changingConfigs = getChangingConfigurations();
		return currentState;
	}

	@Override
	public int getIntrinsicHeight() {
		return state.intrinsicHeight;
	}

	@Override
	public int getIntrinsicWidth() {
		return state.intrinsicWidth;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public Drawable mutate() {
		// Runs once; the copied state detaches this drawable from others sharing the original, and
		// the paint color is reset from the copy.
		if (!mutated && super.mutate() == this) {
			state = new ArcDrawableState(state);
			// need to update the paint to reflect the new state
			if (state.useSolidColor) {
				paint.setColor(state.solidColor);
			} else {
				if (state.colors == null) {
					paint.setColor(Color.TRANSPARENT);
				} else {
					// the gradient fill will replace this color
					paint.setColor(Color.BLACK);
				}
			}
			mutated = true;
		}
		return this;
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// A new size invalidates the path, the arc bounds and the gradient center, all rebuilt in
		// draw.
		path = null;
		pathNeedsUpdate = true;
		sweepDirty = true;
	}

	@Override
	public boolean onLevelChange(int level) {
		super.onLevelChange(level);
		sweepDirty = true;
		pathNeedsUpdate = true;
		invalidateSelf();
		// Returns true so every level change counts as a change in appearance.
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
		// An unchanged value skips the redraw.
		if (alpha != alphaValue) {
			alphaValue = alpha;
			invalidateSelf();
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {

		if (colorFilter != this.colorFilter) {
			this.colorFilter = colorFilter;
			invalidateSelf();
		}
	}

	public static final class ArcDrawableState extends ConstantState {

		public int[] colors;
		public float[] positions;

		public boolean useSolidColor;
		public int solidColor;

		public Rect padding;
		public int intrinsicWidth;
		public int intrinsicHeight;

		public float ringThickness;
		public float centerX;
		public float centerY;
		public boolean levelMode;

		public int changingConfigs;

		public ArcDrawableState() {
		}

		/**
		 * Copies the arrays and padding rather than sharing them, so a mutated drawable can change
		 * its colors without affecting others.
		 */
		public ArcDrawableState(ArcDrawableState source) {
			changingConfigs = source.changingConfigs;

			if (source.colors != null) {
				colors = source.colors.clone();
			}

			if (source.positions != null) {
				positions = source.positions.clone();
			}

			useSolidColor = source.useSolidColor;
			solidColor = source.solidColor;

			if (source.padding != null) {
				padding = new Rect(source.padding);
			}

			intrinsicWidth = source.intrinsicWidth;
			intrinsicHeight = source.intrinsicHeight;

			ringThickness = source.ringThickness;
			centerX = source.centerX;
			centerY = source.centerY;

			levelMode = source.levelMode;
		}

		@Override
        public int getChangingConfigurations() {
			return changingConfigs;
		}

		@Override
		public Drawable newDrawable() {
			// Both newDrawable variants ignore resources and hand this same state to the new
			// drawable.
			return new ArcDrawable(this);
		}

		@Override
		public Drawable newDrawable(Resources res) {
			return new ArcDrawable(this);
		}
	}
}
