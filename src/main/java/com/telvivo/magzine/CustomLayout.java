/*
 * A transparent FrameLayout that paints one closed polygon in a single color, filled by default or
 * outlined after setStroke.
 */
package com.telvivo.magzine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.widget.FrameLayout;

import java.util.List;

@SuppressLint("ViewConstructor")
public class CustomLayout extends FrameLayout {
	int stroke = 0;
	int colorFile;
	Paint paint;
	Path path;
	List<Point> listPoint;
	Region region;
	
	/**
	 * The path is built once here from the points, so the list needs at least one point, and later
	 * edits to the list do not change the drawn shape.
	 */
	public CustomLayout(Context context, List<Point> listPoint, int colorFill) {
		super(context);	
		this.setBackgroundColor(Color.TRANSPARENT);
		this.listPoint = listPoint;
		this.colorFile = colorFill;
		paint = new Paint();
		path = new Path();
		
		this.setLayerType(LAYER_TYPE_SOFTWARE, null);
		path.moveTo(listPoint.get(0).x, listPoint.get(0).y);
		for (int i = 1; i < listPoint.size(); i++) {
			path.lineTo(listPoint.get(i).x, listPoint.get(i).y);
		}
		path.close();
	}

	/**
	 * A width of 0 switches back to fill; any other width outlines the path at that width, and
	 * invalidate asks for a redraw with the new color.
	 */
	void setStroke(int w, int colorFile) {
		stroke = w;
		this.colorFile = colorFile ;
		if(paint!=null){
		if (stroke == 0) {
			paint.setStyle(Style.FILL);
		} else {
			paint.setStyle(Style.STROKE);
		}
		paint.setStrokeWidth(stroke);
		this.invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(paint!=null){
		paint.setColor(colorFile);
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.drawPath(path, paint);
	   	canvas.clipPath(path);
	  	canvas.restore();
		}
	}

}
