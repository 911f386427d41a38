/*
 * A callback pair that TopBar invokes, one method for each side button.
 */
package com.galravio.main.panel;

public interface TopBarClickListener {
	public void rightBtnClick();

	public void leftBtnClick();
}
