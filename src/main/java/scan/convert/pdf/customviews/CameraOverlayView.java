/*
 * Camera preview surface for CameraPreviewActivity. The preview needs two events, setCamera with a
 * camera and surfaceChanged from the holder, and whichever comes second calls startPreview.
 * surfaceReady records the surface's side. surfaceDestroyed stops the preview but keeps the
 * camera, so a new surface restarts it. The view's size comes from the activity's static preview
 * size, not from the layout.
 */
package scan.convert.pdf.customviews;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

import scan.convert.pdf.CameraPreviewActivity;

/**
 * Shows the camera's preview, sized previewWidth x previewHeight. The preview runs while both a
 * camera is set and the surface exists.
 */
@SuppressWarnings("deprecation")
public class CameraOverlayView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private boolean surfaceReady = false;

    public CameraOverlayView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * null stops the preview of the camera set before, which the caller then releases.
     */
    public void setCamera(Camera camera) {
        if (this.camera != null)
            this.camera.stopPreview();
        this.camera = camera;
        if (camera != null && surfaceReady)
            startPreview();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so previewWidth and previewHeight must be set before
        // the first layout.
        setMeasuredDimension(CameraPreviewActivity.previewWidth, CameraPreviewActivity.previewHeight);
    }

    // The sensor is landscape and the screen portrait, so the preview is turned 90 degrees and the
    // preview size nearest in shape to previewHeight x previewWidth is chosen.
    private void startPreview() {
        try {
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            // For example, previewWidth 720 and previewHeight 1280 give 1.78; a supported 1280x720
            // also gives 1.78 and beats 640x480 at 1.33.
            float ratio = (float) CameraPreviewActivity.previewHeight / CameraPreviewActivity.previewWidth;
            // Starts from the first supported size, and the strict less-than keeps the earlier
            // entry on a tie.
            Camera.Size best = sizes.get(0);
            for (Camera.Size size : sizes)
                if (Math.abs((float) size.width / size.height - ratio) < Math.abs((float) best.width / best.height - ratio))
                    best = size;
            params.setPreviewSize(best.width, best.height);
            // Applied before startPreview, so the preview starts at the chosen size.
            camera.setParameters(params);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // surfaceChanged, not surfaceCreated, marks the surface ready, so the first preview starts
        // once the surface has its size.
        surfaceReady = true;
        if (camera != null) {
            // Stopped first, because the surface's size or format may have changed while the
            // preview ran.
            camera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is kept, and the next surfaceChanged restarts its preview.
        surfaceReady = false;
        if (camera != null)
            camera.stopPreview();
    }
}
