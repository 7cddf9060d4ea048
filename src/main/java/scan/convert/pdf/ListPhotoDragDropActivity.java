/*
 * Page-reorder screen. onCreate resets leftover edits, wires the toolbar and grid listeners, and
 * starts LoadPagesRunnable to read the page files on a worker thread. A drag starts in
 * PhotoLongClickListener and ends in PhotoDragListener, which moves items through photoAdapter.
 * savePages shows a progress dialog and runs SaveImagesRunnable on another thread, and
 * SaveResultHandler takes the threads' messages. pagePaths and removedPaths are static, so they
 * outlive any one instance of the screen and are reached without a reference to it.
 */
package scan.convert.pdf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import scan.convert.pdf.adapter.PhotoGridAdapter;
import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.model.MyApplication;

/**
 * Pages of the open document (MyApplication.outputName) in a grid: a page is dragged to another
 * place or deleted, and only Save changes the files. Finishing after Save gives result 1.
 */
@SuppressLint("HandlerLeak")
public class ListPhotoDragDropActivity extends Activity {

    // The adapter edits pagePaths in place; deleted pages wait in removedPaths until Save.
    static List pagePaths;
    public static List removedPaths = new ArrayList();
    /**
     * Folder of the open document, documentsDir plus outputName; LoadPagesRunnable lists it and
     * adds "/" before each file name.
     */
    String outputDir;
    boolean saving = false;
    Handler handler = new SaveResultHandler(this);
    ProgressDialog progressDialog;
    PhotoGridAdapter photoAdapter;
    GridView photoGrid;
    Context context;
    private ImageView backButton, saveButton;
    /**
     * Built as a field initializer, so it exists before setListeners hands it to both buttons.
     */
    View.OnClickListener clickListener = new ListPhotoClickListener(this);

    private void findViews() {
        photoGrid = (GridView) findViewById(R.id.listphoto_grid);
        backButton = (ImageView) findViewById(R.id.listphoto_back);
        saveButton = (ImageView) findViewById(R.id.listphoto_save);
    }

    private void setListeners() {
        backButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        photoGrid.setOnItemLongClickListener(new PhotoLongClickListener(this));
        photoGrid.setOnDragListener(new PhotoDragListener(this));
    }

    void savePages() {
        // Shown on the main thread before the worker starts; the field keeps it so it can be
        // dismissed once the work ends.
        progressDialog = ProgressDialog.show(context, null, getString(R.string.saving_pages));
        new Thread(new SaveImagesRunnable(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_list_photo);
        // Kept so that code running outside an Activity method, such as savePages' dialog, has a
        // Context for this screen.
        context = this;
        // Plain concatenation, so documentsDir must end with a separator, and outputName must be
        // set before this screen opens.
        outputDir = AppUtils.documentsDir + MyApplication.outputName;
        // Changes left by an earlier visit that ended without Save (back, or a tap on a page) are
        // dropped, so Save writes only this visit's.
        removedPaths.clear();
        // Reset together with removedPaths, so only moves made during this visit count.
        MyApplication.pagesMoved = false;
        // Must run before setListeners, which dereferences the grid and the buttons that findViews
        // fills in.
        findViews();
        setListeners();
        // The pages are read on a thread; SaveResultHandler message 1 fills the grid.
        new Thread(new LoadPagesRunnable(this)).start();
    }
}
