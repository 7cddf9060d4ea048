/*
 * Shows the app's PDFs, with a text search and a popup menu for choosing the sort order.
 * searchFiles refills the pdfFiles list that PdfListAdapter displays: it filters names through
 * FilenameContainsFilter and AppUtils.isPdfFile, then sorts by the stored mode. The search field
 * reports changes through PdfSearchTextWatcher. showMenu builds a fresh popup each time the menu
 * button is pressed, and its two order entries are handled by SortPdfByDateListener and
 * SortPdfByNameListener.
 */
package scan.convert.pdf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import scan.convert.pdf.adapter.PdfListAdapter;
import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.PdfConstants;
import scan.convert.pdf.model.Preferences;

/**
 * Lists the PDFs in AppUtils.appRootDir, in the order kept under "sort_type" (0 date, 1 name).
 */
@SuppressLint("InflateParams")
public class ListPdfActivity extends Activity implements View.OnClickListener {

    private ImageView backButton, menuButton;
    private EditText searchEdit;
    private ListView pdfList;

    /**
     * The same list object is given to the adapter, so searchFiles changes it in place and then
     * notifies the adapter.
     */
    ArrayList<File> pdfFiles;
    PdfListAdapter listAdapter;
    /**
     * Both comparators are built once, and one is picked on each search.
     */
    Comparator dateComparator = new FileDateComparator(this);
    Comparator nameComparator = new FileNameComparator(this);
    Preferences prefs;
    PopupWindow popupMenu;

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.ivPdfBack);
        menuButton = (ImageView) findViewById(R.id.ivPdfMenu);
        searchEdit = (EditText) findViewById(R.id.etPdfSearch);
        pdfList = (ListView) findViewById(R.id.lvPdf);
    }

    /**
     * Must follow findViews, because it sets the adapter on pdfList.
     */
    private void initData() {
        prefs = new Preferences(this, PdfConstants.prefsName, MODE_PRIVATE);
        pdfFiles = new ArrayList<File>();
        listAdapter = new PdfListAdapter(this, pdfFiles);
        pdfList.setAdapter(listAdapter);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(new PdfSearchTextWatcher(this));
    }

    // Lists the PDFs whose names pass FilenameContainsFilter; an empty text lists them all.
    public void searchFiles(String searchStr) {
        // Cleared in place rather than replaced, since the adapter holds this same list.
        pdfFiles.clear();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        File[] files = new File(AppUtils.appRootDir).listFiles(new FilenameContainsFilter(this, searchStr));
        if (files != null) {
            for (File file : files) {
                // The name filter and the PDF check must both pass, so a matching file that is not
                // a PDF is skipped.
                if (AppUtils.isPdfFile(file))
                    pdfFiles.add(file);
            }
        }
        // The mode is read on every search, so a new stored value takes effect on the next call;
        // any value other than 0 sorts by name.
        if (prefs.getInt("sort_type", 0) == 0) {
            Collections.sort(pdfFiles, dateComparator);
        } else {
            Collections.sort(pdfFiles, nameComparator);
        }
        listAdapter.notifyDataSetChanged();
    }

    // Built as the main screen's menu: a new focusable PopupWindow, half the screen wide.
    public void showMenu() {
        View popView = getLayoutInflater().inflate(R.layout.listpdf_menu_popup, null, false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A new window each time; passing true makes it focusable, so it can take key events such
        // as those PdfPopupKeyListener handles.
        popupMenu = new PopupWindow(popView, metrics.widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popView.setOnTouchListener(new PdfPopupTouchListener(this));
        LinearLayout popLinear = (LinearLayout) popView.findViewById(R.id.pdf_pop_linear);
        popLinear.setOnKeyListener(new PdfPopupKeyListener(this));

        TextView titleText = (TextView) popView.findViewById(R.id.pdfmenutitle);
        titleText.setOnClickListener(new ListPdfPlaceholderClickListener(this));
        TextView sortText = (TextView) popView.findViewById(R.id.pdfviewsort);
        sortText.setOnClickListener(new ListPdfEmptyClickListener(this));
        TextView dateOrderText = (TextView) popView.findViewById(R.id.pdforder1);
        dateOrderText.setOnClickListener(new SortPdfByDateListener(this));
        TextView nameOrderText = (TextView) popView.findViewById(R.id.pdforder2);
        nameOrderText.setOnClickListener(new SortPdfByNameListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPdfBack:
                finish();
                break;
            case R.id.ivPdfMenu:
                showMenu();
                // showMenu must run first, because it assigns popupMenu; the popup then drops down
                // under the menu button.
                popupMenu.showAsDropDown(v, 0, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_listpdf);
        findViews();
        initData();
        setListeners();
        // Fills the list once when the screen opens.
        searchFiles("");
    }
}
