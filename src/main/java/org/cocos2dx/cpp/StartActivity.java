/*
 * Launch screen that shows an empty black full-screen layout and then hands off to the real game
 * screen. When both MyApplication.MobileKG and MyApplication.MDKeyKG are true it starts the
 * activity named by class-name string; otherwise it starts AppActivity. It then finishes itself so
 * Back does not return to it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

public class StartActivity extends Activity{
	private int width;
	private int height;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView; calling it later throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		Display d = this.getWindowManager().getDefaultDisplay(); 
		height = d.getHeight(); 
		width = d.getWidth(); 
		LinearLayout layout = new LinearLayout(this);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);		
		layout.setBackgroundColor(Color.BLACK);
		layout.setGravity(Gravity.CENTER);
		setContentView(layout);	
		try{
			if(MyApplication.MobileKG && MyApplication.MDKeyKG){
				Intent intent = new Intent();
				// The target is given by name, so it is resolved only at run time; if it cannot be
				// started, the catch below skips finish() and this screen stays up.
				intent.setClassName(this, "cn.cmgame.billing.api.GameOpenActivity");
				startActivity(intent);		
			}else{
				Intent intent = new Intent(this, AppActivity.class);
				startActivity(intent);
			}		
			finish();	
		}catch(Exception E){
			
		}
	}
}
