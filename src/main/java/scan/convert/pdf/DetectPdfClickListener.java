/*
 * Dispatches the crop screen's buttons. Cancel closes the screen, the selector toggles between the
 * detected crop and the full image, and rotate animates the crop view a quarter turn. Save sends
 * the crop points and page size on to EffectPDFActivity, and the page-size entry opens a list
 * dialog. All of them read and update state held on DetectPDFActivity, such as angle, scale and
 * fullImageSelected.
 */
package scan.convert.pdf;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import scan.convert.pdf.adapter.PageSizeAdapter;
import scan.convert.pdf.model.MyApplication;

/**
 * Handles the crop screen's buttons, which are all ignored while processing is true.
 */
class DetectPdfClickListener
  implements View.OnClickListener
{
  final DetectPDFActivity activity;

  DetectPdfClickListener(DetectPDFActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @SuppressLint({"InflateParams"})
  public void onClick(View view)
  {
    // i is declared outside the switch only to index the point loop in the save case.
    int i = 0;
    if (!activity.processing)
    {
      switch (view.getId())
      {
      case R.id.ivCancel:
        activity.finish();
        break;
      case R.id.ivCropSelectorFull:
      {
        // While fullImageSelected is true a press restores the detected crop. Otherwise it selects
        // the full image.
        if (activity.fullImageSelected)
        {
          activity.cropSelectorButton.setImageResource(R.drawable.full_selector);
          activity.cropView.restoreDetectedCrop();
          activity.fullImageSelected = false;
          break;
        }
        activity.cropSelectorButton.setImageResource(R.drawable.fit_selector);
        activity.cropView.selectFullImage();
        activity.fullImageSelected = true;
        break;
      }
      case R.id.ivRotate:
      {
        // Keeps angle at 0, 90, 180 or 270, so the start angle stays below 360.
        activity.angle = activity.angle % 360;
        // Scale so the rotated view still fits the preview width
        float f = (activity.previewLayout.getMeasuredWidth() - 0.0F) / activity.pageBitmap.getHeight();
        // At 90 or 270 the view is sideways and already shrunk by f, so it grows back to full size
        // as it turns. At 0 or 180 it shrinks to f as it turns. Example: a preview 720 wide and a
        // bitmap 960 tall give f = 0.75.
        if ((activity.angle != 0) && (activity.angle != 180))
        {
          ObjectAnimator rotate = ObjectAnimator.ofFloat(activity.cropView, "rotation", new float[] { activity.angle, activity.angle + 90 });
          ObjectAnimator scaleX = ObjectAnimator.ofFloat(activity.cropView, "scaleX", new float[] { f, 1.0F });
          ObjectAnimator scaleY = ObjectAnimator.ofFloat(activity.cropView, "scaleY", new float[] { f, 1.0F });
          AnimatorSet animatorSet = new AnimatorSet();
          animatorSet.play(rotate).with(scaleX).with(scaleY);
          animatorSet.start();
        }
        else
        {
          ObjectAnimator rotate = ObjectAnimator.ofFloat(activity.cropView, "rotation", new float[] { activity.angle, activity.angle + 90 });
          ObjectAnimator scaleX = ObjectAnimator.ofFloat(activity.cropView, "scaleX", new float[] { 1.0F, f });
          ObjectAnimator scaleY = ObjectAnimator.ofFloat(activity.cropView, "scaleY", new float[] { 1.0F, f });
          AnimatorSet animatorSet = new AnimatorSet();
          animatorSet.play(rotate).with(scaleX).with(scaleY);
          animatorSet.start();
        }
        // angle can reach 360 here. The next rotate press or save reduces it with % 360.
        activity.angle = activity.angle + 90;
        break;
      }
      case R.id.ivSave:
      {
        // Crop points are in the pixels of the shown pageBitmap, so dividing by scale, the factor
        // DetectPdfHandler applied, maps them back to the preview bitmap. Example: with scale 0.75
        // a point at 300 becomes 400.
        int[] points = activity.cropView.getPoint();
        while (i < points.length)
        {
          points[i] = ((int)(points[i] / activity.scale));
          i++;
        }
        Intent intent = new Intent(activity.context, EffectPDFActivity.class);
        // The selected size name travels under the key path, while the rotation goes through
        // MyApplication.angle rather than the intent.
        intent.putExtra("path", activity.selectedSizeName);
        intent.putExtra("data", points);
        // The rotation angle, from 0 to 270.
        MyApplication.angle = activity.angle % 360;
        activity.startActivity(intent);
        break;
      }
      case R.id.tvPageSize:
      {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.pagesize2, null);
        // The dialog is stored on the activity so that PageSizeSelectListener can dismiss it once
        // a size is picked.
        activity.alertDialog = new AlertDialog.Builder(activity.context).setTitle(activity.getString(R.string.set_pagesize)).setView(dialogView).setNegativeButton(activity.getString(R.string.cancel), null).create();
        activity.alertDialog.show();
        ListView listView = (ListView)dialogView.findViewById(R.id.pagesize_list);
        PageSizeAdapter adapter = new PageSizeAdapter(activity.context, activity.sizeList);
        listView.setAdapter(adapter);
        // The item listener gets this listener to reach the activity, and the adapter to refresh
        // the selection marks.
        listView.setOnItemClickListener(new PageSizeSelectListener(this, adapter));
        break;
      }
      default:
        break;
      }
    }
  }
}
