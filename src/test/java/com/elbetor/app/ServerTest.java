package com.elbetor.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elbetor.app.other.UserInfo;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;
import com.elbetor.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Runs the app against a fresh replacement server for each test, with the app's process-wide
 * singletons cleared as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	private static final String[][] SINGLETONS = {
			{ "com.example.library.net.HttpConnector", "mHttpConnector" },
			{ "com.example.library.ActivityManager", "instance" },
			{ "com.example.library.ActivityManager", "homeActivity" },
			{ "com.elbetor.app.other.AssetsDatabaseManager", "manager" },
			{ "com.elbetor.app.other.UserInfo", "preferrnces" },
			{ "com.elbetor.app.other.AddressInfo", "preferrnces" } };

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		for (String[] singleton : SINGLETONS) {
			Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		server = StubServer.start(0);
		DefaultVariable.URL = server.url();
		DefaultVariable.WX_URL = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds; requests answer on background threads. */
	protected void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The live threads of java.util.Timer, on which the screens' polling and sliding timers run. */
	protected static long timerThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
	}

	/** Posts the fields as most requests do, in one DES "data" field, and returns the reply. */
	protected JSONObject call(String path, String... keysAndValues) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("data=" + URLEncoder.encode(Tools.getDesMap(map), "UTF-8")).getBytes("UTF-8"));
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			in.transferTo(reply);
		}
		return new JSONObject(reply.toString("UTF-8"));
	}

	/** Signs a user in on the server only (regtype T: QQ, X: Weibo), as LoginActivity does; the user. */
	protected JSONObject signIn(String regtype, String openId) throws Exception {
		return call("eopen/snslogin", "user_regtype", regtype, "open_id", openId,
				"access_token", "token-" + openId, "expires_in", "7200").getJSONObject("data");
	}

	/** A QQ user signed in on the server, not in the app; the user's id. */
	protected String user(String openId) throws Exception {
		return signIn("T", openId).getString("user_id");
	}

	/** Signs a user in on the server, as LoginActivity does, and stores the user as it does. */
	protected String login(String openId) throws Exception {
		JSONObject user = signIn("T", openId);
		String userId = user.getString("user_id");
		UserInfo.setUserId(RuntimeEnvironment.getApplication(), userId);
		UserInfo.setName(RuntimeEnvironment.getApplication(), user.optString("name"));
		return userId;
	}

	/** Makes the user's gift wish on the server, as the wish screens do, with any more fields; its id. */
	protected String wish(String userId, String title, String price, String... more) throws Exception {
		String[] fields = Stream.concat(Stream.of("user_id", userId, "title", title, "price", price,
				"gift_pic", server.url() + "files/wish.png"), Arrays.stream(more)).toArray(String[]::new);
		return call("eopen/wish/makegiftwish", fields).getJSONObject("data").getString("wish_id");
	}

	/** Makes the user's gift wishes of these titles (the description the same), as the wish screens do. */
	protected void wishes(String userId, String... titles) throws Exception {
		for (String title : titles) {
			wish(userId, title, "99", "description", title);
		}
	}

	/** The user gives the amount to the wish, and the test confirms the payment. */
	protected void give(String userId, String wishId, String amount) throws Exception {
		server.markPaid(call("eopen/wishgive/pay", "user_id", userId, "wish_id", wishId, "amount", amount,
				"brand_code", "wxapp").getJSONObject("data").getString("order_no"));
	}
}
