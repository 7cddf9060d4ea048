/*
 * Long-press handler on the page grid; it starts the drag that PhotoDragListener finishes.
 */
package scan.convert.pdf;

import android.content.ClipData;
import android.view.View;
import android.widget.AdapterView;

class PhotoLongClickListener implements AdapterView.OnItemLongClickListener {
    final ListPhotoDragDropActivity activity;

    PhotoLongClickListener(ListPhotoDragDropActivity listphotodragdropactivity) {
        activity = listphotodragdropactivity;
    }

    /**
     * A long press starts dragging the page; its position travels as the drag's local state.
     */
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        // The clip data is empty because the drop reads only the local state; the shadow is drawn
        // from the pressed cell's view.
        view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), i, 0);
        // True consumes the press, so no normal item click follows it.
        return true;
    }
}
