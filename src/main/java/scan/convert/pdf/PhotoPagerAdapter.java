/*
 * Feeds a ViewPager with one zoomable page per path in the static EditPDFActivity.photoPaths list.
 * Each page is inflated from R.layout.photo, tagged with its path and added to the pager.
 * ImageLoader then fills it asynchronously, and its PhotoLoadListener stores the loaded bitmap on
 * the activity. The view itself serves as the page key, which is why isViewFromObject compares by
 * identity and destroyItem removes that same object.
 */
package scan.convert.pdf;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import scan.convert.pdf.helper.AppUtils;

class PhotoPagerAdapter extends PagerAdapter {

    final EditPDFActivity activity;

    PhotoPagerAdapter(EditPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count reads photoPaths directly, so changes to that list need notifyDataSetChanged
        // on this adapter.
        return EditPDFActivity.photoPaths.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = null;
        try {
            view = LayoutInflater.from(this.activity.context).inflate(R.layout.photo, null);
            view.setTag(EditPDFActivity.photoPaths.get(position));
            ((ViewPager) container).addView(view);
            ImageViewTouch imageViewTouch = (ImageViewTouch) view.findViewById(R.id.photo);
            imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
            String uri = "file://" + EditPDFActivity.photoPaths.get(position);
            ImageLoader.getInstance().displayImage(uri, imageViewTouch, AppUtils.imageDisplayOptions, new PhotoLoadListener(this));
            imageViewTouch.setBackgroundColor(Color.rgb(192, 192, 192));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
