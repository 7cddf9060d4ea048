/*
 * Live filter for the PDF list: each finished edit of the search box runs the activity's search
 * again with the whole current text.
 */
package scan.convert.pdf;

import android.text.Editable;
import android.text.TextWatcher;

class PdfSearchTextWatcher implements TextWatcher {
    final ListPdfActivity activity;

    PdfSearchTextWatcher(ListPdfActivity listpdfactivity) {
        activity = listpdfactivity;
    }

    /**
     * Only afterTextChanged acts; TextWatcher requires this callback and the next, which are left
     * empty.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        activity.searchFiles(s.toString());
    }
}
