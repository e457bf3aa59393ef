/*
 * Activity that hosts the game. It loads the native game library, starts a HandlerThread that
 * serves as the GL thread, initializes HLHelper with itself as listener, and shows a plain colored
 * layout. It serves the engine's device requests and reports back through MainJniHelper's static
 * methods: image picking with an optional square crop, camera capture, location as one address
 * line, and an in-game WebView. Work reaches the main thread through uiHandler and the GL thread
 * through glHandler. The most recently created instance is kept in a static field for getContext.
 */
package com.belrevex.sango2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.belrevex.engine.HLHelper;
import com.belrevex.open.fastaccess.channel.FastSdk;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The game's activity: hosts the engine (native library and HLHelper), its GL thread, and the
 * device services that MainJniHelper asks for.
 */
public class GameMainActivity extends Activity implements HLHelper.HLHelperListener {
	static {
		// Runs once when the class loads, so the library is loaded before onCreate.
		System.loadLibrary("game");
	}

	/**
	 * Request codes that tell the results apart in onActivityResult and
	 * onRequestPermissionsResult.
	 */
	private static final int REQUEST_PICK = 1;
	private static final int REQUEST_CAMERA = 2;
	private static final int REQUEST_CROP = 3;
	private static final int REQUEST_LOCATION = 4;
	/**
	 * Holding either permission is enough: requestLocation and the permission result go ahead on
	 * the first one granted.
	 */
	private static final String[] LOCATION_PERMISSIONS = {
			Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

	/**
	 * Cleared in onDestroy only while it still points to the activity being destroyed, so a newer
	 * activity's value stays.
	 */
	private static GameMainActivity sContext;

	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private HandlerThread glThread;
	private Handler glHandler;
	private FrameLayout gameLayout;
	private WebView webView;
	/**
	 * Kept from the picker or camera request until its result, since the result intent does not
	 * carry it.
	 */
	private boolean cropImage;
	Geocoder geocoder;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		glThread = new HandlerThread("GLThread");
		// The thread must be started before getLooper is called; on a thread that isn't alive,
		// getLooper returns null.
		glThread.start();
		glHandler = new Handler(glThread.getLooper());
		// HLHelper gets this activity as context and as listener; runOnGLThread below implements
		// that listener's method.
		HLHelper.init(this, this);
		geocoder = new Geocoder(this);
		// Placeholder for the engine's GL surface.
		gameLayout = new FrameLayout(this);
		gameLayout.setBackgroundColor(Color.rgb(20, 40, 70));
		setContentView(gameLayout);
	}

	@Override
	protected void onDestroy() {
		closeWebView();
		// quitSafely lets messages that are already due run before the looper stops; later posts
		// through glHandler are dropped.
		glThread.quitSafely();
		if (sContext == this) {
			sContext = null;
		}
		super.onDestroy();
	}

	public void runOnUIThread(Runnable runnable) {
		// Posts to the main looper even when called on the main thread, so the runnable runs
		// later, not inline.
		uiHandler.post(runnable);
	}

