/*
 * Crop editor view. It draws the bitmap and then CropOverlayDrawable, which was built from the
 * same Point objects that the touch code moves, so onDraw passes no coordinates. detected keeps
 * the starting corners, which lets restoreDetectedCrop undo edits and selectFullImage. Callers
 * read the result through getPoint, in the constructor's corner order.
 */
package scan.convert.pdf.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import scan.convert.pdf.helper.CropOverlayDrawable;

/**
 * Shows the bitmap at its own size with the crop corners over it, so view and bitmap pixels are
 * the same. A touch within 40dp of a corner drags that corner, kept inside the bitmap.
 */
public class CropOverlayView extends View {

    private final Bitmap bitmap;
    /**
     * Handed to the drawable at construction and only ever changed in place with set; onDraw gives
     * the drawable no coordinates.
     */
    private final Point[] corners;
    /**
     * Copies of the constructor's points that are never changed later, so later edits to the
     * caller's Points affect neither array.
     */
    private final Point[] detected;
    private final CropOverlayDrawable drawable;
    /**
     * The corner picked on ACTION_DOWN, or null when the touch began too far from all four.
     */
    private Point dragged;

    public CropOverlayView(Context context, Bitmap bitmap, Point topLeft, Point topRight, Point bottomRight, Point bottomLeft) {
        super(context);
        this.bitmap = bitmap;
        detected = new Point[]{new Point(topLeft), new Point(topRight), new Point(bottomRight), new Point(bottomLeft)};
        corners = new Point[]{new Point(topLeft), new Point(topRight), new Point(bottomRight), new Point(bottomLeft)};
        drawable = new CropOverlayDrawable(context, corners[0], corners[1], corners[2], corners[3]);
    }

    /**
     * Top-left, top-right, bottom-right, bottom-left, x then y, in the bitmap's pixels.
     */
    public int[] getPoint() {
        int[] points = new int[8];
        for (int i = 0; i < 4; i++) {
            points[2 * i] = corners[i].x;
            points[2 * i + 1] = corners[i].y;
        }
        return points;
    }

    public void selectFullImage() {
        corners[0].set(0, 0);
        // Right and bottom use the width and height, one past the last pixel index; a 300x400
        // bitmap, for example, gives 300,0 and 300,400.
        corners[1].set(bitmap.getWidth(), 0);
        corners[2].set(bitmap.getWidth(), bitmap.getHeight());
        corners[3].set(0, bitmap.getHeight());
        invalidate();
    }

    public void restoreDetectedCrop() {
        for (int i = 0; i < 4; i++)
            corners[i].set(detected[i].x, detected[i].y);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exactly the bitmap's size whatever the parent offers, which keeps touch coordinates in
        // bitmap pixels with no scaling.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Drawn after the bitmap, so the corner overlay sits on top of it.
        drawable.draw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped to 0..width and 0..height; on a 300-wide bitmap a touch at x -15 becomes 0 and
        // one at 320 becomes 300.
        int x = Math.max(0, Math.min(bitmap.getWidth(), (int) event.getX()));
        int y = Math.max(0, Math.min(bitmap.getHeight(), (int) event.getY()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearest corner, if it is near enough.
                float best = 40 * getResources().getDisplayMetrics().density;
                dragged = null;
                for (Point corner : corners) {
                    float distance = (float) Math.hypot(corner.x - x, corner.y - y);
                    // Because best shrinks and the test is <=, the nearest corner is picked, and
                    // on an equal distance the later corner in the array wins.
                    if (distance <= best) {
                        best = distance;
                        dragged = corner;
                    }
                }
                // Returning false when no corner is near declines the gesture, so the view gets no
                // MOVE events for it.
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // The corner jumps to the finger instead of keeping the offset from
                    // ACTION_DOWN; a touch 3 px off a corner still lands the corner exactly under
                    // the finger.
                    dragged.set(x, y);
                    invalidate();
                }
                return true;
            default:
                // UP, CANCEL and any other action end the drag.
                dragged = null;
                return true;
        }
    }
}
