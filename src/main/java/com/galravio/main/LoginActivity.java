/*
 * Hosts a two-page ViewPager of server setup fragments, with page 0 for the main server and page 1
 * for the center server. The activity registers itself as the first page's address callback and
 * forwards each reported address to the second page, and switchNextPage moves the pager forward
 * one page.
 */
package com.galravio.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.galravio.weidong.R;
import com.mc.tools.AddressInterfas;

/**
 * 启动界面：第一页设置主服务器，第二页设置中心服务器。
 */
public class LoginActivity extends FragmentActivity implements AddressInterfas {
	private ViewPager viewPager;
	private SetViewFragment setViewFragment;
	private SetViewFragment1 setViewFragment1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		setViewFragment = new SetViewFragment(1, false);
		/* 在创建view之前设置回调 */
		setViewFragment.callBack(this);
		setViewFragment1 = new SetViewFragment1(2, false);
		viewPager = (ViewPager) findViewById(R.id.login_pager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// The adapter hands back the fragments built in onCreate rather than new ones, so
				// result reaches the same instance the pager shows.
				return position == 0 ? setViewFragment : setViewFragment1;
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
	}

	/* 主服务器的IP传给中心界面 */
	@Override
	public void result(String address) {
		setViewFragment1.setAddress(address);
	}

	public void switchNextPage() {
		// There is no bound check here; ViewPager clamps an index past the last page, so calling
		// this on page 1 leaves the pager where it is.
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
	}
}
