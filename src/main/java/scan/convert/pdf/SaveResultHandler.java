/*
 * Acts on the result codes of ListPhotoDragDropActivity's background work, on the thread of the
 * Looper it was created with. Codes 0 and 2 end a save: each clears the image memory cache, lowers
 * saving, closes the progress dialog and shows the success toast. Code 0 then returns result 1 to
 * the caller, while code 2 goes back to MainActivity. Code 1 only builds a new photo grid adapter
 * from pagePaths.
 */
package scan.convert.pdf;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import scan.convert.pdf.adapter.PhotoGridAdapter;
import scan.convert.pdf.model.MyApplication;

class SaveResultHandler extends Handler {
    final ListPhotoDragDropActivity activity;

    SaveResultHandler(ListPhotoDragDropActivity listphotodragdropactivity) {
        activity = listphotodragdropactivity;
    }
    
    public void handleMessage(Message msg)
    {
    switch(msg.what){
    case 0:
        // The files behind cached images were just deleted or renamed, so the memory cache is
        // dropped.
        ImageLoader.getInstance().clearMemoryCache();
        activity.saving = false;
        if(activity.progressDialog != null)
            activity.progressDialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.save_success), Toast.LENGTH_LONG).show();
        Intent editIntent = new Intent(activity, EditPDFActivity.class);
        editIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // removedPaths is static and SaveImagesRunnable walks it on every save, so it is emptied
        // once this save is done.
        ListPhotoDragDropActivity.removedPaths.clear();
        // Result code 1 and the edit intent go back to the activity that started this one.
        activity.setResult(1, editIntent);
        activity.finish();
        break;
        

    case 1:
        if(activity.progressDialog != null)
            activity.progressDialog.dismiss();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The new adapter is sized from the display's pixel width and height.
        activity.photoAdapter = new PhotoGridAdapter(activity.context, ListPhotoDragDropActivity.pagePaths, displayMetrics.widthPixels, displayMetrics.heightPixels);
        activity.photoGrid.setAdapter(activity.photoAdapter);
        break;
    case 2:
        ImageLoader.getInstance().clearMemoryCache();
        activity.saving = false;
        if(activity.progressDialog != null)
            activity.progressDialog.dismiss();
        MyApplication.paused = true;
        // The emptied document is gone, so a later scan makes a new one.
        MyApplication.editing = false;
        Toast.makeText(activity, activity.getString(R.string.save_success), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity, so the emptied
        // document's screens close.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ListPhotoDragDropActivity.removedPaths.clear();
        activity.startActivity(intent);
        activity.finish();
        break;
    default:
        break;
    }
    super.handleMessage(msg);
    }
}
