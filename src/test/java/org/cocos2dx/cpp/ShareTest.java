/*
 * Robolectric tests of the Share helper that AppActivity puts in IAPJni.share. They cover QQ login
 * and its cancel, direct sharing, the platform board and removing authorization.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * UMShareAPI.get keeps one instance, so this is the object the Share helper was built with,
	 * and setting its profile steers the next login.
	 */
	private UMShareAPI api;

	@Before
	public void setUp() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		api = UMShareAPI.get(activity);
		// Both fields are static and would otherwise carry one test's login or share into the
		// next.
		api.profile = null;
		ShareAction.lastShared = null;
	}

	private void loginQQ() {
		Map<String, String> profile = new HashMap<String, String>();
		profile.put("openid", "OPEN42");
		profile.put("screen_name", "Tom");
		profile.put("iconurl", "http://icon.example/t.png");
		api.profile = profile;
		// Type 3 is QQ in these tests; the platform id stored for it is the string "1", not "3".
		IAPJni.share.authLogin(3);
	}

	@Test
	public void qqLoginKeepsTheProfileAndCancelClearsIt() {
		loginQQ();
		assertEquals("OPEN42", IAPJni.getOpenId());
		assertEquals("Tom", IAPJni.userName);
		assertEquals("http://icon.example/t.png", IAPJni.icon);
		assertEquals("1", IAPJni.platform);
		// With no profile the login is answered by onCancel, which should clear the stored login.
		api.profile = null;
		IAPJni.share.authLogin(3);
		assertEquals("", IAPJni.getOpenId());
		assertEquals("", IAPJni.platform);
	}

	@Test
	public void shareToQQCarriesChannelAndOpenId() {
		loginQQ();
		// shareCount is static and never reset, so only the rise by one is checked.
		int before = IAPJni.shareCount;
		IAPJni.share.shareTo("Title", "Text", "", "pass1", 3);
		ShareAction shared = ShareAction.lastShared;
		assertEquals(SHARE_MEDIA.QQ, shared.platform);
		assertEquals("Title", shared.title);
		assertEquals("Text", shared.text);
		assertTrue(shared.media.bitmap != null);
		// 1001 is the channel read from manifest meta-data, and OPEN42 is the openid set by
		// loginQQ.
		assertTrue(shared.targetUrl, shared.targetUrl.contains("cid=1001&openId=OPEN42&"));
		assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, IAPJni.shareCount);
	}

	@Test
	public void shareBoardListsPlatformsAndSharesThePickedOne() {
		// Type 0 should show a board of all five platforms rather than share directly.
		IAPJni.share.shareTo("Title", "Text", "http://head.example/h.png", "pass1", 0);
		ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] {"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "SINA"}, board.getItems());
		board.clickOnItem(0);
		assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.platform);
		assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteAuthorizeToastsItsOutcome() {
		IAPJni.share.delAuthLogin(3);
		assertEquals("delete Authorize succeed", ShadowToast.getTextOfLatestToast());
	}
}
