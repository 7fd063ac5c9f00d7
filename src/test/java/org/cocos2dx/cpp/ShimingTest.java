/*
 * Robolectric tests of the real-name dialog that AppActivity shows on start. setUp runs a local
 * HTTPS IdCardServer on a free port and makes HttpsURLConnection trust it. It then points the
 * shiming.url system property at that server before building the activity. submit fills the
 * dialog, presses OK and waits for a toast.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import java.io.FileInputStream;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShimingTest {
	private IdCardServer server;
	private AppActivity activity;

	@Before
	public void setUp() throws Exception {
		// One PKCS12 store serves as both the server's key and the client's trust store, so the
		// TLS handshake with the local server can succeed.
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(new FileInputStream("target/idcard.p12"), "changeit".toCharArray());
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, "changeit".toCharArray());
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		// Port 0 lets the system pick a free port; getPort reads the one actually bound.
		server = new IdCardServer(0, tls);
		System.setProperty("shiming.url", "https://127.0.0.1:" + server.getPort() + "/idcard.php");
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		// System properties are global, so leaving this set would leak the server's address into
		// other tests.
		System.clearProperty("shiming.url");
	}

	private AlertDialog submit(String name, String cardNo) throws InterruptedException {
		// The views with ids 2 and 3 are expected to be the name and ID number fields.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(2)).setText(name);
		((EditText) dialog.findViewById(3)).setText(cardNo);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The outcome shows up as a toast posted to the main looper, so the looper is idled every
		// 50 ms for up to 100 rounds (about 5 s). On timeout it returns anyway, and the asserts
		// then fail.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return dialog;
	}

	@Test
	public void emptyNameAsksForItAndSendsNothing() throws Exception {
		submit("", "11010519491231002X");
		assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
		// Zero requests shows that the empty name was caught before any network call.
		assertEquals(0, server.requests);
	}

	@Test
	public void validNameAndNumberPassOnce() throws Exception {
		AlertDialog dialog = submit("张三", "11010519491231002X");
		assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", activity.getSharedPreferences("data", 0).getString("isShiming", ""));
		// Once isShiming is "1", calling again must not open a new dialog, so the latest dialog is
		// still this one.
		Shiming.showCustomizeDialog(activity, activity);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void wrongCheckCharacterFails() throws Exception {
		// Only the last character differs from the valid number, so the server rejects it after
		// exactly one request.
		submit("张三", "110105194912310021");
		assertEquals("实名认证失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.requests);
	}

	@Test
	public void cleartextAddressGetsNothing() throws Exception {
		// A null SSLContext gives a plain HTTP server. This test overrides setUp's address and
		// expects no request to reach it and no saved flag.
		IdCardServer plain = new IdCardServer(0, null);
		System.setProperty("shiming.url", "http://127.0.0.1:" + plain.getPort() + "/idcard.php");
		submit("张三", "11010519491231002X");
		plain.stop();
		assertEquals(0, plain.requests);
		assertNotEquals("1", activity.getSharedPreferences("data", 0).getString("isShiming", ""));
	}
}
