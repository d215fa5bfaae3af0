/*
 * Tests signing in from LoginActivity through QQ, Weibo and WeChat, against the server set up by
 * ServerTest. Each test seeds a sign-in result on the static Tencent, SsoHandler or WXAPIFactory
 * hooks and taps the matching button. It then waits for the signing screen to finish and reads
 * what UserInfo kept. The Weibo test seeds nothing, so its tap ends in the cancel toast.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.elbetor.app.other.UserInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.elbetor.app.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 7: signing in through the QQ, Weibo and WeChat stand-ins. */
public class LoginActivityTest extends ServerTest {

	@After
	public void resetAccounts() {
		// Runs after each test so an account seeded here cannot carry over into the next test's
		// sign-in.
		Tencent.setAccount(null, null, 0);
		SsoHandler.setAccount(null, null, 0);
		WXAPIFactory.setSignInCode(null);
	}

	@Test
	public void qqSignInStoresTheUserTheServerKnows() throws Exception {
		Tencent.setAccount("qq-open-1", "qq-token-1", 7200);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_qq).performClick();
		// The sign-in finishes off the main thread, so the test polls until the login screen
		// finishes rather than asserting right after the tap.
		waitFor("the sign-in", login::isFinishing);

		Context app = RuntimeEnvironment.getApplication();
		assertTrue(UserInfo.isLogin(app));
		assertEquals("T", UserInfo.getUserRegtype(app));
		assertEquals("qq-open-1", UserInfo.getOpenId(app));
		assertEquals("qq-token-1", UserInfo.getAccessToken(app));
		// Sends the stored user id back to the server; a result of 0 shows the id is one the
		// server accepts.
		assertEquals(0, call("eopen/notice/newpushcount", "user_id", UserInfo.getUserId(app)).getInt("result"));
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		// MineActivity is built after sign-in, so it shows the name read for the stored user.
		assertEquals("用户1", ((TextView) mine.findViewById(R.id.mine_name)).getText().toString());
	}

	@Test
	public void weChatSignInTradesItsCodeAndStoresTheUser() throws Exception {
		WXAPIFactory.setSignInCode("code-1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_weixin).performClick();
		// The WeChat tap starts WXEntryActivity instead of finishing itself, so the test builds
		// that screen from the started intent.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// The code is traded inside WXEntryActivity, so the wait is on that screen, not on login.
		waitFor("the sign-in", entry::isFinishing);

		Context app = RuntimeEnvironment.getApplication();
		assertEquals("W", UserInfo.getUserRegtype(app));
		// The seeded code "code-1" comes back as the open id "wx-code-1".
		assertEquals("wx-code-1", UserInfo.getOpenId(app));
	}

	@Test
	public void cancelledWeiboSignInLeavesTheUserLoggedOut() {
		// No Weibo account is seeded, so SsoHandler reports a cancelled sign-in.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_weibo).performClick();
		assertEquals(login.getString(R.string.weibosdk_demo_toast_auth_canceled), ShadowToast.getTextOfLatestToast());
		assertFalse(UserInfo.isLogin(login));
		assertFalse(login.isFinishing());
	}
}
