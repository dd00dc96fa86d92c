/*
 * Draws falling snowflakes and samples the device's gravity sensor at a throttled rate. onDraw
 * scales one snowflake bitmap into each entry of the snowflakes list, which is assigned from
 * outside this class. Gravity readings are copied into gravityValues and read back through
 * getGraVals. Listening starts only when enabled is true and sensorManager is set. Each reading
 * pauses the listener, unregisters it on SnowFallThreads.executor and schedules re-registration
 * 1.5 seconds later.
 */
package com.kakao.talk.widget.snowfall;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.story.R;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SnowFallView extends View {
	/**
	 * Bound to the main looper, so work posted to it runs on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	boolean landscape = false;

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public SnowFallView(Context context) {
		super(context);
	}

	public SnowFallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SnowFallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private Sensor gravitySensor;
	private float[] gravityValues = new float[3];
	public SensorManager sensorManager;
    public ScheduledFuture<?> scheduledTask;
	public final void registerSensorListener() {
		if (!enabled) {
			return;
		}
		if(sensorManager == null) {
			return;
		}
		// sensorManager doubles as the lock shared with unregisterSensorListener.
		synchronized (sensorManager) {
			// Reopens onSensorChanged, which closes it again on the next gravity reading.
			paused = false;
			gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
			sensorManager.registerListener(sensorListener, gravitySensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public final void unregisterSensorListener() {
		if(gravitySensor != null && sensorManager != null) {
			synchronized (sensorManager) {
				sensorManager.unregisterListener(sensorListener, gravitySensor);
				// Nulling the sensor turns further calls into no-ops until the next registration.
				gravitySensor = null;
			}
		}
	}

	final SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public final void onSensorChanged(SensorEvent event) {
			// Events arriving between a reading and re-registration are dropped, so roughly one
			// reading is kept per 1.5 second cycle.
			if (paused) {
				return;
			}
			if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
				System.arraycopy(event.values, 0, gravityValues, 0, 3);
				paused = true;
				// Stop listening and listen again after 1.5 seconds
				SnowFallThreads.executor.execute(new Runnable() {
					@Override
					public final void run() {
						unregisterSensorListener();
						scheduledTask = SnowFallThreads.executor.schedule(new Runnable() {
							@Override
							public final void run() {
								registerSensorListener();
							}
						}, 1500, TimeUnit.MILLISECONDS);
					}
				});
			}
		}

		@Override
		public final void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
		}
	};

	public SnowFallThreads snowflakeConfig = null;
	public boolean enabled = false;
	private boolean paused = false;
	private Paint paint = new Paint();
	private Bitmap snowflakeBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.snow_flake);

	List<SnowFallThreads.Snowflake> snowflakes = null;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (snowflakes == null) {
			return;
		}
		for (SnowFallThreads.Snowflake snowflake : snowflakes) {
			// Example: x 10.7, y 20.2 and size 8 truncate to Rect(10, 20, 18, 28); the null source
			// rect draws the whole bitmap scaled into it.
			Rect rect = new Rect(
				(int)snowflake.x,
				(int)snowflake.y,
				(int)(snowflake.x + snowflake.size),
				(int)(snowflake.y + snowflake.size)
			);
			canvas.drawBitmap(snowflakeBitmap, null, rect, null);
		}
	}

	/**
	 * Full display size from resource metrics, not this view's measured size.
	 */
	public int getDisplayWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getDisplayHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	public float[] getGraVals() {
		return gravityValues;
	}

}
