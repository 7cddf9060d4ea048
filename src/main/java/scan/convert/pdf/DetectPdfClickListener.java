package scan.convert.pdf;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import scan.convert.pdf.adapter.PageSizeAdapter;
import scan.convert.pdf.model.MyApplication;

/**
 * Handles the crop screen's buttons, which are all ignored while loaded is true.
 */
class DetectPdfClickListener
  implements View.OnClickListener
{
  final DetectPDFActivity activity;

  DetectPdfClickListener(DetectPDFActivity paramDetectPDFActivity)
  {
    this.activity = paramDetectPDFActivity;
  }

  @Override
  @SuppressLint({"InflateParams"})
  public void onClick(View paramView)
  {
    // Also serves as the loop index under ivSave.
    int i = 0;
    if (!activity.loaded)
    {
      switch (paramView.getId())
      {
      case R.id.ivCancel:
        activity.finish();
        break;
      case R.id.ivCropSelectorFull:
      {
        // While detecting is true a press restores the detected crop. Otherwise it selects the
        // full image.
        if (activity.detecting)
        {
          activity.cropSelectorButton.setImageResource(R.drawable.full_selector);
          activity.cropView.restoreDetectedCrop();
          activity.detecting = false;
          break;
        }
        activity.cropSelectorButton.setImageResource(R.drawable.fit_selector);
        activity.cropView.selectFullImage();
        activity.detecting = true;
        break;
      }
      case R.id.ivRotate:
      {
        // Keeps pendingCount at 0, 90, 180 or 270, so the start angle stays below 360.
        activity.pendingCount = activity.pendingCount % 360;
        // Scale so the rotated view still fits the preview width
        float f = (activity.previewLayout.getMeasuredWidth() - 0.0F) / activity.pageBitmap.getHeight();
        // After a quarter turn the view's width is the bitmap height, hence f. For 90 and 270 the
        // scale runs from f to 1, and for 0 and 180 from 1 to f.
        if ((activity.pendingCount != 0) && (activity.pendingCount != 180))
        {
          ObjectAnimator localq7 = ObjectAnimator.ofFloat(activity.cropView, "rotation", new float[] { activity.pendingCount, activity.pendingCount + 90 });
          ObjectAnimator localq8 = ObjectAnimator.ofFloat(activity.cropView, "scaleX", new float[] { f, 1.0F });
          ObjectAnimator localq9 = ObjectAnimator.ofFloat(activity.cropView, "scaleY", new float[] { f, 1.0F });
          AnimatorSet locald3 = new AnimatorSet();
          locald3.play(localq7).with(localq8).with(localq9);
          locald3.start();
        }
        else
        {
          ObjectAnimator localq4 = ObjectAnimator.ofFloat(activity.cropView, "rotation", new float[] { activity.pendingCount, activity.pendingCount + 90 });
          ObjectAnimator localq5 = ObjectAnimator.ofFloat(activity.cropView, "scaleX", new float[] { 1.0F, f });
          ObjectAnimator localq6 = ObjectAnimator.ofFloat(activity.cropView, "scaleY", new float[] { 1.0F, f });
          AnimatorSet locald2 = new AnimatorSet();
          locald2.play(localq4).with(localq5).with(localq6);
          locald2.start();
        }
        // Grows by 90 on each press and is reduced on the next press and on save.
        activity.pendingCount = activity.pendingCount + 90;
        break;
      }
      case R.id.ivSave:
      {
        int[] arrayOfInt = activity.cropView.getPoint();
        // Undoes scale to map crop points back to previewBitmap size. Example: a scale of 0.5
        // turns 150 into 300.
        while (i < arrayOfInt.length)
        {
          arrayOfInt[i] = ((int)(arrayOfInt[i] / activity.scale));
          i++;
        }
        Intent localIntent = new Intent(activity.context, EffectPDFActivity.class);
        localIntent.putExtra("path", activity.selectedSizeName);
        localIntent.putExtra("data", arrayOfInt);
        // pageWidth carries the rotation angle, from 0 to 270.
        MyApplication.pageWidth = activity.pendingCount % 360;
        activity.startActivity(localIntent);
        break;
      }
      case R.id.tvPageSize:
      {
        // The choice is handled by PageSizeSelectListener, which also closes this dialog.
        View localView = activity.getLayoutInflater().inflate(R.layout.pagesize2, (ViewGroup) null);
        activity.alertDialog = new AlertDialog.Builder(activity.context).setTitle(activity.getString(R.string.set_pagesize)).setView(localView).setNegativeButton(activity.getString(R.string.cancel), null).create();
        activity.alertDialog.show();
        ListView localListView = (ListView)localView.findViewById(R.id.pagesize_list);
        PageSizeAdapter localPageSizeAdapter = new PageSizeAdapter(activity.context, activity.sizeList);
        localListView.setAdapter(localPageSizeAdapter);
        localListView.setOnItemClickListener(new PageSizeSelectListener(this, localPageSizeAdapter));
        break;
      }
      default:
        break;
      }
    }
  }
}
