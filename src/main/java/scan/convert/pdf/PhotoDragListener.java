/*
 * Drop handler on the page grid; it ends the drag that PhotoLongClickListener starts.
 */
package scan.convert.pdf;

import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;

class PhotoDragListener implements View.OnDragListener {
    final ListPhotoDragDropActivity activity;

    PhotoDragListener(ListPhotoDragDropActivity listphotodragdropactivity) {
        activity = listphotodragdropactivity;
    }

    /**
     * The grid takes every drag; on the drop the page under the finger gives the new place. A drop
     * outside the pages moves nothing.
     */
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Unboxes the start position that PhotoLongClickListener passed to startDrag as the
            // local state.
            int from = (Integer) event.getLocalState();
            // The drop coordinates are relative to the grid this listener is set on, so
            // pointToPosition can use them directly; a gap between cells gives INVALID_POSITION.
            int to = activity.photoGrid.pointToPosition((int) event.getX(), (int) event.getY());
            // Dropping on the start cell changes nothing, for example from 2 to 2.
            if (to != AdapterView.INVALID_POSITION && to != from) {
                // The drag shadow stood in for the page, so the moved page shows at once.
                activity.photoAdapter.setKeepDragged(true);
                activity.photoAdapter.moveItem(from, to);
            }
        }
        // Returning true for every action, ACTION_DRAG_STARTED included, keeps the grid receiving
        // the drag's later events and its drop.
        return true;
    }
}
