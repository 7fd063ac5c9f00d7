/*
 * Turns comma-separated report strings from the game into analytics calls to UMGameAgent,
 * MobclickAgent and GuddAgent. The static passId holds the id of the level last started;
 * finishLevel and failLevel reset it to "0" when IAPJni.u1 is 1. Most calls are gated on IAPJni.u1
 * == 1, while level end also triggers IAPJni.videoMethod whenever it is set.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.gdd.analytics.GuddAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class umengStat {
	public static String passId = "0";
	public void umengStat(){
		
	}
	/**
	 * Expects "type,d1,d2,d3"; e.g. "1,12,0,0" starts level "12". Fewer than four fields, a
	 * non-numeric type or other exceptions are caught and the report is dropped. Type 5 looks up a
	 * prop name from d2, and type 7 sends a "showshop" event with the shop name from d1 and
	 * quantity "1".
	 */
	public void reportData(String report){
		try{
			String[] arr = report.split(",");
			if(arr.length != 0){
				int dataType = Integer.parseInt(arr[0]);
				String data1 = arr[1];
				String data2 = arr[2];
				String data3 = arr[3];
				switch (dataType) {
					case 1:	// 关卡开始
						startLevel(data1);
						break;
					case 2:	// 关卡失败
						this.failLevel(data1);
						break;
					case 3:	// 关卡结束
						this.finishLevel(data1);
						break;
					case 5:	// 物品购买
						IAPUtil.getPropsName(Integer.parseInt(data2));
						break;
					case 7:	// 商店界面统计
						String shopName = IAPUtil.getShopName(Integer.parseInt(data1));
						HashMap<String, String> mapshop = new HashMap<String, String>();
				        mapshop.put("type", shopName);
				        mapshop.put("quantity", "1");
				        MobclickAgent.onEvent(IAPJni.getContext(), "showshop", mapshop);
						break;
					default:
						break;
				}
			}
		}catch(Exception e){
		}
		
	}
	
	/**
	 * passId is updated even when u1 is not 1; the GuddAgent event with type 2 and passID is sent
	 * only when u1 is 1.
	 */
	private void startLevel(String lvId){
		Log.e("reportAPI:", lvId);
		if(IAPJni.u1 == 1){
			UMGameAgent.startLevel(lvId);
		}
		passId = lvId;
		
		
		if(IAPJni.u1 == 1){ 
			JSONObject jsonObject = new JSONObject();
			try {			
				jsonObject.put("type", 2);
				jsonObject.put("passID", lvId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			GuddAgent.onEvent(IAPJni.getContext(), jsonObject.toString());		
		}
	}
	
	/**
	 * The video hook runs before the parse below. A non-numeric lvId then throws
	 * NumberFormatException, which reportData catches, so no GuddAgent event is sent and passId is
	 * not reset.
	 */
	private void failLevel(String lvId){
		Log.e("reportAPI:", lvId);
		if(IAPJni.u1 == 1){
			UMGameAgent.failLevel(lvId);
		}
		if(IAPJni.videoMethod != null){
			IAPJni.videoMethod.realStartPlayVideo();
		}
		Integer.parseInt(lvId);
		
		if(IAPJni.u1 == 1){			
			JSONObject jsonObject = new JSONObject();			
			try {			
				jsonObject.put("type", 4);//type字段标识了事件的类型，4 标识过关事件。
				jsonObject.put("passID", lvId);//passID 表示事件发生的关卡。
				jsonObject.put("passResult", 2);//passResult表示此关卡的结果。
			} catch (JSONException e) {
				e.printStackTrace();			
			}

			GuddAgent.onEvent(IAPJni.getContext(), jsonObject.toString());		
	        passId = "0";
		}
	}
	
	/**
	 * Mirrors failLevel, except the GuddAgent event carries passResult 1 instead of 2.
	 */
	private void finishLevel(String lvId){
		Log.e("reportAPI:", lvId);
		if(IAPJni.u1 == 1){
			UMGameAgent.finishLevel(lvId);
		}
		if(IAPJni.videoMethod != null){
			IAPJni.videoMethod.realStartPlayVideo();
		}
		Integer.parseInt(lvId);
		
		if(IAPJni.u1 == 1){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("type", 4);//type字段标识了事件的类型，4 标识过关事件。
				jsonObject.put("passID", lvId);//passID 表示事件发生的关卡。
				jsonObject.put("passResult", 1);//passResult表示此关卡的结果，1 表示过关。
			} catch (JSONException e) {
				e.printStackTrace();
			}

			GuddAgent.onEvent(IAPJni.getContext(), jsonObject.toString());
			passId = "0";
			
		}
			
	}
	/**
	 * Forwards cash and coin to UMGameAgent.pay with a fixed third argument of 1.
	 */
	private void pay(double cash, int coin){
		UMGameAgent.pay(cash, coin, 1);
	}
}