	@Override
	public void runOnGLThread(Runnable runnable) {
		glHandler.post(runnable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open WebView first; the engine gets the press only when no WebView is
		// open. Either way the event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null) {
				closeWebView();
			} else {
				MainJniHelper.onBackPressed();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void pickImageFromLibrary(boolean crop) {
		cropImage = crop;
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK);
	}

	public void pickImageFromCamera(boolean crop) {
		cropImage = crop;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With no camera, or no app to handle capture, the engine is told at once and no activity
		// starts.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
				|| intent.resolveActivity(getPackageManager()) == null) {
			MainJniHelper.cameraUnusable();
			return;
		}
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes are left alone.
		if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA && requestCode != REQUEST_CROP) {
			return;
		}
		// A cancel or an empty result intent counts as cancelled, including one from the crop
		// step.
		if (resultCode != RESULT_OK || data == null) {
			MainJniHelper.imagePickerDidCancel();
			return;
		}
		Uri uri = data.getData();
		// Crop runs only after the first pick or capture, when it was asked for and a uri came
		// back. Example: a pick with crop true returns REQUEST_PICK with a uri and the crop
		// starts; the crop's REQUEST_CROP result skips this branch and is saved.
		if (requestCode != REQUEST_CROP && cropImage && uri != null) {
			// Asks for a 256 by 256 square with the bitmap returned in the result under the data
			// extra.
			Intent crop = new Intent("com.android.camera.action.CROP");
			crop.setDataAndType(uri, "image/*");
			crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			crop.putExtra("crop", "true");
			crop.putExtra("aspectX", 1);
			crop.putExtra("aspectY", 1);
			crop.putExtra("outputX", 256);
			crop.putExtra("outputY", 256);
			crop.putExtra("return-data", true);
			// When no app handles the crop action, control falls through and the uncropped image
			// is saved.
			if (crop.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(crop, REQUEST_CROP);
				return;
			}
		}
		String path = saveImage(data);
		if (path != null) {
			MainJniHelper.imagePickerDidFinishPicking(path);
		} else {
			MainJniHelper.imagePickerDidCancel();
		}
	}

	/** Saves the returned bitmap, or else the image at the returned uri, under the writable path. */
	private String saveImage(Intent data) {
		// The file name is the same each time, so each pick overwrites the previous image.
		String path = HLHelper.getWritablePath() + "picked_image.jpg";
		// Cropped or captured results can carry a bitmap under data; when there is none, the bytes
		// are copied from the returned uri.
		Bitmap bitmap = data.getParcelableExtra("data");
		try (OutputStream out = new FileOutputStream(path)) {
			if (bitmap != null) {
				// JPEG at quality 90 out of 100.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else {
				try (InputStream in = getContentResolver().openInputStream(data.getData())) {
					byte[] buffer = new byte[8192];
					int length;
					while ((length = in.read(buffer)) != -1) {
						out.write(buffer, 0, length);
					}
				}
			}
			return path;
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Looks the address up, asking for the location permission first when it is not held. */
	public void requestLocation() {
		// Looks up the location at once if either permission is held; otherwise it asks for both.
		for (String permission : LOCATION_PERMISSIONS) {
			if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
				findLocation();
				return;
			}
		}
		ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, REQUEST_LOCATION);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_LOCATION) {
			return;
		}
		// One grant is enough; an empty result array, which an interrupted request yields, ends in
		// onLocationFail.
		for (int result : grantResults) {
			if (result == PackageManager.PERMISSION_GRANTED) {
				findLocation();
				return;
			}
		}
		MainJniHelper.onLocationFail();
	}

	private void findLocation() {
		String addr = null;
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location location = null;
			// Takes the newest last-known fix across the enabled providers; no fresh fix is
			// requested, so with nothing cached the lookup fails.
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
			}
			if (location != null) {
				// Asks the geocoder for at most one address and keeps that address's first line.
				List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					addr = addresses.get(0).getAddressLine(0);
				}
			}
		} catch (SecurityException | IOException e) {
			e.printStackTrace();
		}
		if (addr != null) {
			MainJniHelper.onLocationUpdate(addr);
		} else {
			MainJniHelper.onLocationFail();
		}
	}

	public void tvBridgeCallFromJs(String json) {
		// Passes the JSON string to the channel's special function 1 as its only parameter.
		FastSdk.invokeSpecialFunction(1, json);
	}

	public void loadURLInWebView(String url, final String script) {
		// At most one WebView exists at a time: any earlier one is removed and destroyed first.
		closeWebView();
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The script runs after every page finishes loading, including later navigations,
				// and only when it is non-empty.
				if (script != null && !script.isEmpty()) {
					view.evaluateJavascript(script, null);
				}
			}
		});
		// Fills the game layout and covers the game until Back or another load closes it.
		gameLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webView.loadUrl(url);
	}

	private void closeWebView() {
		if (webView != null) {
			gameLayout.removeView(webView);
			// Removed from the layout before it is destroyed, and the field is cleared so that
			// Back goes to the engine again.
			webView.destroy();
			webView = null;
		}
	}
}
