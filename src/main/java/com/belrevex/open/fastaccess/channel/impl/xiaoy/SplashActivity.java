/*
 * Picks which activity follows the splash screen by trying three sources in order, and finishes
 * the splash when it is done. It first tries a class named in the manifest meta-data, then an
 * implicit intent action built from the package name, then the main activity intent held by the
 * SDK.
 */
package com.belrevex.open.fastaccess.channel.impl.xiaoy;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.lordalia.ysdk.activity.SplashScreen2Activity;
import com.lordalia.ysdk.api.YTSSDKImpl;

public class SplashActivity extends SplashScreen2Activity{
	
	@Override
    public void toMainActivity() {
        String belreVexStartActivity=null;
        
        try{
			belreVexStartActivity = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("belreVexStartActivity");
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
        
        LogUtil.i(belreVexStartActivity ==null?"null":belreVexStartActivity);
		
        // The literal placeholder means no class was configured. A null value also enters this
        // branch; loadClass then throws, and control falls through to the action intent, e.g.
        // package a.b gives action a.b.xiaoy.MAIN.
        if(!"$[LAUNCHERActivityName]".equals(belreVexStartActivity))
	    {
	        try {
	            Class<?> c = getClassLoader().loadClass(belreVexStartActivity);
	            Intent intent = new Intent(this, c);
	            startActivity(intent);
	            SplashActivity.this.finish();
	            return;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
		
		try {
            startActivity(new Intent(getPackageName() + ".xiaoy.MAIN"));
		} catch (Exception e) {
            Intent intent = YTSSDKImpl.getInstance().getCPMainActivity();
            if (intent != null) {
                startActivity(intent);
            }
        }
		
	    SplashActivity.this.finish();
    }

}
