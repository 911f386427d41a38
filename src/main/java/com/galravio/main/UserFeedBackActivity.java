/*
 * Collects a feedback message, with optional QQ and email fields, and sends it as mail in the
 * background. The top bar's right button builds the text and starts MySendEmailAsyncTask. That
 * task shows a loading dialog, appends device and app details plus a timestamp on a worker thread,
 * and sends the result through SendMailUnit. It then closes the dialog and reports the outcome by
 * toast. The left button and the back key both finish the activity, and onResume applies a saved
 * background image.
 */
package com.galravio.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.galravio.mail.SendMailUnit;
import com.galravio.main.panel.TopBar;
import com.galravio.main.panel.TopBarClickListener;
import com.galravio.model.SouceModel;
import com.galravio.tool.CheckUpdateApp;
import com.galravio.tool.LoginSaveTools;
import com.galravio.weidong.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 意见反馈界面。
 * 
 */
public class UserFeedBackActivity extends Activity implements View.OnClickListener {
	TopBar titleBar;
	LoginSaveTools tool;
	ScrollView mainRl;
	/*反馈*/
	EditText freeuserback_Text;
	EditText qq_Text;
	EditText email_Text;
	
	AlertDialog mDialog;
	SouceModel soucemodel;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userfreeback);
		// The application object must be a SouceModel; the activity registers itself with it at
		// the end of onCreate.
		soucemodel = (SouceModel) this.getApplication();
		mainRl = (ScrollView) findViewById(R.id.freeback_bg);
		/*反馈*/
		freeuserback_Text = (EditText) findViewById(R.id.freeback_text);
		qq_Text = (EditText) findViewById(R.id.qq_text);
		email_Text = (EditText) findViewById(R.id.email_text);
		// topbar
		titleBar = (TopBar) findViewById(R.id.menu_title_include).findViewById(
				R.id.topBar);
		titleBar.setTitleText(R.string.system_userfreeback);
		titleBar.setRightBackgroundResource(R.drawable.topbar_button_send);
		titleBar.setTopBarClickListener(new TopBarClickListener() {

			@Override
			public void rightBtnClick() {

				// Sending needs at least one non-whitespace character in the body, but the message
				// keeps the text untrimmed.
				if (freeuserback_Text.getText() != null
						&& freeuserback_Text.getText().toString().trim()
								.length() >= 1) {
					// 开启异步类
					
					
					StringBuffer content = new StringBuffer();
					content.append("正文："+freeuserback_Text.getText().toString());
					//QQ
					if (qq_Text.getText() != null
							&& qq_Text.getText().toString().trim().length() > 0) {
						content.append("\n");
						content.append("QQ:"+qq_Text.getText().toString());
					}
					//EMAIL
					if (email_Text.getText() != null
							&& email_Text.getText().toString().trim().length() > 0) {
						content.append("\n");
						content.append("Email:"+email_Text.getText().toString());
					}
					
					
					// A new task is created per click because an AsyncTask instance can be
					// executed only once.
					MySendEmailAsyncTask task = new MySendEmailAsyncTask();
					task.execute(content.toString());
				} else {
					Toast.makeText(UserFeedBackActivity.this, "请留下你的建议或本软件不足之处",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void leftBtnClick() {
				backParrent();
			}
		});
		soucemodel.addActivity(this);
	}

	// 显示进度条
	public void showRoundProcessDialog() {
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// SEARCH and HOME are consumed so they do not act on the dialog. BACK falls
				// through, so it can close the dialog while the send keeps running.
				if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_HOME) {
					return true;
				} else {
					return false;
				}
			}

		};
		// mDialog holds only the latest dialog, and closeRoundProcessDialog dismisses that one.
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.setOnKeyListener(keyListener);
		mDialog.show();
		mDialog.setContentView(R.layout.loading_process_dialog_anim);
	}

	// 关闭进度条
	public void closeRoundProcessDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/*异步发送邮件的线程*/
	class MySendEmailAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			showRoundProcessDialog();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			closeRoundProcessDialog();
			// result is "1" only when SendMailUnit reported success, otherwise "0".
			if (result.equals("1")) {
				Toast.makeText(UserFeedBackActivity.this, "发送成功", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(UserFeedBackActivity.this, "发送失败", Toast.LENGTH_LONG)
						.show();
			}
			super.onPostExecute(result);
		}

		/**
		 * 发送邮件
		 */
		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread. The device and version lines follow the user's text, and
			// the date is formatted in the device's default time zone.
			String content = params[0];
			CheckUpdateApp checkApp = new CheckUpdateApp(
					UserFeedBackActivity.this);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			StringBuffer feedback = new StringBuffer();
			feedback.append(content);
			/*
			 * 在用户反馈的最后增加 
			 * 手机型号 ；
			 * 系统版本编号 ；
			 * 系统版本名称 ；
			 * 软件版本编号 ；
			 * 软件版本名称 ；
			 * 日期进行添加作为底部的文字内容
			 */
			feedback.append("\n手机型号："+checkApp.getMobileName());
			feedback.append("\n系统版本编号："+checkApp.getSdkCode());
			feedback.append("\n系统版本："+checkApp.getOsCode());
			feedback.append("\n软件版本名称："+checkApp.getVersionName());
			feedback.append("\n软件版本编号："+checkApp.getVersionCode());
			feedback.append("\n日期："+formatter.format(new Date()));
			boolean isSendSuc = false;
			// The full feedback text, device lines included, is what gets sent; a null content
			// skips sending and yields "0".
			if (content != null) {
				isSendSuc = SendMailUnit.instance.sendEmail(
						UserFeedBackActivity.this, 1, feedback.toString());
			}
			return isSendSuc ? "1" : "0";
		}

	}

	void backParrent() {
		finish();
	}

	@Override
	protected void onResume() {
		// The LoginSaveTools instance is created once and reused; a background id of 0 keeps the
		// layout's own background.
		if (tool == null) {
			tool = new LoginSaveTools(this);
		}
		if (tool.getBgResId() != 0) {
			mainRl.setBackgroundResource(tool.getBgResId());
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and finishes the activity, just like the top bar's left button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backParrent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
