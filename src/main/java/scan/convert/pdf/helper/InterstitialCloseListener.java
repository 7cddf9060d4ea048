/*
 * When the interstitial closes, requests a new ad for the same instance so it can be shown again,
 * then starts MainActivity with CLEAR_TOP, which finishes any activities above an existing
 * MainActivity in the task.
 */
package scan.convert.pdf.helper;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import scan.convert.pdf.MainActivity;

final class InterstitialCloseListener extends AdListener {
	final InterstitialAd interstitialAd;
	final Activity activity;

	InterstitialCloseListener(InterstitialAd interstitialAd, Activity activity) {
		this.interstitialAd = interstitialAd;
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		AppUtils.loadInterstitialAd(interstitialAd);
		Intent intent = new Intent(activity, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
