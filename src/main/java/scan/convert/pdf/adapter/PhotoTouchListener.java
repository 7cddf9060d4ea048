/*
 * Gives a page image a pressed look during touch. ACTION_DOWN records the point on the adapter and
 * sets a highlight background; ACTION_UP, or a move of more than 20 pixels on either axis,
 * restores the normal one. Returning false leaves the event to the click listener and the parent
 * views.
 */
package scan.convert.pdf.adapter;

import android.view.MotionEvent;
import android.view.View;

import scan.convert.pdf.R;

class PhotoTouchListener implements View.OnTouchListener {
	final PhotoGridAdapter adapter;

	PhotoTouchListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.downX = x;
			adapter.downY = y;
			view.setBackgroundResource(R.drawable.paper_shadow5);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.setBackgroundResource(R.drawable.list_photo_bg);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// For example, a press at (100,100) that moves to (110,125) differs by 25 on y, which
			// exceeds 20, so the highlight is cleared.
			if (Math.abs(x - adapter.downX) > 20 || Math.abs(y - adapter.downY) > 20) {
				view.setBackgroundResource(R.drawable.list_photo_bg);
			}
		}

		return false;

	}
}
