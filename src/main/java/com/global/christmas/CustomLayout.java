/*
 * A transparent FrameLayout that strokes a closed polygon outline around its content. It also
 * carries per-cell data: a content Uri, an index and the four padding ratios. The outline colour
 * is colorFile, which updateColorStroke changes, and each change triggers a redraw. originalColor
 * is stored and updated, but onDraw never reads it.
 */
package com.global.christmas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class CustomLayout extends FrameLayout {

	/**
	 * Both fields start as the constructor's fill colour; only colorFile is painted.
	 */
	public int colorFile;
	public int originalColor;
	Paint paint;
	int stroke = 0;
	public boolean isSelect = false;
	Uri stream;
	List<Point> listPoint;
	Path path;
	Region region;
	/**
	 * These keep the raw ratios; the pixel padding is computed from them once, in the constructor.
	 */
	public float l, t, r, b;
	public int indexLayout;

	/**
	 * The pad ratios are fractions of currentPadding; with 100 and l of 0.5 the left padding is 50
	 * px.
	 */
	public CustomLayout(Context context, List<Point> listPoint, int colorFill, int w, float ratioPadL, float ratioPadT, float ratioPadR, float ratioPadB, int i, int currentPadding) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		this.listPoint = listPoint;
		originalColor = colorFill;
		colorFile = colorFill;

		paint = new Paint();
		l = ratioPadL;
		t = ratioPadT;
		r = ratioPadR;
		b = ratioPadB;
		indexLayout = i;
		paint.setStrokeWidth(w);
		paint.setStyle(Paint.Style.STROKE);

		path = new Path();
		// A software layer is used because canvas clipPath is not supported under hardware
		// acceleration on older Android versions.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// listPoint needs at least one point. The path joins the points in list order and close()
		// adds the edge back to the first point, so the points (0,0), (100,0), (0,100) give a
		// three-edge triangle.
		path.moveTo(listPoint.get(0).x, listPoint.get(0).y);

		for (int i1 = 1; i1 < listPoint.size(); i1++) {
			path.lineTo(listPoint.get(i1).x, listPoint.get(i1).y);
		}
		path.close();

		// The casts truncate: a ratio of 0.33 with currentPadding 10 gives 3 px.
		setPadding((int) (currentPadding * l), (int) (currentPadding * t), (int) (currentPadding * r), (int) (currentPadding * b));
	}

	public void updateUri(Uri stream) {
		this.stream = stream;
	}
	public Uri getStream() {
		return stream;
	}
	public void updateColorStroke(int color) {
		colorFile = color;
		invalidate();
	}

	public void updateOriginalColor(int color) {
		originalColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paint != null) {
			// The path is stroked in colorFile with the constructor's width, centred on the edge,
			// so half the stroke lies outside the polygon.
			paint.setColor(colorFile);
			canvas.save(Canvas.MATRIX_SAVE_FLAG);
			canvas.drawPath(path, paint);
			canvas.clipPath(path);
			canvas.restore();
		}
	}

}
