package lib.san;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap centred in the view: one finger moves it, two fingers zoom and turn it. While
 * disabled it ignores touches. It also keeps the Uri the picture came from.
 */
public class SandboxView extends View {
	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Uri stream;
	/**
	 * zoom starts at 1; angle is in degrees.
	 */
	private float moveX, moveY, zoom = 1f, angle;
	// the last touch: the first pointer, and the spacing and direction of the first two
	private float lastX, lastY, lastSpan, lastAngle;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setStreamBitmap(Uri stream) {
		this.stream = stream;
	}

	public Uri getStream() {
		return stream;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		canvas.save();
		// Translate, rotate, then scale, so turning and zooming pivot on the bitmap's centre.
		canvas.translate(getWidth() / 2f + moveX, getHeight() / 2f + moveY);
		canvas.rotate(angle);
		canvas.scale(zoom, zoom);
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the touch go on to the parent.
		if (!isEnabled()) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			if (event.getPointerCount() >= 2) {
				float span = span(event);
				float direction = direction(event);
				// lastSpan is 0 until a second finger has landed, which avoids dividing by zero.
				if (lastSpan > 0) {
					zoom *= span / lastSpan;
				}
				angle += direction - lastAngle;
				lastSpan = span;
				lastAngle = direction;
			}
			// Moving follows pointer 0 even while two fingers zoom.
			moveX += event.getX(0) - lastX;
			moveY += event.getY(0) - lastY;
			invalidate();
		}
		// A finger put down or lifted restarts the gesture from where the pointers stand, so
		// the picture does not jump.
		int first = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		lastX = event.getX(first);
		lastY = event.getY(first);
		// Only here do at least two pointers exist to measure.
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			lastSpan = span(event);
			lastAngle = direction(event);
		}
		// Claiming every event keeps the rest of the gesture coming here.
		return true;
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	private static float direction(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
				event.getX(1) - event.getX(0)));
	}
}
