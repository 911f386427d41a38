/*
 * Robolectric tests of the feedback screen. A GreenMail SMTP server on localhost receives the mail
 * that the right top bar button sends, and the test checks its subject, its body parts and the
 * result toast. Other tests cover a send with no server listening, blank input, leaving the screen
 * and a stored background.
 */
package com.galravio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.galravio.weidong.R;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class UserFeedBackActivityTest {

	private static UserFeedBackActivity start() {
		return Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
	}

	/* 填写反馈并点击发送，等待发送结束的提示 */
	private static void send(UserFeedBackActivity activity) throws InterruptedException {
		((EditText) activity.findViewById(R.id.freeback_text)).setText("很好用");
		((EditText) activity.findViewById(R.id.qq_text)).setText("10001");
		((EditText) activity.findViewById(R.id.email_text)).setText("user@localhost");
		activity.findViewById(R.id.topbar_right).performClick();
		// The result arrives later, so the loop polls up to 200 times at 50 ms each, about 10
		// seconds, idling the looper every time so the result toast can be posted.
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void sendsFeedbackMail() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The server binds the same port resource that SendMailUnit reads, so the send reaches it.
		GreenMail greenMail = new GreenMail(new ServerSetup(
				context.getResources().getInteger(R.integer.mail_smtp_port), "localhost", "smtp"));
		greenMail.start();
		try {
			send(start());
			MimeMessage[] mails = greenMail.getReceivedMessages();
			assertEquals(1, mails.length);
			assertEquals(context.getString(R.string.system_userfreeback), mails[0].getSubject());
			String body = (String) mails[0].getContent();
			// The body must contain the typed text, the QQ number and the email, plus the device
			// model label, version name 1.0, version code 1 and a date label; assertTrue prints
			// the whole body on failure.
			for (String part : new String[] { "正文：很好用", "QQ:10001", "Email:user@localhost",
					"手机型号：", "软件版本名称：1.0", "软件版本编号：1", "日期：" }) {
				assertTrue(body, body.contains(part));
			}
			assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		} finally {
			// Stopping in finally frees the port even when an assertion fails, so later tests are
			// not affected.
			greenMail.stop();
		}
	}

	@Test
	public void sendFailsWithoutServer() throws Exception {
		// With no server listening, the send fails and the failure toast appears.
		send(start());
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blankFeedbackSendsNothing() {
		UserFeedBackActivity activity = start();
		((EditText) activity.findViewById(R.id.freeback_text)).setText("  ");
		activity.findViewById(R.id.topbar_right).performClick();
		assertEquals("请留下你的建议或本软件不足之处", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void leftButtonAndBackFinish() {
		UserFeedBackActivity activity = start();
		activity.findViewById(R.id.topbar_left).performClick();
		assertTrue(activity.isFinishing());
		activity = start();
		// Both the left button and the back key must finish the activity; a fresh activity is
		// started for the second check.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storedBackgroundReplacesScreenBackground() {
		Context context = RuntimeEnvironment.getApplication();
		// Puts a drawable id under the same key that LoginSaveTools reads as the background, so
		// the screen starts with a background set.
		context.getSharedPreferences("login_save", Context.MODE_PRIVATE).edit()
				.putInt("bgResId", R.drawable.topbar_button_send).commit();
		assertNotNull(start().findViewById(R.id.freeback_bg).getBackground());
	}
}
