/*
 * Page-change hook for the edit screen's ViewPager.
 */
package scan.convert.pdf;

import android.support.v4.view.ViewPager;

/**
 * Keeps the edit screen's one-based pageIndex and its page number on the page shown.
 */
class PageSelectedListener extends ViewPager.SimpleOnPageChangeListener {
    final EditPDFActivity activity;

    PageSelectedListener(EditPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager positions start at 0, so position 2 becomes page 3; it is set before
        // showPageNumber runs, so the new page is the one shown.
        this.activity.pageIndex = position + 1;
        this.activity.showPageNumber();
    }
}
