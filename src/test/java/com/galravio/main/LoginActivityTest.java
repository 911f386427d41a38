/*
 * Robolectric tests of the two-page server setup. They type into each page's IP and port fields,
 * click its buttons, and check the toasts, the pager position and what LoginSaveTools stored. The
 * static overrides in StringResource are reset before each test and before each simulated restart,
 * because a real restart would begin with them null.
 */
package com.galravio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galravio.tool.LoginSaveTools;
import com.galravio.weidong.R;
import com.mc.tools.StringResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/* 静态的修改记录在新进程中为null */
	@Before
	public void clearNotes() {
		StringResource.noteIPChanged = null;
		StringResource.notePortChanged = null;
		StringResource.noteIPChanged_center = null;
		StringResource.notePortChanged_center = null;
	}

	private static LoginActivity start() {
		// setup runs create, start and resume; idling the main looper then lets the pager attach
		// its fragments so that page() can find them.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static View page(LoginActivity activity, int position) {
		// FragmentPagerAdapter tags each fragment as "android:switcher:<pager id>:<position>", so
		// position 0 is the main page and position 1 the center page.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.login_pager + ":" + position).getView();
	}

	private static void type(View page, String ip, String port) {
		((EditText) page.findViewById(R.id.login_menu_ip)).setText(ip);
		((EditText) page.findViewById(R.id.login_menu_port)).setText(port);
	}

	private static String text(View page, int id) {
		return ((EditText) page.findViewById(id)).getText().toString();
	}

	@Test
	public void typePickClearAndReopen() {
		LoginActivity activity = start();
		View main = page(activity, 0);
		LoginSaveTools tools = new LoginSaveTools(activity);

		// Saving a valid address on page 0 stores type 1, shows the success toast and moves the
		// pager to page 1.
		type(main, "192.0.2.10", "8080");
		main.findViewById(R.id.login_menu_saveb).performClick();
		assertEquals(Arrays.asList("192.0.2.10", "8080"), tools.getIpPort(1));
		assertEquals("保存成功...", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.login_pager)).getCurrentItem());

		// Choosing the server_one preset fills both types at once: the same host with port 4504
		// for main and 4501 for center.
		main.findViewById(R.id.server_one).performClick();
		assertEquals(Arrays.asList("203.0.113.17", "4504"), tools.getIpPort(1));
		assertEquals(Arrays.asList("203.0.113.17", "4501"), tools.getIpPort(2));

		// The clear button is visible while the IP field has text; clicking it empties the field
		// and hides the button.
		assertEquals(View.VISIBLE, main.findViewById(R.id.ImageButton02).getVisibility());
		main.findViewById(R.id.ImageButton02).performClick();
		assertEquals("", text(main, R.id.login_menu_ip));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.ImageButton02).getVisibility());

		// Clearing the notes and starting again acts as a fresh launch: both pages reload from
		// preferences and the preset radio button is checked again.
		clearNotes();
		activity = start();
		main = page(activity, 0);
		View center = page(activity, 1);
		assertEquals("203.0.113.17", text(main, R.id.login_menu_ip));
		assertEquals("4504", text(main, R.id.login_menu_port));
		assertTrue(((RadioButton) main.findViewById(R.id.server_one)).isChecked());
		assertEquals("203.0.113.17", text(center, R.id.login_menu_ip));
		assertEquals("4501", text(center, R.id.login_menu_port));

		clearNotes();
		// A non-null override wins over the stored IP when the page is built.
		StringResource.noteIPChanged = "198.51.100.7";
		assertEquals("198.51.100.7", text(page(start(), 0), R.id.login_menu_ip));
	}

	@Test
	public void saveRefusesBadInput() {
		LoginActivity activity = start();
		// Each row holds IP, port and expected toast: an empty IP, an empty port, an IP with three
		// parts and a two-digit port must each be refused.
		String[][] cases = { { "", "4504", "请输入IP地址" }, { "203.0.113.17", "", "请输入端口" },
				{ "1.2.3", "4504", "IP输入不合法" }, { "203.0.113.17", "45", "端口输入不合法" } };
		for (int position = 0; position < 2; position++) {
			View page = page(activity, position);
			for (String[] c : cases) {
				type(page, c[0], c[1]);
				page.findViewById(R.id.login_menu_saveb).performClick();
				assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			}
		}
		// Every attempt on both pages was refused, so neither type has anything stored.
		LoginSaveTools tools = new LoginSaveTools(activity);
		assertNull(tools.getIpPort(1));
		assertNull(tools.getIpPort(2));
	}
}
