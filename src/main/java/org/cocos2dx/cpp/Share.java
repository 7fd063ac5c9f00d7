/*
 * Drives social login, authorization removal and sharing through the given UMShareAPI, and reports
 * outcomes back to the game through IAPJni static methods. Login runs authLogin → getUserInfo →
 * getPlatformInfo, and umDataListener then collects the profile fields and calls
 * IAPJni.loginSuccess or IAPJni.loginFailed. Sharing either opens a share board limited to
 * displaylist (both shareInfo overloads) or posts straight to one platform (shareTo). Both sharing
 * paths report to umShareListener. openId, unionId and login_platform are instance state that each
 * completed profile callback overwrites.
 */
package org.cocos2dx.cpp;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zsgl.RoundTheWorldAnd.MZ.R;

import java.net.URLEncoder;
import java.util.Map;

public class Share {
	
	private UMShareAPI mShareAPI = null;
	private String openId = "";
	/**
	 * Code sent to loginSuccess: "2" for WEIXIN and "1" for QQ. Any other platform, such as SINA,
	 * keeps the last value set, which starts as "0".
	 */
	private String login_platform = "0";
	private String unionId = "";
	/**
	 * Platforms offered on the share board opened by both shareInfo overloads; shareTo picks a
	 * single platform instead.
	 */
	private final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {              
           SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA};
	
	public Share(UMShareAPI mShare){
		mShareAPI = mShare;
	}	
	
	/**
	 * Maps the game's ids 1 → SINA, 2 → WEIXIN, 3 → QQ and goes straight to fetching profile info.
	 * Any other id reaches getUserInfo with platform still null.
	 */
	public void authLogin(int platformId){
		SHARE_MEDIA platform = null;
		switch (platformId) {
			case 1:
				platform = SHARE_MEDIA.SINA;
				break;
			case 2:
				platform = SHARE_MEDIA.WEIXIN;
				break;
			case 3:
				platform = SHARE_MEDIA.QQ;
				break;
			default:
	            break;
		}
		getUserInfo(platform);
	}
	
	/**
	 * Uses the same id mapping as authLogin to revoke the stored authorization. The outcome only
	 * appears as a toast from umdelAuthListener, so the game is never told.
	 */
	public void delAuthLogin(int platformId){
		SHARE_MEDIA platform = null;
		switch (platformId) {
			case 1:
				platform = SHARE_MEDIA.SINA;
				break;
			case 2:
				platform = SHARE_MEDIA.WEIXIN;
				break;
			case 3:
				platform = SHARE_MEDIA.QQ;
				break;
			default:
	            break;
		}
		mShareAPI.deleteOauth(IAPJni.getAppActivity(), platform, umdelAuthListener);
	}
	
	/**
	 * On completion it takes "openid" from the auth data and stops scanning at that key, then
	 * chains to getUserInfo for the profile. Error or cancel shows a toast and reports
	 * loginFailed.
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            for (String key : data.keySet()) {
            	System.out.format("QQLoginData:%s=%s%n", key, data.get(key));
            	if(key.equals("openid")){
            		openId = data.get(key);
            		break;
            	}
            }
        	getUserInfo(platform);    
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(IAPJni.getContext(), "授权失败", Toast.LENGTH_SHORT).show();
            IAPJni.loginFailed();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(IAPJni.getContext(), "授权被取消", Toast.LENGTH_SHORT).show();
            IAPJni.loginFailed();
        }
    };
    
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(IAPJni.getContext(), "delete Authorize succeed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(IAPJni.getContext(), "delete Authorize fail", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(IAPJni.getContext(), "delete Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };
    
    /**
     * The request is asynchronous; its result arrives in umDataListener, not here.
     */
    private void getUserInfo(SHARE_MEDIA platform){
    	Log.e("getUserInfo:", "getUserInfo");
    	mShareAPI.getPlatformInfo(IAPJni.getAppActivity(), platform, umDataListener);
    }
    
