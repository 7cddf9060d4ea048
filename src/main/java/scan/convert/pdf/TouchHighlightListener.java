/*
 * Gives a view press feedback by changing its background colour as it is touched.
 */
package scan.convert.pdf;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the press colour on touch down and clears it on touch up or cancel.
 */
class TouchHighlightListener implements View.OnTouchListener {
    final DetectPDFActivity detectPDFActivity;

    TouchHighlightListener(DetectPDFActivity detectPDFActivity) {
        this.detectPDFActivity = detectPDFActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as moves, leave the colour unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            v.setBackgroundColor(detectPDFActivity.getResources().getColor(R.color.press_color));
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            v.setBackgroundColor(Color.TRANSPARENT);
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // click detection, still runs.
        return false;
    }
}
