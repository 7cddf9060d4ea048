/*
 * Click handler shared by the page-order screen's back and save buttons. It picks the action from
 * the clicked view's id and calls into the activity it was built with.
 */
package scan.convert.pdf;

import android.view.View;

class ListPhotoClickListener implements View.OnClickListener {
    /**
     * The screen whose buttons this listener serves, set once in the constructor.
     */
    final ListPhotoDragDropActivity activity;

    ListPhotoClickListener(ListPhotoDragDropActivity listphotodragdropactivity) {
        activity = listphotodragdropactivity;
    }

    // Back leaves without touching a file; Save writes the grid's order and deletions.
    public void onClick(View v) {
        // Any other id falls through and does nothing; only the two toolbar buttons are given this
        // listener.
        switch (v.getId()) {
            case R.id.listphoto_back:
                activity.finish();
                break;
            case R.id.listphoto_save:
                activity.savePages();
                break;
        }
    }
}
