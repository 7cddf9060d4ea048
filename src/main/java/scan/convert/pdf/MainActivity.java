/*
 * Runs the main screen, which lists scanned-document folders and leads to capture, import, rename,
 * delete, share-as-PDF and PDF-list actions. A folder under the documents directory becomes a
 * FileItem when it holds at least one image named as eighteen digits, any one character, then jpg.
 * loadFiles, searchFiles and exitSearchMode all refill the one shared fileItems list that the
 * current grid or list adapter shows. Search mode and select mode swap header controls in and out,
 * and the back key leaves the active mode before it asks for a second press to exit.
 */
package scan.convert.pdf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

import scan.convert.pdf.model.Preferences;
import scan.convert.pdf.model.FileItem;

/**
 * Header button clicks come to onClick, while popup, dialog, grid and list events go to separate
 * listener classes that are each given this activity.
 */
@SuppressLint({ "DefaultLocale", "ClickableViewAccessibility", "InflateParams" }) public class MainActivity extends Activity implements View.OnClickListener {
    
	// Header controls are set by findViews, and bindClickListeners and the mode-switch methods use
	// them, so the lookup must happen first.
	public ImageView setListButton, logoView, shareButton, deleteButton,
			selectBackButton, searchDeleteButton, editButton, searchButton;
	ImageView cameraButton, galleryButton;
	private ImageView pdfButton, backButton;

	// Request code sent with both gallery intents; onActivityResult never compares it, so any
	// result that carries data is handled as a picked image.
	public static int REQUEST_PICK_IMAGE = 101;
	    	
	private RelativeLayout searchLayout;
	RelativeLayout cameraGalleryLayout;
    private EditText searchEdit;
    
    // Time of the last back press that showed the exit hint; because it starts at zero, the first
    // press always shows the hint.
    private long lastBackPressTime;
    // Reset together with selectMode when selection ends.
    boolean selecting = false;
    // Scratch arrays overwritten by loadFiles and searchFiles on each scan.
    private File[] files;
    private String[] images;        
    private LayoutInflater inflater;
    public RelativeLayout mainLayout;
    
    public LinearLayout selectLayout, selectLayout2;     
        
    // Static list of folder entries, created once in initData and handed to whichever adapter is
    // current; a refresh must clear and refill this same object and then notify the adapter,
    // because assigning a new list would leave the adapter showing the old one.
    public static List fileItems;
    public scan.convert.pdf.adapter.FolderListAdapter listAdapter;
    public scan.convert.pdf.adapter.FolderGridAdapter gridAdapter;
    
    // Items picked in select mode; rename accepts exactly one, and exitSelectMode clears the flag
    // on each before emptying the list.
    public static List selectedItems;
    // Either LIST_TYPE_GRID or LIST_TYPE_LIST; it is read from the list_type preference in
    // loadFiles and decides which adapter gets notified.
    public int listType;
    public static int sortType;
    
    // sortType 0 sorts by date, newest first, and any other value by name.
    static Comparator nameComparator = new FolderNameComparator();
    static Comparator dateComparator = new ReverseDateComparator();
    static Comparator imageNameComparator = new ImageNameComparator(); 
    // Values stored under the list_type preference, and grid is the default when nothing is
    // stored.
    public static int LIST_TYPE_GRID = 0;
    public static int LIST_TYPE_LIST = 1;
    public TextView headerText;
    private LinearLayout contentLayout;
    public TextView selectText;
    
    File workFile;
    ProgressDialog progressDialog;
    Uri selectedImageUri;

    Thread convertThread ;
    // Reset to an empty list each time a conversion thread starts.
    ArrayList convertedPaths;
    Context context;
    Preferences prefs;
    // Holds only the most recently created dialog; onDestroy dismisses this one.
    AlertDialog dialog;
    
