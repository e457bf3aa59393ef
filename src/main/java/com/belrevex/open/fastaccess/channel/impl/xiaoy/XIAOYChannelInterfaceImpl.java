/*
 * Adapts the channel interface to the YTSSDK, covering init, login, logout, payment, exit, role
 * data and two special functions. applicationInit registers the launch callback that reports init
 * results and logout outcomes. Login stores the SDK user name and token as channelUid and
 * sessionId, and validateSid then decides the outcome. Payment takes two steps: pay records the
 * order, and onSaveCallbackInfoSuccess sends it to the SDK. Results flow to the inherited
 * initCallback, loginCallback and payCallback fields.
 */
package com.belrevex.open.fastaccess.channel.impl.xiaoy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.CommonCallback;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.lordalia.ysdk.api.LaunchCallback;
import com.lordalia.ysdk.api.OnPluginMessageCallback;
import com.lordalia.ysdk.api.ResultCallback;
import com.lordalia.ysdk.api.YTSSDK;
import com.lordalia.ysdk.model.GameAccount;
import com.lordalia.ysdk.utils.ChannelUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XIAOYChannelInterfaceImpl extends AbstractChannelInterfaceImpl{

	public XIAOYChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
		super(buildPackageInfo);

	}
	
	@Override
	public void applicationInit(Context context) {
		
		// The context is cast to Activity, so callers must pass an Activity or a
		// ClassCastException is thrown.
		YTSSDK.getInstance().launch((Activity)context,new LaunchCallback() {

	      @Override
	      public void onComplete(boolean success) {
	          if(success)
	        	  XIAOYChannelInterfaceImpl.this.initCallback.onInitSuccess("小Y初始化成功");
	          else
	        	  XIAOYChannelInterfaceImpl.this.initCallback.onInitFail("小Y初始化失败");
	      }
		
			@Override
			public void onLogoutSuccess(Bundle bundle) {
		    	 XIAOYChannelInterfaceImpl.this.loginCallback.onLogout();
			}
		
			@Override
			public void onLogoutFailure(int code, String message) {
				// A logout failure is reported as a login failure that carries the SDK message.
				XIAOYChannelInterfaceImpl.this.loginCallback.onLoginFailed(message);
		    }
		});
	}
	
	@Override
	public Map<Integer, String> getSpecialFunctionCodes() {
		
		// Code 1 sends a scene change to the plugin; code 2 registers the plugin-message callback.
		Map<Integer, String> map = new HashMap<Integer,String>();
		
		map.put(1, "小Y");
		map.put(2, "message");
		
		return map;
	}
	
	@Override
	public void invokeSpecialFunction(int code, Object... params) {
		super.invokeSpecialFunction(code, params);
		
		// Code 1 acts only when the first parameter is a String; otherwise it does nothing.
		if(code == 1)
		{
			if(params != null && params.length >=1 && params[0] instanceof String)
			{
				LogUtil.e("小Y接收到的数据" + params[0]);
				
				YTSSDK.getInstance().onSceneChange((String)params[0]);
			}
		}
		else if(code == 2)
		{
			// The callback is captured as final and receives every later plugin message through
			// process.
			final CommonCallback callback = (CommonCallback)params[0];
			YTSSDK.getInstance().setOnPluginMessageCallback(new OnPluginMessageCallback() {
				@Override
				public void onPluginMessage(String message) {
					callback.process(message);
				}
			});
		}
	}
	
	@Override
	public void login(final Context context, Object args) {
		sendInvokeChannelLogin();
		
		YTSSDK.getInstance().login(new ResultCallback() {

			@Override
			public void onSuccess(Bundle bundle) {
				LogUtil.i("loginSuccess:" + bundle);

				bundle.getInt("loginType"); // 登录类型
				String userName = bundle.getString("userName"); // 账号
				String accessToken = bundle.getString("accessToken");
				bundle.getInt("vMacNum"); // 虚拟机个数
				bundle.getInt("uuidInt"); // 用户id

				try {
					String xiaoYChannel = ChannelUtils
							.getXiaoYChannel(XIAOYChannelInterfaceImpl.this.currentContext);

					// The channel is URL-encoded because it is appended to extendInfo as a
					// query-style parameter, e.g. &xiaoYChannel=...&version=v1.0.
					xiaoYChannel = URLEncoder.encode(xiaoYChannel);

					XIAOYChannelInterfaceImpl.this.channelUid = userName;
					XIAOYChannelInterfaceImpl.this.sessionId = accessToken;
					
					XIAOYChannelInterfaceImpl.this.extendInfo = "&xiaoYChannel="
							+ xiaoYChannel + "&version=v1.0";
					
					// Login is reported as successful only after validateSid succeeds, and both
					// outcomes go to loginCallback.
					XIAOYChannelInterfaceImpl.this.validateSid(context, new ILoginResponse() {
						
						@Override
						public void success(UserLoginResponse userLoginResponse) {
							
							 XIAOYChannelInterfaceImpl.this.loginCallback.onLoginSuccess(userLoginResponse);
							
						}
						
						@Override
						public void fail(String failMessage) {
							XIAOYChannelInterfaceImpl.this.loginCallback.onLoginFailed(failMessage);
						}
					});
					

				} catch (Exception e) {
					// Any exception in this block, including one from the channel lookup or the
					// encoding, becomes a login failure with the exception message.
					e.printStackTrace();
					XIAOYChannelInterfaceImpl.this.loginCallback.onLoginFailed(e.getMessage());
				}
			}

			@Override
			public void onFailure(int code, String message) {
				LogUtil.i("小Y登录失败:code=" + code + ",msg=" + message);
				XIAOYChannelInterfaceImpl.this.loginCallback.onLoginFailed(message);
			}
		});
	}

	
	@Override
	public void logout(Context context, Object args) {
		// No callback is passed here; the only logout handlers shown are the ones on the
		// LaunchCallback set in applicationInit.
		YTSSDK.getInstance().logout();
	}

	
	@Override
	public void pay(Context context,final PayParams payParams,PayCallback payCallback) {
		
		
		LogUtil.i("支付信息==========" + payParams.toString());
		
		
		// Only the order is recorded here, keyed by a fresh random UUID. The SDK payment is sent
		// from onSaveCallbackInfoSuccess with that id.
		this.saveCallbackInfo(context, UUID.randomUUID().toString(), payParams);
		
		
		
	}
	
	
	@Override
	protected void onSaveCallbackInfoSuccess(Context context,String orderId,PayParams payParams)
	{
		super.onSaveCallbackInfoSuccess(context, orderId, payParams);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		// Every purchase uses goods id 1, and the order id is sent a second time as attach.
		map.put("goodsId", "1");
		map.put("money", String.valueOf(payParams.getAmount() / 100));
		map.put("payDesc", payParams.getItemName());
		map.put("attach", orderId);
		YTSSDK.getInstance().pay(map, new com.lordalia.ysdk.api.PayCallback() {

			@Override
			public void onSuccess(Bundle bundle) {
				String orderCode = bundle.getString("orderCode");
				LogUtil.i("orderCode:" + orderCode);
				
				
				// Success reports an empty string; the SDK's orderCode is only logged.
				XIAOYChannelInterfaceImpl.this.payCallback.onSuccess("");
			}

			@Override
			public void onFailure(int code, String message) {
				LogUtil.i("pay onFailure code:" + code + " message:" + message);
				XIAOYChannelInterfaceImpl.this.payCallback.onFail(message);
			}
		});
	}
	
	
	@Override
	public void exit(Context context, Object args, ExitCallback exitCallback) {
		
		
		// Exit always takes the custom path with an empty message and calls nothing in the SDK.
		exitCallback.onCustomExit("");
	}
	
	
	@Override
	protected void setUserExtData0(final Context context, Map<String, String> userExtData) {
		super.setUserExtData0(context, userExtData);
		
		String zoneId = userExtData.get("ZONE_ID");
		String zoneName = userExtData.get("ZONE_NAME");
		String roleId = userExtData.get("ROLE_ID");
		String roleName = userExtData.get("ROLE_NAME");
		// GameAccount takes role id, role name, zone id and zone name in that order, and a missing
		// key passes null.
		YTSSDK.getInstance().setGameAccount(new GameAccount(roleId, roleName, zoneId, zoneName));
	}

}
