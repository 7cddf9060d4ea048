/*
 * Loads a banner ad into the given AdView as soon as the listener is built, then shows or hides
 * that view from the ad callbacks: visible once an ad loads or opens, gone when it fails to load
 * or closes. The constructor does not attach the listener; the caller sets it on the view, as
 * AppUtils.initBannerAd does.
 */
package scan.convert.pdf.helper;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdBannerListener extends AdListener {

	private Context context;
	private AdView adView;

	public AdBannerListener(Context context, AdView adView) {
		this.context = context;
		this.adView = adView;
		// The request registers the emulator and four fixed device ids as test devices.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("3D81C12552B80067")
				.addTestDevice("3FE8F5A93EB1E4E3")
				.addTestDevice("3F0A3AF7841965E3")
				.addTestDevice("3C96C6EBB2F02D2B")
				.build();
		this.adView.loadAd(adRequest);
	}

	@Override
	public void onAdClosed() {
		adView.setVisibility(View.GONE);
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		adView.setVisibility(View.GONE);
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdOpened() {
		adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdLoaded() {
		adView.setVisibility(View.VISIBLE);
	}

}
