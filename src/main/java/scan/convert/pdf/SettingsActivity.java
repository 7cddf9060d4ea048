/*
 * Settings screen with three rows. onCreate inflates the layout and then runs findViews, initData
 * and setListeners in that order, because initData writes into the text views that findViews
 * finds. initData turns the stored values into row lists whose items are maps with a selected
 * flag. A click on a row opens a dialog with an adapter over that list, and the item listener
 * receives both the adapter and the dialog. The quality row uses AppUtils' shared dialog, and
 * QualityShownListener refreshes the label afterwards.
 */
package scan.convert.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import scan.convert.pdf.adapter.PageSizeAdapter;
import scan.convert.pdf.adapter.ProcessAdapter;
import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.PdfConstants;
import scan.convert.pdf.model.Preferences;

/**
 * Defaults kept in the preferences: "pagesize" (0 to 5, read by DetectPDFActivity), "process"
 * (0 to 2, the effect) and the PDF quality of AppUtils.showQualityDialog.
 */
public class SettingsActivity extends Activity implements View.OnClickListener {

    /**
     * Clickable rows; this activity is their listener and picks the dialog by id in onClick.
     */
    private View pageSizeRow, processRow, qualityRow;
    private ImageView closeButton;
    TextView pageSizeText, processText, qualityText;
    String[] pageSizeNames;
    String[] processNames;
    /**
     * Items are maps with the keys image, size and selected, built once in initData; every
     * page-size dialog is given this same list object.
     */
    ArrayList pageSizeList;
    /**
     * Items are maps with the keys name and selected, one for each process_names entry.
     */
    ArrayList processList;
    Preferences prefs;

    private void findViews() {
        pageSizeRow = findViewById(R.id.llSettingsPageSize);
        processRow = findViewById(R.id.llSettingsProcess);
        qualityRow = findViewById(R.id.llSettingsQuality);
        pageSizeText = (TextView) findViewById(R.id.tvSettingsPageSize);
        processText = (TextView) findViewById(R.id.tvSettingsProcess);
        qualityText = (TextView) findViewById(R.id.tvSettingsQuality);
        closeButton = (ImageView) findViewById(R.id.ivSettingsClose);
    }

    // The six sizes and their order are those of DetectPDFActivity.initSizes; the default 1 is A4.
    private void initData() {
        prefs = new Preferences(this, PdfConstants.prefsName, MODE_PRIVATE);
        // Must stay in the same order as pageSizeNames, index for index, because the loop pairs
        // the two arrays by i.
        int[] imageIds = new int[]{R.drawable.size_letter, R.drawable.size_a4, R.drawable.size_legal, R.drawable.size_a3, R.drawable.size_a5,
                R.drawable.size_business};
        pageSizeNames = new String[]{"Letter", "A4", "Legal", "A3", "A5", "Business Card"};
        // The stored value must lie in 0 to 5, because it indexes pageSizeNames for the row label.
        int pageSize = prefs.getInt("pagesize", 1);
        pageSizeList = new ArrayList();
        // Fixed at 6, the length of both arrays above.
        for (int i = 0; i < 6; i++) {
            HashMap item = new HashMap();
            item.put("image", imageIds[i]);
            item.put("size", pageSizeNames[i]);
            // Only the stored index gets true; with pagesize 3, for example, the A3 item is
            // selected and the other five are not.
            item.put("selected", i == pageSize);
            pageSizeList.add(item);
        }
        processNames = getResources().getStringArray(R.array.process_names);
        // Must be a valid index into process_names; when nothing is stored, 0 selects the first
        // entry.
        int process = prefs.getInt("process", 0);
        processList = new ArrayList();
        for (int i = 0; i < processNames.length; i++) {
            HashMap item = new HashMap();
            item.put("name", processNames[i]);
            item.put("selected", i == process);
            processList.add(item);
        }
        // The row labels show the stored choices as text before any dialog is opened.
        pageSizeText.setText(pageSizeNames[pageSize]);
        processText.setText(processNames[process]);
        // Needs prefs, which is created at the start of initData.
        showQuality();
    }

    private void setListeners() {
        pageSizeRow.setOnClickListener(this);
        processRow.setOnClickListener(this);
        qualityRow.setOnClickListener(this);
        closeButton.setOnClickListener(new SettingsCloseListener(this));
    }

    // The default is the one showQualityDialog shows when nothing is stored.
    void showQuality() {
        // Reads the stored value on every call, so it shows whatever the dialog last stored, for
        // example 80 as 80%.
        qualityText.setText(prefs.getInt(PdfConstants.qualityKey, PdfConstants.defaultQuality) + "%");
    }

    private void showPageSizeDialog() {
        // Inflated without a parent, so the list is found inside this view rather than in the
        // activity's layout.
        View view = getLayoutInflater().inflate(R.layout.pagesize2, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.set_pagesize)).setView(view)
                .setNegativeButton(getString(R.string.cancel), null).create();
        // The adapter is attached after show; the listener is given this dialog together with the
        // adapter.
        dialog.show();
        ListView listView = (ListView) view.findViewById(R.id.pagesize_list);
        PageSizeAdapter adapter = new PageSizeAdapter(this, pageSizeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PageSizeItemClickListener(this, adapter, dialog));
    }

    private void showProcessDialog() {
        // A bare ListView built in code is the dialog's content, unlike the inflated page-size
        // layout.
        ListView listView = new ListView(this);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.settings_process)).setView(listView)
                .setNegativeButton(getString(R.string.cancel), null).create();
        dialog.show();
        ProcessAdapter adapter = new ProcessAdapter(this, processList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProcessItemClickListener(this, adapter, dialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSettingsPageSize:
                showPageSizeDialog();
                break;
            case R.id.llSettingsProcess:
                showProcessDialog();
                break;
            case R.id.llSettingsQuality:
                // The shared dialog is given this screen's listener, so its OK refreshes the
                // quality label here.
                AppUtils.showQualityDialog(this, new QualityShownListener(this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settings);
        findViews();
        initData();
        setListeners();
    }
}
