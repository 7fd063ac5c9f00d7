/*
 * Runs a one-time real-name check: a dialog asks for a name and an ID number, a background thread
 * sends them to a verification URL, and a Handler passes the reply to shiming. A reply with "isok"
 * equal to 1 stores "isShiming" = "1" in the "data" preferences, and showCustomizeDialog returns
 * at once whenever that flag is set. The dialog, the Runnable and the Handler share the static
 * mActivity, name and cardId, which the positive button sets before the thread starts.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class Shiming {
	private static Activity mActivity;
	/**
	 * Ids given to the views built in code below.
	 */
	private static int linearview = 1;				
	private static int nameEditId = 2;
	private static int cardIdEditId = 3;
	private static String name;
	private static String cardId;
	static String shimingVal;
	/**
	 * context is used to build the views, while the dialog and all later toasts use activity. The
	 * dialog is not cancelable, so it closes only through one of its two buttons.
	 */
	public static void showCustomizeDialog(Context context,Activity activity) {
    	mActivity = activity;
    	SharedPreferences spf = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
    	String isShiming = spf.getString("isShiming", "");
    	if(isShiming.equals("1")){
    		return;
    	}
        LinearLayout linearLayout = new LinearLayout(context); 
        linearLayout.setId(linearview);
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
        linearLayout.setLayoutParams(linearLayoutParam); 
        linearLayout.setOrientation(LinearLayout.VERTICAL); 
        final EditText nameEditText = new EditText(context);
        nameEditText.setId(nameEditId);
        nameEditText.setHint("请输入您的真实姓名");
        LinearLayout.LayoutParams nameEditTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
        nameEditText.setLayoutParams(nameEditTextParam);        
        final EditText cardIdEditText = new EditText(context);
        cardIdEditText.setId(cardIdEditId);
        cardIdEditText.setHint("请输入您的身份证号码");
        LinearLayout.LayoutParams cardIdEditTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
        cardIdEditText.setLayoutParams(cardIdEditTextParam);        
        linearLayout.addView(nameEditText); 
        linearLayout.addView(cardIdEditText);
        AlertDialog.Builder customizeDialog =
        new AlertDialog.Builder(mActivity);
        customizeDialog.setTitle("实名认证");
        customizeDialog.setView(linearLayout);
        customizeDialog.setCancelable(false);
        customizeDialog.setPositiveButton("我要认证",new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dialog, int which) {
            	name = nameEditText.getText().toString();
            	cardId = cardIdEditText.getText().toString();
            	// Both fields must be non-empty before the request starts. Otherwise a toast names
            	// the first empty field and the dialog is rebuilt, because pressing the button
            	// dismisses it. The rebuilt dialog has new, empty EditTexts.
            	if(name.length() !=0 && cardId.length() != 0){
            		new Thread(shimingThread).start(); 
            	}else{
            		if(name.length() == 0){
            			Toast.makeText(mActivity, "请输入您的真实姓名", Toast.LENGTH_LONG).show(); 
            		}else if(cardId.length() == 0){
            			Toast.makeText(mActivity, "请输入您的身份证号码", Toast.LENGTH_LONG).show(); 
            		}
            		showCustomizeDialog(mActivity, mActivity);
            	}
            }
        });
        customizeDialog.setNegativeButton("暂不认证",new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        customizeDialog.show();
    }
    
	/**
	 * Runs on a worker thread because it does network I/O. Any failure is only logged and leaves
	 * result as "", which is still posted to the handler.
	 */
	static Runnable shimingThread = new Runnable() {
		@Override

		public void run() {

			String result = "";

			BufferedReader br = null;
			try {
				// The endpoint comes from the "shiming.url" system property, falling back to the
				// built-in default. cardNo and realName are UTF-8 URL-encoded, so spaces or
				// non-ASCII names survive in the query.
				String urlNameString = System.getProperty("shiming.url", "https://203.0.113.10:10801/idcard.php") + "?cardNo=" + URLEncoder.encode(cardId, "UTF-8") + "&realName=" + URLEncoder.encode(name, "UTF-8");
				URL realUrl = new URL(urlNameString);
				// 打开和URL之间的连接

				HttpsURLConnection connection = (HttpsURLConnection) realUrl.openConnection();
				// 建立实际的连接
				connection.connect();
				// 定义BufferedReader输入流来读取URL的响应

				br = new BufferedReader(new InputStreamReader(

				connection.getInputStream()));

				String line;
				// Lines are joined without separators; that is enough for the single JSON object
				// parsed by shiming.
				while ((line = br.readLine()) != null) {
					result += line;
				}
			} catch (Throwable e) {
				Log.i("ysj", "发送GET失败" + e);
			} finally {
				try {
					if (br != null) {
						br.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The reply goes through shimingHandler so that the toast and preference writes run on
			// the handler's looper thread, not on the worker.
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", result);
			msg.setData(data);
			shimingHandler.sendMessage(msg);
		}
	};
	static Handler shimingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String val = msg.getData().getString("value");
			Log.i("ysj", "请求结果为-->" + val);
			shiming(val);
		}
	};
	
	/**
	 * A reply that fails to parse, including the "" left by a failed request, or that lacks
	 * "isok", throws JSONException and gives the same failure toast as isok != 1. Only isok == 1
	 * writes the flag; commit writes it synchronously, so the next showCustomizeDialog call sees
	 * it.
	 */
	public static void shiming(String val){
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(val);
			int isok = jsonObject.getInt("isok");			
			if(isok == 1){
				Toast.makeText(mActivity, "实名认证成功", Toast.LENGTH_LONG).show();
				SharedPreferences spf = mActivity.getSharedPreferences("data", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = spf.edit();
				editor.putString("isShiming", "1");
				editor.commit();
			}else{				
				Toast.makeText(mActivity, "实名认证失败", Toast.LENGTH_LONG).show();		
			}
		} catch (JSONException e) {
			Log.i("ysj","K-err:"+e);
			Toast.makeText(mActivity, "实名认证失败", Toast.LENGTH_LONG).show();
		}
	}
}
