/*
 * Application that hosts the SDK's YTSStreamApplication proxy and forwards attachBaseContext,
 * onCreate and configuration changes to it after calling super. The proxy is created in
 * attachBaseContext, which Android runs before onCreate, so it exists when onCreate uses it.
 */
package com.belrevex.open.fastaccess.channel.impl.xiaoy;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.lordalia.YTSStreamApplication;
import com.lordalia.ysdk.api.YTSSDK;

public class XIAOYApplication extends Application
{
	
	
	YTSStreamApplication proxyApplication;
	
	
	
	@Override
    protected void attachBaseContext(Context base) {
		
	    super.attachBaseContext(base);
	    proxyApplication = new YTSStreamApplication(this);
	    proxyApplication.attachBaseContext(base);
	    
    }



	@Override
	public void onCreate() {
	    
		super.onCreate();
		
		proxyApplication.onCreate();
		
		// SplashActivity's last fallback asks the SDK for the CP main activity that is set here.
		YTSSDK.getInstance().setCPMainActivity("com.belrevex.sango2.GameMainActivity");
		
		
	    
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    proxyApplication.onConfigurationChanged(newConfig);
	}

}