    /**
     * Final step of login: turns the profile map into one loginSuccess call, or a loginFailed on
     * cancel or error.
     */
    private UMAuthListener umDataListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String userName = "";
            String icon = "";
            // Keys missing from the map leave userName and icon as "" and keep openId and unionId
            // from any earlier login.
            for (String key : data.keySet())
            {
            	if(key.equals("screen_name")){
            		userName = data.get(key);
            	}
                if(key.equals("iconurl")){ 
                	icon = data.get(key);
                }
                if(key.equals("openid")){
                	openId =  data.get(key);
                }
                if(key.equals("uid")){
                	unionId =  data.get(key);
                }
            }
            if(platform == SHARE_MEDIA.WEIXIN){
            	login_platform = "2";
            }else if(platform == SHARE_MEDIA.QQ){
            	login_platform = "1";
            }
            // unionId is collected above but is not passed on; the game receives openId, name,
            // icon URL and the platform code.
            IAPJni.loginSuccess(openId, userName, icon, login_platform);
        }

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			IAPJni.loginFailed();
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			IAPJni.loginFailed();
		}
	};
    
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        //platform是点击item的返回类型
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        	new ShareAction(IAPJni.getAppActivity()).setPlatform(share_media).setCallback(umShareListener)//回调监听器
           .withText("多平台分享")
           .share();           
        }
    };
    
    /**
     * Only a successful result notifies the game through shareSuccess. Error and cancel just show
     * a toast, so the game gets no callback for them.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(IAPJni.getContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            IAPJni.shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(IAPJni.getContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(IAPJni.getContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    
    /**
     * Opens the share board with shareTitle as text and the app icon as image. The target URL's
     * query carries the channel id read through TelephoneUtils and the current IAPJni openId. Any
     * exception is swallowed, so a failure just means no board appears.
     */
    public void shareInfo(String shareTitle){  
    	 try{    	        	 
    		 UMImage image = new UMImage(IAPJni.getContext(), BitmapFactory.decodeResource(IAPJni.getAppActivity().getResources(), R.drawable.icon));
    		 new ShareAction(IAPJni.getAppActivity()).setDisplayList(displaylist)
    		 		.withText(shareTitle)
    		 		.withMedia(image)
    		 		.withTargetUrl("http://game.example?cid="+TelephoneUtils.getChannelID(IAPJni.getAppActivity(),"channelId")+"&openId="+IAPJni.getOpenId())
    		 		.setCallback(umShareListener)
    		 		.open();
    	 }catch(Exception e){
    		 
    	 }
     }
    
    /**
     * Same board as the one-argument overload, but sets a title only when it is non-empty and adds
     * headUrl and passInfo to the target URL.
     */
    public void shareInfo(String title, String shareInfo, String headUrl, String passInfo){  
   	 try{    	        	 
   		 UMImage image = new UMImage(IAPJni.getContext(), BitmapFactory.decodeResource(IAPJni.getAppActivity().getResources(), R.drawable.icon));
   		 
   		 ShareAction shareaction = new ShareAction(IAPJni.getAppActivity());
   		 shareaction.setDisplayList(displaylist);
   		 if(title != null && title.length() > 0){
   			 shareaction.withTitle(title);
   		 }
   		 shareaction.withText(shareInfo);
   		 shareaction.withMedia(image);
   		 // String.valueOf turns a null headUrl or passInfo into the text "null" before UTF-8
   		 // encoding, so URLEncoder.encode is never handed null.
   		 shareaction.withTargetUrl("http://game.example/test_share.php?cid="+TelephoneUtils.getChannelID(IAPJni.getAppActivity(),"channelId")+"&openId="+IAPJni.getOpenId()+"&headUrl="+URLEncoder.encode(String.valueOf(headUrl), "UTF-8")+"&passInfo="+URLEncoder.encode(String.valueOf(passInfo), "UTF-8"));
   		 shareaction.setCallback(umShareListener);
   		 shareaction.open();
   	 }catch(Exception e){
   		 
   	 }
    } 
    
    /**
     * platformId 0 defers to the share-board overload. Ids 1–4 map to SINA, WEIXIN, QQ and QZONE,
     * and any other id keeps the initial QQ. Unlike shareInfo, the channel id here comes from
     * IAPJni.getChannelId.
     */
    public void shareTo(String title, String shareInfo, String headUrl, String passInfo, int platformId){
    	if(platformId == 0){
    		shareInfo(title, shareInfo, headUrl, passInfo);
    	}else{
    		 try{    	        	 
        		 SHARE_MEDIA share_media = SHARE_MEDIA.QQ;
        		 switch (platformId) {
     			case 1:
     				share_media = SHARE_MEDIA.SINA;
     				break;
     			case 2:
     				share_media = SHARE_MEDIA.WEIXIN;
     				break;
     			case 3:
     				share_media = SHARE_MEDIA.QQ;
     				break;
     			case 4:
     				share_media = SHARE_MEDIA.QZONE;
     				break;
     			default:
     	            break;
     			}
        		 
        		 ShareAction shareAction = new ShareAction(IAPJni.getAppActivity());       		
        		 shareAction.withTitle(title);
        		 shareAction.withText(shareInfo);
        		 
        		 UMImage image;
        		 // A non-empty headUrl is shared as a remote image; otherwise the bundled icon is
        		 // used. For example, headUrl "" falls back to R.drawable.icon.
        		 if(headUrl != null && headUrl.length() > 0){
        			 image = new UMImage(IAPJni.getContext(), headUrl);
        		 }else{
        			 image = new UMImage(IAPJni.getContext(), BitmapFactory.decodeResource(IAPJni.getAppActivity().getResources(), R.drawable.icon));
        		 }
        		 shareAction.withMedia(image);
        		 shareAction.withTargetUrl("http://game.example/share.php?cid="+IAPJni.getChannelId()+"&openId="+IAPJni.getOpenId()+"&headUrl="+URLEncoder.encode(String.valueOf(headUrl), "UTF-8")+"&passInfo="+URLEncoder.encode(String.valueOf(passInfo), "UTF-8"));
        		 shareAction.setCallback(umShareListener);//回调监听器
        		 // share() posts directly to the chosen platform without showing a board; the
        		 // result still goes to umShareListener.
        		 shareAction.setPlatform(share_media).share();
        	 }catch(Exception e){
        		 
        	 }
    	}
    }
    
}
