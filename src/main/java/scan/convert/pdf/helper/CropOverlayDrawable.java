/*
 * Paints a crop frame over four corner points: a solid outline through the corners, then six
 * dashed lines at one quarter, one half and three quarters along opposite edges, forming a
 * four-by-four grid. The corners are stored as the given Point objects and read on every draw, so
 * moving a Point or calling a setter changes the next draw. Nothing here invalidates the drawable,
 * so the owner must trigger the redraw.
 */
package scan.convert.pdf.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

public class CropOverlayDrawable extends Drawable {

	private Point bottomLeft;

	private Point topLeft;
	private Point bottomRight;
	private Point topRight;

	/**
	 * Stroke widths in canvas pixels: the border at 10 is drawn twice as thick as the grid at 5.
	 */
	private int borderWidth = 10;
	private int gridWidth = 5;
	private int borderColor = 0xFFD93926;
	private int gridColor = 0xFFFFA000;

	private Paint paint = new Paint();

	/**
	 * Corners arrive clockwise from top left; all four must be non-null before draw runs.
	 */
	public CropOverlayDrawable(Context context, Point topLeft, Point topRight, Point bottomRight, Point bottomLeft) {
		paint.setARGB(200, 50, 50, 50);
		paint.setStrokeWidth(1f);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(borderColor);
		this.topLeft = topLeft;
		this.bottomRight = bottomRight;
		this.topRight = topRight;
		this.bottomLeft = bottomLeft;
	}

	public Point getBottomLeft() {
		return bottomLeft;
	}

	public void setBottomLeft(Point bottomLeft) {
		this.bottomLeft = bottomLeft;
	}

	public Point getTopLeft() {
		return topLeft;
	}

	public void setTopLeft(Point topLeft) {
		this.topLeft = topLeft;
	}
	
	public Point getBottomRight() {
		return bottomRight;
	}

	public void setBottomRight(Point bottomRight) {
		this.bottomRight = bottomRight;
	}

	public Point getTopRight() {
		return topRight;
	}

	public void setTopRight(Point topRight) {
		this.topRight = topRight;
	}

	@Override
	public void draw(Canvas canvas) {
		Path path = new Path();
		
		// Draw border
		Paint pBorder = new Paint();
		pBorder.setStyle(Paint.Style.STROKE);
		pBorder.setAntiAlias(true);
		pBorder.setColor(borderColor);
		pBorder.setStrokeWidth(borderWidth);
		// The outline follows topLeft, topRight, bottomRight, bottomLeft and close() adds the last
		// edge; swapping two corners would draw a crossed shape.
		path.moveTo(topLeft.x, topLeft.y);
		path.lineTo(topRight.x, topRight.y);
		path.lineTo(bottomRight.x, bottomRight.y);
		path.lineTo(bottomLeft.x, bottomLeft.y);
		path.close();
		canvas.drawPath(path, pBorder);
		
		// Draw grid
		PathEffect pe = new DashPathEffect(new float[] { 10, 10, 10, 10 }, 1);
		Paint pGrid = new Paint();
		pGrid.setStyle(Paint.Style.STROKE);
		pGrid.setAntiAlias(true);
		pGrid.setColor(gridColor);
		pGrid.setStrokeWidth(gridWidth);
		pGrid.setPathEffect(pe);
		
		path = new Path();
		// Joins the integer midpoints of the top and bottom edges, splitting the frame into left
		// and right halves; coordinates are ints, so x of 0 and 101 gives 50.
		path.moveTo((topLeft.x + topRight.x) / 2, (topLeft.y + topRight.y) / 2);
		path.lineTo((bottomLeft.x + bottomRight.x) / 2, (bottomLeft.y + bottomRight.y) / 2);
		canvas.drawPath(path, pGrid);
		
		path = new Path();
		// Averages the top-left corner with the top midpoint to get the point one quarter along,
		// e.g. a top edge from x 0 to 400 gives 100; the bottom end is found the same way.
		path.moveTo(((topLeft.x + topRight.x) / 2 + topLeft.x) / 2, ((topLeft.y + topRight.y) / 2 + topLeft.y) / 2);
		path.lineTo(((bottomLeft.x + bottomRight.x) / 2 + bottomLeft.x) / 2, ((bottomLeft.y + bottomRight.y) / 2 + bottomLeft.y) / 2);
		canvas.drawPath(path, pGrid);
		
		path = new Path();
		// Same for three quarters, e.g. 300 for that edge.
		path.moveTo(((topLeft.x + topRight.x) / 2 + topRight.x) / 2, ((topLeft.y + topRight.y) / 2 + topRight.y) / 2);
		path.lineTo(((bottomLeft.x + bottomRight.x) / 2 + bottomRight.x) / 2, ((bottomLeft.y + bottomRight.y) / 2 + bottomRight.y) / 2);
		canvas.drawPath(path, pGrid);
		
		path = new Path();
		// The last three lines repeat the pattern down the left and right edges, at one half, one
		// quarter and three quarters of the height.
		path.moveTo((topLeft.x + bottomLeft.x) / 2, (topLeft.y + bottomLeft.y) / 2);
		path.lineTo((topRight.x + bottomRight.x) / 2, (topRight.y + bottomRight.y) / 2);
		canvas.drawPath(path, pGrid);
		
		path = new Path();
		path.moveTo(((topLeft.x + bottomLeft.x) / 2 + topLeft.x) / 2, ((topLeft.y + bottomLeft.y) / 2 + topLeft.y) / 2);
		path.lineTo(((topRight.x + bottomRight.x) / 2 + topRight.x) / 2, ((topRight.y + bottomRight.y) / 2 + topRight.y) / 2);
		canvas.drawPath(path, pGrid);
		
		path = new Path();
		path.moveTo(((topLeft.x + bottomLeft.x) / 2 + bottomLeft.x) / 2, ((topLeft.y + bottomLeft.y) / 2 + bottomLeft.y) / 2);
		path.lineTo(((topRight.x + bottomRight.x) / 2 + bottomRight.x) / 2, ((topRight.y + bottomRight.y) / 2 + bottomRight.y) / 2);
		canvas.drawPath(path, pGrid);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}
}
