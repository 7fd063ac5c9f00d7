/*
 * Robolectric tests of the launch path. StartActivity should start AppActivity and finish. The
 * AppActivity built from that intent should fill IAPJni, read channel 1001 from manifest meta-data
 * and show the real-name dialog. With both MyApplication switches on, launch should go to the
 * operator billing screen instead.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	@Test
	public void startOpensAppActivityWithItsParts() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		// Building with the captured intent runs AppActivity.onCreate as it would run after the
		// real launch.
		AppActivity app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
		assertEquals(app, IAPJni.getAppActivity());
		assertNotNull(IAPJni.share);
		assertNotNull(IAPJni.stat);
		assertEquals(1001, IAPJni.getChannelId());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("实名认证", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void billingSwitchesOpenTheOperatorScreen() {
		// The switches are static, so finally turns them back off for later tests.
		MyApplication.MobileKG = true;
		MyApplication.MDKeyKG = true;
		try {
			StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
			assertEquals("cn.cmgame.billing.api.GameOpenActivity", shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		} finally {
			MyApplication.MobileKG = false;
			MyApplication.MDKeyKG = false;
		}
	}
}
