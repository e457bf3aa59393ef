/*
 * Static bridge between native game code and the Android host. Native code calls these methods,
 * which send UI work to the UI thread through GameMainActivity.runOnUIThread: clipboard, image
 * pickers, location, web view, JS bridge and the real-name check. Results coming back from the
 * host are posted to the GL thread through HLHelper's listener before they reach the matching
 * native method. Methods that touch the activity reach it through the static
 * GameMainActivity.getContext() and cast it, so they need a live GameMainActivity. Of the
 * UI-thread requests, only getClipboardText waits for its result; the rest return at once.
 */
package com.belrevex.sango2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.belrevex.engine.HLHelper;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;

import java.io.FileOutputStream;
import java.io.InputStream;

public class MainJniHelper {
	public final static native void onDebugCommand(String command);
	public static String getDBVersion() {
		return "2.9.20";
	}
	
	/**
	 * Copies the asset named dbname into the engine's writable directory under the same name,
	 * overwriting any existing file. The path is built by plain concatenation, so
	 * getWritablePath() must already end with a separator for the file to land inside that
	 * directory. Both streams are closed by try-with-resources. Any failure is only printed, so
	 * the caller gets no signal and a partly written file can remain.
	 */
	public static void copyDBFile(String dbname) {
		try (FileOutputStream out = new FileOutputStream(HLHelper.getWritablePath() + dbname);
			InputStream inputStream = GameMainActivity.getContext().getAssets().open(dbname)) {
			byte[] buffer = new byte[8192];
			int length = 0;
			// read returns -1 at end of stream, and only the bytes actually read are written. For
			// example, an 8492-byte asset is copied as one full 8192-byte chunk and then exactly
			// 300 bytes.
			while((length = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			out.flush();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getDiviceName() {
		return Build.MODEL;
	}
	
	public static String getDiviceVersion() {
		return Build.VERSION.RELEASE;
	}
	
	static private String clipboardText = "";
	 /**
	  * Reads the clipboard on the UI thread and blocks the calling thread until that read has run,
	  * then returns the shared static clipboardText.
	  */
	 @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static String getClipboardText(){
			// The caller holds this lock from posting the runnable until wait(), and wait()
			// releases it. The UI runnable must take the same lock before notify(), so notify
			// cannot fire before the caller is waiting and the wake-up is not lost.
			final Object lock = new Object();
		    synchronized (lock) {
		        ((GameMainActivity)GameMainActivity.getContext()).runOnUIThread(new Runnable() {
		            public void run() {
		            	 synchronized (lock) {
		            		 ClipboardManager clip = (ClipboardManager)GameMainActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

		            		 // If there is no clipboard text, clipboardText is not reset, so the previous
		            		 // value is returned again.
		            		 if(clip != null && clip.getText() != null) {
		     		        	clipboardText = clip.getText().toString(); 
		     		        }

		                     lock.notify();
		                 }
		            }
		        });
		        try {

		            // An interruption is printed and swallowed, and the method then returns
		            // whatever clipboardText holds at that moment.
		            lock.wait();
		        } catch (InterruptedException e) {
		            e.printStackTrace(); 
		        }
		    }


		 return clipboardText;
	}
	
	/**
	 * Returns before the clipboard is written. If no ClipboardManager is available, the write does
	 * nothing.
	 */
	public static void setClipboardText(final String text){
		((GameMainActivity)GameMainActivity.getContext()).runOnUIThread(new Runnable() {
            public void run() {
            	android.content.ClipboardManager clip = (android.content.ClipboardManager) GameMainActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		        if(clip != null) {
		        	clip.setText(text); 
		        }
		       
            }
	     });
	}
	
	/**
	 * Returns true in every case, before the picker has even opened, so the return value says
	 * nothing about the pick itself.
	 */
	public static boolean pickImageFromLibrary(final boolean crop) {
		((GameMainActivity)GameMainActivity.getContext()).runOnUIThread(new Runnable() {
			@Override
			public void run() {
				((GameMainActivity)GameMainActivity.getContext()).pickImageFromLibrary(crop);
			}
		});
		return true;
	}
	
	/**
	 * Same flow as pickImageFromLibrary but opens the camera; it returns true whether or not a
	 * camera can be used.
	 */
	public static boolean pickImageFromCamera(final boolean crop) {
		((GameMainActivity)GameMainActivity.getContext()).runOnUIThread(new Runnable() {
			@Override
			public void run() {
				((GameMainActivity)GameMainActivity.getContext()).pickImageFromCamera(crop);
			}
		});
		return true;
	}
	
	/**
	 * Host-side results like this one are posted to the GL thread before calling native code, so
	 * native handlers run on the engine's thread rather than the UI thread.
	 */
	public static void imagePickerDidFinishPicking(final String path) {
		HLHelper.getsHLHelperListener().runOnGLThread(new Runnable() {
			public void run() {
				imagePickerDidFinishPickingNative(path);
			}
		});
	}
	public final static native void imagePickerDidFinishPickingNative(String path);
	
	public static void imagePickerDidCancel() {
		HLHelper.getsHLHelperListener().runOnGLThread(new Runnable() {
			public void run() {
				imagePickerDidCancelNative();
			}
		});
	}
	public final static native void imagePickerDidCancelNative();
	
	public static void	cameraUnusable() {
		HLHelper.getsHLHelperListener().runOnGLThread(new Runnable() {
			public void run() {
				cameraUnusableNative();
			}
		});
	}
	public final static native void cameraUnusableNative();
	
	public static void requestLocation() {
		((GameMainActivity)GameMainActivity.getContext()).runOnUIThread(new Runnable() {
			public void run() {
				((GameMainActivity)GameMainActivity.getContext()).requestLocation();
			}
		});
	}
	
	/**
	 * addr is forwarded unchanged to native on the GL thread.
	 */
	public static void onLocationUpdate(final String addr) {
		HLHelper.getsHLHelperListener().runOnGLThread(new Runnable() {
			public void run() {
				onLocationUpdateNative(addr);
			}
		});
	}
	public final static native void onLocationUpdateNative(String addr);
	
	public static void onLocationFail() {
		HLHelper.getsHLHelperListener().runOnGLThread(new Runnable() {
			public void run() {
				onLocationFailNative();
			}
		});
	}
	public final static native void onLocationFailNative();
	

	/**
	 * The action runs later on the UI thread and an empty string is returned at once, so the
	 * return value never carries a reply.
	 */
	public static String tvBridgeCallFromJs(final String actionJson) {
		((GameMainActivity)GameMainActivity.getContext()).runOnUIThread(new Runnable() {
			public void run() {
				((GameMainActivity)GameMainActivity.getContext()).tvBridgeCallFromJs(actionJson);
			}
		});
		return "";
	}
	
	public static void tvBridgeCallToJs(final String actionJson) {
		HLHelper.getsHLHelperListener().runOnGLThread(new Runnable() {
			public void run() {
				tvBridgeCallToJsNatvie(actionJson);
			}
		});
	}
	public final static native void tvBridgeCallToJsNatvie(final String actionJson);
	
	public final static native void onBackPressedNative();
	public static void onBackPressed() {
		HLHelper.getsHLHelperListener().runOnGLThread(new Runnable() {
			public void run() {
				onBackPressedNative();
			}
		});
	}
	
	
	/**
	 * Both url and script go to the activity's loadURLInWebView on the UI thread; nothing is
	 * reported back to native from here.
	 */
	public static void openURLInWebView(final String url, final String script) {
		((GameMainActivity)GameMainActivity.getContext()).runOnUIThread(new Runnable() {
			public void run() {
				((GameMainActivity)GameMainActivity.getContext()).loadURLInWebView(url, script);
			}
		});
	}

	/**
	 * Below API 23 permissions are granted at install time, so true is returned. When it is not
	 * granted, the permission is requested with request code 0 and false is returned at once; the
	 * grant result is not awaited here. Otherwise true is returned.
	 */
	public static boolean checkMicPermission() {


	     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

	            String [] permissions = new String[] {Manifest.permission.RECORD_AUDIO};

	            if(PermissionChecker.checkSelfPermission(GameMainActivity.getContext(),permissions[0])!= PackageManager.PERMISSION_GRANTED){
	                //请求权限
	                ActivityCompat.requestPermissions((Activity) GameMainActivity.getContext(),permissions,0);

	                return false;
	            }else {
	            	return true;
	            }
	        }
	        else {
	         return true;
	     }
	}
	
	public final static native void onGetRealNameSuccessNative(boolean isAdult,int age,String realName);
	public final static native void onGetRealNameFailNative(String msg);
	public final static native void onGetRealNameNotSupportNative();
	
	/**
	 * Starts the real-name check on the UI thread. Each SDK callback forwards to its own native
	 * method.
	 */
	public static void getRealNameAuth()
	{
		((GameMainActivity)GameMainActivity.getContext()).runOnUIThread(new Runnable() {
			public void run() {
				FastSdk.getRealNameAuth((Activity)GameMainActivity.getContext(), new RealNameAuthCallBack() {
                    @Override
                    public void onSuccess(Boolean isAdult, Integer age, String realName){
                    	// Null fields from the SDK are replaced before crossing JNI: isAdult
                    	// becomes false, age becomes 8 and realName becomes the empty string. For
                    	// example, (null, null, null) reaches native as (false, 8, "").
                    	boolean adult = isAdult == null ? false:isAdult;
                    	int ageOrDefault = age == null? 8 : age;
                    	realName = realName == null? "": realName;
                    	System.out.println("getRealNameAuth onSuccess===");
                    	// This prints the raw isAdult, so the log can show null where native
                    	// receives false.
                    	System.out.println("getRealNameAuth isAdult==="+isAdult);
                    	System.out.println("getRealNameAuth age==="+ageOrDefault);
                    	System.out.println("getRealNameAuth realName==="+realName);
                    	onGetRealNameSuccessNative(adult, ageOrDefault, realName);
                    }
                    @Override
                    public void onFail(String msg){
                    	onGetRealNameFailNative(msg);
                    }
                    @Override
                    public void notSupport(){
                       onGetRealNameNotSupportNative();
                    }
                }, true);
			}
		});
	}
}
