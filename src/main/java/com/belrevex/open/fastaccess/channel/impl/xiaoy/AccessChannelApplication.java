/*
 * Channel application hooks for the XIAOY build. isInheritedChannelApplication accepts an
 * Application only when it is a XIAOYApplication, and each lifecycle callback simply delegates to
 * AbstractApplicationImpl with no extra work.
 */
package com.belrevex.open.fastaccess.channel.impl.xiaoy;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.belrevex.open.fastaccess.channel.application.AbstractApplicationImpl;

public class AccessChannelApplication extends AbstractApplicationImpl {
	
	
	@Override
	public boolean isInheritedChannelApplication(Application application){
	    // A subclass of XIAOYApplication also passes, since instanceof matches subtypes.
	    return application instanceof XIAOYApplication;
	}
	
	@Override
	public void onApplicationCreate(Application application){
		
	    super.onApplicationCreate(application);
	}
	
	@Override
	public void attachBaseContext(Application application,Context base){
		super.attachBaseContext(application,base);
	}
	
	
	@Override
	public void onConfigurationChanged(Application application,Configuration newConfig) {
		super.onConfigurationChanged(application,newConfig);
	}
	
	@Override
	public void onApplicationTerminate(Application application){
		
		super.onApplicationTerminate(application);
	}

}