    // Builds a cancelable two-button dialog whose buttons are handled by listener classes given
    // this activity, and keeps it in dialog.
    final void BuyPro() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.buy_pro));
        builder.setMessage(""+getString(R.string.buy_pro_content));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.ok), new BuyProConfirmListener(this));
        builder.setNegativeButton(getString(R.string.later), new BuyProLaterListener(this));
        dialog = builder.create();
        dialog.show();    	
    }
    
	// Every header button goes to this activity's onClick; each field must already be set by
	// findViews, or the call here throws.
	private void bindClickListeners() {
		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		setListButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchDeleteButton.setOnClickListener(this);
		selectBackButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		pdfButton.setOnClickListener(this);
		
	}

	// Also creates the inflater, which showGridView and showListView need when loadFiles runs
	// later in onCreate.
	private void findViews() {
		headerText = (TextView) findViewById(R.id.tvHeader);
		inflater = LayoutInflater.from(context);
		deleteButton = (ImageView)findViewById(R.id.maindelete); 	
		shareButton = (ImageView)findViewById(R.id.mainshare);
		editButton = (ImageView)findViewById(R.id.mainedit);
		mainLayout = (RelativeLayout)findViewById(R.id.main_layout);
		selectLayout = (LinearLayout)findViewById(R.id.selectline);
		selectLayout2 = (LinearLayout)findViewById(R.id.selectline2);
		searchEdit = (EditText)findViewById(R.id.search_text);
		selectText = (TextView)findViewById(R.id.selecttext);
		searchDeleteButton = (ImageView)findViewById(R.id.search_text_delete);
		searchLayout = (RelativeLayout)findViewById(R.id.search_relative);
		setListButton = (ImageView)findViewById(R.id.main_setlist);
		searchButton = (ImageView)findViewById(R.id.main_search);
		backButton = (ImageView)findViewById(R.id.mainback);			
		logoView = (ImageView)findViewById(R.id.mainlogo);
		contentLayout =(LinearLayout) findViewById(R.id.main_linear);
		selectBackButton = (ImageView)findViewById(R.id.mainback2);
        cameraGalleryLayout = (RelativeLayout) findViewById(R.id.rlCameraGallery);
        cameraButton = (ImageView) findViewById(R.id.ivMainCamera);
        galleryButton = (ImageView) findViewById(R.id.ivMainGallery);
		pdfButton = (ImageView) findViewById(R.id.ivPdf);

	}
	
	// The positive button carries the cancel label and the negative button the OK label, each with
	// its own listener class.
	private void showDeleteDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete");
		builder.setMessage(getString(R.string.dialog_delete_titel));
		builder.setPositiveButton(R.string.cancel_button, new DeleteCancelListener(this));
		builder.setNegativeButton(R.string.ok_button, new DeleteConfirmListener(this));

		dialog = builder.create();
		dialog.show();
	}
	
	private void initData() {
		// Preferences are opened in private mode under the app's shared name; loadFiles reads the
		// list and sort choices from them.
		prefs=new Preferences(this, scan.convert.pdf.helper.PdfConstants.prefsName,MODE_PRIVATE);
		fileItems = new ArrayList();
		selectedItems = new ArrayList();		
	}
	    
    private void showRenameDialog(){
		
	   	 // With more than one item selected, only a toast appears and no dialog is built.
	   	 if(selectedItems.size()>1){
	   		 Toast.makeText(context, getString(R.string.only_one_rename), Toast.LENGTH_LONG).show();
	   	 }else{
	   		 final View renameView = inflater.inflate(R.layout.rename2, null);		
	   		 final EditText dialogText =  (EditText)renameView.findViewById(R.id.rename_edittext);
	   		 dialogText.setSelectAllOnFocus(true);
			// The edit field starts with the selected item's path and selects all of it on focus,
			// so typing replaces it.
			dialogText.setText(((FileItem) selectedItems.get(0)).getPath());			 
				dialog = new AlertDialog.Builder(context)
				.setTitle(getString(R.string.rename))
				.setView(renameView)
					.setPositiveButton(getString(R.string.save), new RenameConfirmListener(this, renameView))
					.setNegativeButton(getString(R.string.cancel), new DialogDismissListener(this)).create();
				
				dialog.show();				
				
				// Runs 100 ms later, after show() has attached the dialog, through a task built
				// with this activity.
				new Timer().schedule(new ShowKeyboardTask(this), 100);				
	   	 }	   	 
	}
    
   
    
    // Shows a cancelable progress dialog, empties convertedPaths and starts the PDF work on a new
    // thread so the UI thread is not blocked.
    private void startConvert(){
        progressDialog = ProgressDialog.show(context, null, getString(R.string.converting_pdf));		        
        progressDialog.setCancelable(true);
        convertedPaths = new ArrayList();
        convertThread = new Thread(new CreatePdfRunnable(this));
        convertThread.start();	
    }
    
	// Built with this activity so work on other threads can report back to the UI thread.
	@SuppressLint("HandlerLeak")  Handler handler = new MainActivityHandler(this);

    private void showUpdateDialog(){
    	// Shown only while this preference flag is true, and a missing flag reads as true, so a
    	// fresh install sees the dialog.
    	if(prefs.getBoolean("first_time_running_version_2.0.8", true)){
    		 final AlertDialog.Builder builder = new AlertDialog.Builder(this);
             builder.setTitle(getString(R.string.update_information_title)+"2.0.8");
             builder.setMessage(getString(R.string.update_information_content));
             builder.setCancelable(true);
             builder.setPositiveButton(R.string.ok_button, new FirstRunDismissListener(this));
             builder.setNegativeButton(R.string.rate_5star_button, new FirstRunOpenListener(this));
             dialog = builder.create();
             dialog.show();
    	}    	    	
    }
    
   
    
    // Takes a View so it can be wired as a click handler, then shows the same dialog as BuyPro().
    public void BuyPro(View v) {
		BuyPro();
	}



	// Opens the store search through the market scheme first; if that throws, it tries the web
	// address, and a second failure is only printed.
	public void MoreApp(View v) {
		try{
			Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:Sample+Studio"));
            startActivity(intent);				    		    		
	   }catch(Exception e){
			 try{
				Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.setData(Uri.parse("https://play.google.com/store/search?q=pub:Sample+Studio"));
	            startActivity(intent);		    		    			   
	       }catch(Exception ex){
	    	   ex.printStackTrace();
	        }		    				        
	    }		
	}	
    
    // Reads the orientation column for the content URI; it returns 0 when the query gives no
    // cursor or any row count other than one, and it closes the cursor on both paths.
    protected int getImageOrientation(Uri imageUri){
        Cursor cursor = getContentResolver().query(imageUri, new String[]{ "orientation" }, null, null, null);

        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToFirst();
            int i = cursor.getInt(0);
            cursor.close();
            return i;
        } 
        if (cursor != null) cursor.close();

        return 0;
    }
    
    // Restores the normal header, clears the search text and rescans every folder; unlike
    // loadFiles it notifies the existing adapter instead of building a new view.
    public void exitSearchMode(){
		logoView.setVisibility(View.VISIBLE);	
		headerText.setVisibility(View.VISIBLE);
		setListButton.setVisibility(View.VISIBLE);
		pdfButton.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
		searchEdit.setText("");
		searchLayout.setVisibility(View.GONE);
		// The keyboard is hidden only when a view has focus, because the window token comes from
		// that view.
		if(((Activity)context).getCurrentFocus() != null)
        ((InputMethodManager)((Activity)context).getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), 0);
		
		fileItems.clear();
    	File root = new File(scan.convert.pdf.helper.AppUtils.documentsDir);    	    	
        File[] files = root.listFiles();
        List<String> fileNames;

        if(files!=null){
            for(int i=0;i<files.length;i++){
            	
                fileNames = new ArrayList<String>();
                String[] images = files[i].list();
                if(images!=null && images.length>0){

                    for (int j = 0; j<images.length;j++){
                        // String.matches needs the whole name to match and the dot is unescaped,
                        // so eighteen digits, any one character, then jpg all pass.
                        if(images[j].matches("[0-9]{18}.jpg")){
                            fileNames.add(images[j]);
                        }
                    }
                    if(fileNames.size()>0){

                        Collections.sort(fileNames, imageNameComparator);
                        // The folder's date label is taken from the first name after sorting, for
                        // example 123456789012345678.jpg gives 1234-56-78, and the count is the
                        // number of matching images.
                        fileItems.add(new scan.convert.pdf.model.FileItem(files[i].getName(), fileNames.get(0).substring(0, 4)+"-"+fileNames.get(0).substring(4, 6)+"-"+fileNames.get(0).substring(6, 8), fileNames.size(), fileNames.get(0), false));
                    }
                }
            }
        }
        if(sortType==0){
        	Collections.sort(fileItems,dateComparator);
        }else{
        	Collections.sort(fileItems,nameComparator);
        }
		if(listType==LIST_TYPE_GRID){
			gridAdapter.notifyDataSetChanged();
		}else{
			listAdapter.notifyDataSetChanged();
		}
		searchMode=false;
    }

    
	// Tries the market scheme first and falls back to the web store page only when no app handles
	// it; a failure of the fallback is not caught.
	public void rateApp(Context context) {
        final String appPackageName = context.getPackageName();

        try {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW, 
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW, 
                    Uri.parse("https://play.google.com/store/apps/details?id="+ appPackageName)));
        }
    }
    
	// Rebuilds fileItems from the folders that pass a name filter built from searchStr, then sorts
	// and notifies the current adapter; it never replaces the adapter.
	public void searchFiles(String searchStr){     	
    	
		fileItems.clear();
		
    	File root = new File(scan.convert.pdf.helper.AppUtils.documentsDir);
       
        // root.listFiles gives null when the documents directory is missing or unreadable.
        files = root.listFiles(new ContainsNameFilter(this, searchStr));
       
        List<String> fileNames;
       
        // files is null when the directory is missing or unreadable, and then the list stays empty.
        for(int i=0;files!=null && i<files.length;i++){
        	
        fileNames = new ArrayList<String>();
        images = files[i].list();
        if(images!=null && images.length>0){

            for (int j = 0; j<images.length;j++){
                if(images[j].matches("[0-9]{18}.jpg")){
                    fileNames.add(images[j]);
                }
            }
            if(fileNames.size()>0){

                Collections.sort(fileNames, imageNameComparator);
                fileItems.add(new scan.convert.pdf.model.FileItem(files[i].getName(), fileNames.get(0).substring(0, 4)+"-"+fileNames.get(0).substring(4, 6)+"-"+fileNames.get(0).substring(6, 8), fileNames.size(), fileNames.get(0), false));
            }
        }
    }
    
       // Uses the same sortType as the full listing, so search results keep the order the user
       // chose.
       if(sortType==0){
        	Collections.sort(fileItems,dateComparator);
        }else{
        	Collections.sort(fileItems,nameComparator);
        }
        
        if(listType==LIST_TYPE_GRID){
        	gridAdapter.notifyDataSetChanged();
        }else{
        	listAdapter.notifyDataSetChanged();
        }
       
        
    }
	// Set Menu Settings
   	PopupWindow popupMenu;
	// Builds a fresh popup on each call but does not show it; onClick calls showAsDropDown right
	// after.
	public void showMenu(){		
        if(popupMenu != null){
			popupMenu = null;
        }
        
        View popView = getLayoutInflater().inflate(R.layout.main_menu_popup, null,false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The popup is half the screen width and focusable, so key and outside-touch events reach
        // the listeners set below.
        popupMenu = new PopupWindow(popView, metrics.widthPixels/2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        
        popView.setOnTouchListener(new MainPdfPopupTouchListener(this));
        LinearLayout popLinear= (LinearLayout) popView.findViewById(R.id.main_pop_linear);
        popLinear.setOnKeyListener(new MainPdfPopupKeyListener(this));
        
        //view as
        TextView viewAsText = (TextView)popView.findViewById(R.id.mainviewas);
        viewAsText.setOnClickListener(new MainPlaceholderClickListener(this));
      //sort by
        TextView sortText = (TextView)popView.findViewById(R.id.mainviewsort);
        sortText.setOnClickListener(new MainEmptyClickListener(this));
        //grid
        TextView gridText = (TextView)popView.findViewById(R.id.mainviewgrid);
        gridText.setOnClickListener(new ListTypeGridClickListener(this));
        
        //list
        TextView listText = (TextView)popView.findViewById(R.id.mainviewlist);
        listText.setOnClickListener(new ListTypeListClickListener(this));
        //order1
        TextView dateOrderText=(TextView)popView.findViewById(R.id.mainorder1);
        dateOrderText.setOnClickListener(new MainSortByDateListener(this));
        
        //order2
        TextView nameOrderText=(TextView)popView.findViewById(R.id.mainorder2);
        nameOrderText.setOnClickListener(new MainSortByNameListener(this));
        
        
        TextView setText=(TextView)popView.findViewById(R.id.mainset);
        setText.setOnClickListener(new OpenSettingsClickListener(this));
        
        TextView aboutText=(TextView)popView.findViewById(R.id.about_btn);
        aboutText.setOnClickListener(new AboutClickListener(this));
        
        TextView moreAppText=(TextView)popView.findViewById(R.id.more_app_btn);
        moreAppText.setOnClickListener(new MoreAppClickListener(this));
        
        TextView BuyProText=(TextView)popView.findViewById(R.id.buy_pro_btn);
        BuyProText.setOnClickListener(new BuyProClickListener(this));
    }
	
	 // Replaces the content with a new two-column grid and a new adapter over the shared fileItems
	 // list; the selector is transparent, so taps draw no highlight.
	 public void showGridView(){
	    	contentLayout.removeAllViews();
	    	View line= inflater.inflate(R.layout.list_gridview, null);
    		contentLayout.addView(line);
    		GridView grid=(GridView)line.findViewById(R.id.main_grid);
    		grid.setBackgroundResource(R.drawable.main_bg);
    		grid.setNumColumns(2);
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    		gridAdapter=new scan.convert.pdf.adapter.FolderGridAdapter(context, fileItems);
    		grid.setAdapter(gridAdapter);
    		grid.setOnItemClickListener(new FolderGridItemClickListener(this));
    		grid.setOnItemLongClickListener(new FolderGridItemLongClickListener(this));
    }
    
    // Unlike the grid path it also empties selectedItems, and it hides the inner view with id
    // main_layout in the inflated layout.
    public void showListView(){
    	contentLayout.removeAllViews();
    	selectedItems.clear();
    	View line= inflater.inflate(R.layout.list_listview, null);
    	contentLayout.addView(line);
    	ListView list=(ListView)line.findViewById(R.id.main_list);
    	View mainLayout2 = line.findViewById(R.id.main_layout);
    	mainLayout2.setVisibility(View.GONE);
		list.setBackgroundResource(R.drawable.main_bg);
		listAdapter=new scan.convert.pdf.adapter.FolderListAdapter(context, fileItems);

		list.setAdapter(listAdapter);
		list.setOnItemClickListener(new FolderListItemClickListener(this));
		list.setOnItemLongClickListener(new FolderListItemLongClickListener(this));
    }
        
    // Reads the list and sort choices from preferences, scans each folder, sorts, then builds the
    // matching view; it needs prefs, fileItems and the inflater from earlier setup.
    public void loadFiles(){
    	fileItems.clear();
    	listType=prefs.getInt("list_type", LIST_TYPE_GRID);
        sortType=prefs.getInt("sort_type", 0);
    	File root = new File(scan.convert.pdf.helper.AppUtils.documentsDir);    	    	
        files = root.listFiles();
        List<String> fileNames;

        if(files!=null){
            // Each folder lists its 18-digit images; the first sorted name gives the folder's date
            for(int i=0;i<files.length;i++){
            	
                fileNames = new ArrayList<String>();
                images = files[i].list();
                if(images!=null && images.length>0){

                    for (int j = 0; j<images.length;j++){
                        if(images[j].matches("[0-9]{18}.jpg")){
                            fileNames.add(images[j]);
                        }
                    }
                    if(fileNames.size()>0){

                        Collections.sort(fileNames, imageNameComparator);
                        fileItems.add(new scan.convert.pdf.model.FileItem(files[i].getName(), fileNames.get(0).substring(0, 4)+"-"+fileNames.get(0).substring(4, 6)+"-"+fileNames.get(0).substring(6, 8), fileNames.size(), fileNames.get(0), false));
                    }
                }
            }
        }
        if(sortType==0){
        	Collections.sort(fileItems,dateComparator);
        }else{
        	Collections.sort(fileItems,nameComparator);
        }
        if(listType==LIST_TYPE_GRID){
        	showGridView();
        }else{
        	showListView();
        }
    }

	// Creates the root, documents and temp directories when they are missing; mkdirs also makes
	// parents, and its result is ignored.
	public void createDirectories() {
		File appDir=new File(scan.convert.pdf.helper.AppUtils.appRootDir);
    	if(!appDir.exists())
    		appDir.mkdirs();
    	File documentsDir=new File(scan.convert.pdf.helper.AppUtils.documentsDir);
    	if(!documentsDir.exists())
    		documentsDir.mkdirs();
    	File tempDir=new File(scan.convert.pdf.helper.AppUtils.tempDir);
    	if(!tempDir.exists())
    		tempDir.mkdirs();
	}
	
	// Swaps the header for the search bar, focuses the field and toggles the keyboard. Each call
	// adds one more text watcher built with this activity.
	public void enterSearchMode(){
		searchMode=true;
    	logoView.setVisibility(View.GONE);	
    	headerText.setVisibility(View.GONE);
    	setListButton.setVisibility(View.GONE);
    	pdfButton.setVisibility(View.GONE);
    	searchButton.setVisibility(View.GONE);
    	backButton.setVisibility(View.VISIBLE);
    	searchLayout.setVisibility(View.VISIBLE);
    	searchEdit.requestFocus();
    	
    	((InputMethodManager)searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    	searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}
	
	public boolean searchMode=false;
	public boolean selectMode=false;
	
	// Hides the normal header and camera/gallery bar and shows the edit, share and delete
	// controls, with the current selection count as the title.
	public void enterSelectMode(){
		selectMode=true;	
    	logoView.setVisibility(View.GONE);
    	setListButton.setVisibility(View.GONE);
    	pdfButton.setVisibility(View.GONE);
    	searchButton.setVisibility(View.GONE);
    	headerText.setVisibility(View.GONE);
    	selectBackButton.setVisibility(View.VISIBLE);
    	selectText.setVisibility(View.VISIBLE);
    	selectText.setText(""+selectedItems.size());
    	cameraGalleryLayout.setVisibility(View.GONE);
    	editButton.setVisibility(View.VISIBLE);
    	shareButton.setVisibility(View.VISIBLE);
    	deleteButton.setVisibility(View.VISIBLE);
    	selectLayout.setVisibility(View.VISIBLE);
    	selectLayout2.setVisibility(View.VISIBLE);
    	
    }
    
    public void exitSelectMode(){
		selectMode=false;
		selecting = false;
    	// Each selected item is found in fileItems through indexOf, which uses FileItem equality,
    	// and its flag is cleared; the adapter is notified once per item.
    	for(int z=0;z<selectedItems.size();z++){
        	((scan.convert.pdf.model.FileItem) (fileItems.get(fileItems.indexOf(selectedItems.get(z))))).setSelected(false);
        	if(listType==LIST_TYPE_GRID){
        		gridAdapter.notifyDataSetChanged();
        	}else{
        		listAdapter.notifyDataSetChanged();
        	}
        }
    	selectedItems.clear();
    	logoView.setVisibility(View.VISIBLE);
    	setListButton.setVisibility(View.VISIBLE);
    	pdfButton.setVisibility(View.VISIBLE);
    	searchButton.setVisibility(View.VISIBLE);
    	headerText.setVisibility(View.VISIBLE);
    	selectBackButton.setVisibility(View.GONE);
    	selectText.setText("");        	
    	selectText.setVisibility(View.GONE);        	        	
    	selectLayout.setVisibility(View.GONE);
    	selectLayout2.setVisibility(View.GONE);
    	cameraGalleryLayout.setVisibility(View.VISIBLE);
    	editButton.setVisibility(View.GONE);
    	shareButton.setVisibility(View.GONE);
    	deleteButton.setVisibility(View.GONE);
    }
    
    // Any result with non-null data is handled, whatever its request or result code. The previous
    // preview bitmap is recycled and cleared before a new one is loaded into the shared static
    // slot.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {    	
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            selectedImageUri = data.getData();
            if(scan.convert.pdf.model.MyApplication.previewBitmap!=null){
                if(!scan.convert.pdf.model.MyApplication.previewBitmap.isRecycled()){
                	scan.convert.pdf.model.MyApplication.previewBitmap.recycle();
                }
                scan.convert.pdf.model.MyApplication.previewBitmap=null;
            }

            scan.convert.pdf.model.MyApplication.previewBitmap= scan.convert.pdf.helper.BitmapUtils.loadBitmap(context, data.getData());
            try{
                float imageRotation=getImageOrientation(selectedImageUri);
                // Rotation by the stored orientation is applied only to landscape-shaped bitmaps,
                // for example 4000x3000 with orientation 90; a portrait bitmap is kept as loaded.
                if(scan.convert.pdf.model.MyApplication.previewBitmap.getWidth()>scan.convert.pdf.model.MyApplication.previewBitmap.getHeight()){
                    //rotate the bitmap
                    Matrix matrix = new Matrix(); 
                    matrix.postRotate(imageRotation);
                    scan.convert.pdf.model.MyApplication.previewBitmap=Bitmap.createBitmap(scan.convert.pdf.model.MyApplication.previewBitmap, 0, 0, scan.convert.pdf.model.MyApplication.previewBitmap.getWidth(), scan.convert.pdf.model.MyApplication.previewBitmap.getHeight(), matrix, true);                            
                }
                // An exception anywhere in the rotation step or in this launch is printed, and the
                // detect screen does not open.
                startActivity(new Intent(context, DetectPDFActivity.class));
            }catch(Exception e){
            	e.printStackTrace();
            }          
         }
    	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ivMainGallery:
				// The loaded flag is cleared before either image source opens.
				scan.convert.pdf.model.MyApplication.loaded=false;
				try{
					// ACTION_PICK is tried first, and ACTION_GET_CONTENT is the fallback only if
					// starting it throws.
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, REQUEST_PICK_IMAGE);
				}catch(Exception e){
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);							
					intent.setType("image/*");
					startActivityForResult(intent, REQUEST_PICK_IMAGE);
				}
				break;
			case R.id.ivMainCamera:
				scan.convert.pdf.model.MyApplication.loaded=false;
				startActivity(new Intent(context, CameraPreviewActivity.class));
				break;
			case R.id.main_search:
				enterSearchMode();
				break;
			case R.id.search_text_delete:
	        	searchEdit.setText("");
				break;
			case R.id.main_setlist:
				// showMenu must run first, because it assigns the popup that is shown here.
				showMenu();
				popupMenu.showAsDropDown(v, 0, 0);
				break;
			case R.id.mainback:
				exitSearchMode();
				break;
			case R.id.mainback2:
				exitSelectMode();
				break;
			case R.id.mainshare:
				startConvert();
		        break;
			case R.id.maindelete:
				showDeleteDialog();
				break;
			case R.id.ivPdf:
				startActivity(new Intent(this, ListPdfActivity.class));
				break;
			case R.id.mainedit:
				showRenameDialog();
				break;
		}
	}
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		context=this;
		scan.convert.pdf.helper.AppUtils.initBannerAd(this);

		// Setup order matters: directories must exist before the scan, views before listeners, and
		// data before loadFiles. Any exception is printed and the rest of onCreate still runs.
		try {
			createDirectories();
			findViews();
			initData();
			bindClickListeners();
			loadFiles();
			scan.convert.pdf.model.MyApplication.paused=false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The rate prompt and update dialog run even when setup failed.
		scan.convert.pdf.helper.AppRater.checkAndShowRate(this);
        showUpdateDialog();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a showing dialog from outliving the activity's window.
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}
	}
	
	// Back is always consumed; other keys go to the default handling.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
			if(keyCode==KeyEvent.KEYCODE_BACK){
				if(searchMode){
					exitSearchMode();
				}else if(selectMode){
					exitSelectMode();
				}else{
					// Presses more than 2500 ms apart only show the hint and restart the timer.
					// For example, a press at 0 ms shows the hint and a press at 1000 ms finishes.
					if(System.currentTimeMillis()-lastBackPressTime>2500){
						Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_LONG).show();
						lastBackPressTime=System.currentTimeMillis();
					}else{
						finish();
					}
				}
			}else{
				result=super.onKeyDown(keyCode, event);
			}
		return result;
	}

	// Only after the static paused flag is set does this leave search mode and refresh the current
	// adapter, and then it clears the flag so later resumes skip the refresh.
	@Override
	protected void onResume() {
		super.onResume();
		if(scan.convert.pdf.model.MyApplication.paused){
			if(searchMode){
				exitSearchMode();
				searchMode=false;
			}
			if(listType==LIST_TYPE_GRID){
				if(gridAdapter!=null){
					gridAdapter.notifyDataSetChanged();					
				}
			}else{
				if(listAdapter!=null){
					listAdapter.notifyDataSetChanged();					
				}
			}
			scan.convert.pdf.model.MyApplication.paused=false;
		}
	}
}
