/*
 * A custom top bar that finds its left button, title and right button by id once layout inflation
 * ends. Clicks on both buttons go through onClick to the registered TopBarClickListener. The
 * setters only work after onFinishInflate has bound the child views.
 */
package com.galravio.main.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravio.weidong.R;

/**
 * 顶部栏：左边按钮、标题、右边按钮。
 */
public class TopBar extends LinearLayout implements View.OnClickListener {
	private Button leftBtn;
	private TextView titleText;
	private Button rightBtn;
	private TopBarClickListener listener;

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The child views exist only once inflation is finished, so these lookups cannot run in
		// the constructor.
		super.onFinishInflate();
		leftBtn = (Button) findViewById(R.id.topbar_left);
		titleText = (TextView) findViewById(R.id.topbar_title);
		rightBtn = (Button) findViewById(R.id.topbar_right);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	public void setTitleText(int resId) {
		titleText.setText(resId);
	}

	public void setRightBackgroundResource(int resId) {
		rightBtn.setBackgroundResource(resId);
	}

	public void setTopBarClickListener(TopBarClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Any click that is not on the left button counts as the right one, since only these two
		// views carry this listener; setTopBarClickListener must be called before the first click.
		if (v == leftBtn) {
			listener.leftBtnClick();
		} else {
			listener.rightBtnClick();
		}
	}
}
