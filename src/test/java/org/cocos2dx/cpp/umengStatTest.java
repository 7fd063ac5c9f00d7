/*
 * Robolectric tests of umengStat.reportData, fed comma-separated fields with the event code first
 * and the level id second. GuddAgent keeps each event's JSON in order for reading back. Code 1
 * should send a type 2 event and store the level. Code 3 should send a type 4 event with
 * passResult 1, play a video and reset the level, while code 2 gives passResult 2.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gdd.analytics.GuddAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class umengStatTest {
	@Before
	public void setUp() {
		// Building AppActivity gives IAPJni a fresh stat and VideoMethod, so played starts at 0 in
		// each test.
		Robolectric.buildActivity(AppActivity.class).setup();
		// events is static and would otherwise still hold earlier tests' events.
		GuddAgent.events.clear();
	}

	private JSONObject event(int i) throws Exception {
		return new JSONObject(GuddAgent.events.get(i));
	}

	@Test
	public void startThenFinishLevel() throws Exception {
		IAPJni.stat.reportData("1,7,0,0");
		assertEquals("7", umengStat.passId);
		IAPJni.stat.reportData("3,7,0,0");
		assertEquals(2, GuddAgent.events.size());
		assertEquals(2, event(0).getInt("type"));
		assertEquals("7", event(0).getString("passID"));
		assertEquals(4, event(1).getInt("type"));
		assertEquals(1, event(1).getInt("passResult"));
		assertEquals(1, IAPJni.videoMethod.played);
		assertEquals("0", umengStat.passId);
	}

	@Test
	public void failedLevelReportsResultTwo() throws Exception {
		IAPJni.stat.reportData("2,4,0,0");
		assertEquals(2, event(0).getInt("passResult"));
	}

	@Test
	public void tooFewFieldsReportNothing() {
		IAPJni.stat.reportData("1,5");
		assertTrue(GuddAgent.events.isEmpty());
	}

	@Test
	public void statisticsOffSendsNoEventButKeepsTheLevel() {
		// The field is static, so finally puts it back to 1 for later tests.
		IAPJni.u1 = 0;
		try {
			IAPJni.stat.reportData("1,9,0,0");
			assertTrue(GuddAgent.events.isEmpty());
			assertEquals("9", umengStat.passId);
		} finally {
			IAPJni.u1 = 1;
		}
	}
}
