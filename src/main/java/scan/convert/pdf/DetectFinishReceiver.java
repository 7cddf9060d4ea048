/*
 * Holds the DetectPDFActivity it was built with and calls finish on it from onReceive, so a later
 * step such as EffectPDFActivity.next can close the detection screen by broadcast.
 */
package scan.convert.pdf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the detect activity on any broadcast it is registered for; the intent is not inspected.
 */
public class DetectFinishReceiver extends BroadcastReceiver {
    final DetectPDFActivity detectPDFActivity;

    public DetectFinishReceiver(DetectPDFActivity detectPDFActivity) {
        this.detectPDFActivity = detectPDFActivity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        detectPDFActivity.finish();
    }

}
