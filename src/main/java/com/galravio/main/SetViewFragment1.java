/*
 * Provides the same IP and port editor as the radio-based fragment, but without a server choice.
 * It loads the pair for type through initData, then forces the port field to 4501. Text watchers
 * record edits into StringResource. An IP can also be pushed in through setAddress, which takes
 * effect only once onResume has run and then saves at once through checkData and LoginSaveTools.
 * The save button validates, stores, and with type 1 moves the LoginActivity host to its next
 * page.
 */
package com.galravio.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.galravio.tool.LoginSaveTools;
import com.galravio.weidong.R;
import com.mc.tools.StringResource;

import java.util.List;

@SuppressLint("ValidFragment")
class SetViewFragment1 extends Fragment implements View.OnClickListener {
	
	/**
	 * Set in onResume and never cleared in this class, so after the first resume setAddress also
	 * works while the fragment is paused.
	 */
	private boolean isOnresume = false;
	
	/**
	 * Edited IPs are compared with this value, and it is never reassigned here, so any IP other
	 * than "0" is recorded in StringResource.
	 */
	private String noteIP = "0";
	private String notePort = "0";
	/**
	 * Picks the stored pair and the StringResource fields; 1 writes edits to the main fields and 2
	 * to the _center ones.
	 */
	private int type;									// 1为主菜单，2为中心图片菜单

	private EditText ipText;
	EditText portText;
	boolean isShowText;
	
	public static Handler handler;
	/**
	 * 
	 * @param type 
	 * 		1为上报界面，2为中心界面
	 * @param isShowText
	 */
	public SetViewFragment1(int type, boolean isShowText) {
		this.type = type;
		this.isShowText = isShowText;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_menu3, null);
		Button ok_b = (Button) view.findViewById(R.id.login_menu_saveb);
		if (isShowText) {
			view.findViewById(R.id.login_menu_TextView03).setVisibility(
					View.VISIBLE);
		}
		final ImageButton clearIpButton = (ImageButton) view
				.findViewById(R.id.ImageButton02);
		final ImageButton clearPortButton = (ImageButton) view
				.findViewById(R.id.ImageButton01);

		ok_b.setOnClickListener(this);
		clearIpButton.setOnClickListener(this);
		clearPortButton.setOnClickListener(this);
		ipText = (EditText) view.findViewById(R.id.login_menu_ip);
		portText = (EditText) view.findViewById(R.id.login_menu_port);
		// The watchers are added before initData, so the values loaded from storage and from
		// StringResource are written back into StringResource as if typed.
		ipText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String ip = ipText.getText().toString().trim();
				if (!ip.equals(noteIP)) {
					// 获得修改后的IP地址
					if (type == 1) {
						StringResource.noteIPChanged = ip;
					} else if (type == 2) {
						StringResource.noteIPChanged_center = ip;
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().equals("")) {
					clearIpButton.setVisibility(View.INVISIBLE);
				} else {
					clearIpButton.setVisibility(View.VISIBLE);
				}
			}
		});
		portText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String port = portText.getText().toString().trim();
				if (!port.equals(notePort)) {
					// 获得修改后的端口
					if (type == 1) {
						StringResource.notePortChanged = port;
					} else if (type == 2) {
						StringResource.notePortChanged_center = port;
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().equals("")) {
					clearPortButton.setVisibility(View.INVISIBLE);
				} else {
					clearPortButton.setVisibility(View.VISIBLE);
				}
			}
		});

		initData();
		
		// Runs after initData with the port watcher attached, so the field always shows 4501 in
		// place of the saved port. For type 1 or 2 the matching StringResource port field also
		// becomes "4501".
		portText.setText("4501");
		
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		
		/*如果在onResume以外的时候设定ip此方法不起作用*/
		isOnresume = true;
	}
	
	/**
	 * Ignored until the fragment has resumed. After that, the IP is validated with the current
	 * port and saved; success shows no toast, and failure shows checkData's toast.
	 */
	public void setAddress(String ip){
		if(isOnresume){
			ipText.setText(ip);
			save();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * Element 0 of the stored list is the IP and element 1 the port; a port of 0 leaves the field
	 * untouched, and non-null StringResource values for this type override the loaded ones.
	 */
	void initData() {
		List<String> list = new LoginSaveTools(getActivity()).getIpPort(type);
		if (list != null) {
			String ip = list.get(0).trim();
			int port = Integer.parseInt(list.get(1).trim());
			ipText.setText(ip);
			if (port != 0) {
				portText.setText(port + "");
			}
//			此处根据处理过后的数据进行更新
			if (StringResource.noteIPChanged != null && type == 1) {
				ipText.setText(StringResource.noteIPChanged);
			}
			if (StringResource.notePortChanged != null && type == 1) {
				portText.setText(StringResource.notePortChanged);
			}
			if (StringResource.noteIPChanged_center != null && type == 2) {
				ipText.setText(StringResource.noteIPChanged_center);
			}
			if (StringResource.notePortChanged_center != null && type == 2) {
				portText.setText(StringResource.notePortChanged_center);
			}
		}
	}

	boolean checkData() {
		boolean ret = false;
		String ip = ipText.getText().toString().trim();
		String port = portText.getText().toString().trim();

		if (ip != null && !ip.equals("")) {
			if (port != null && !port.equals("")) {
				ret = true;
			} else
				Toast.makeText(getActivity(), "请输入端口", Toast.LENGTH_SHORT)
						.show();
		} else
			Toast.makeText(getActivity(), "请输入IP地址", Toast.LENGTH_SHORT).show();

		if (ret) {
			if (ip.trim().length() < 7 || ip.trim().length() > 15) {
				ret = false;
				Toast.makeText(getActivity(), "IP输入不合法", Toast.LENGTH_SHORT)
						.show();
			} else if (port.trim().length() < 3
					|| port.trim().length() > 5) {
				ret = false;
				Toast.makeText(getActivity(), "端口输入不合法", Toast.LENGTH_SHORT)
						.show();
			}
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageButton02:
			if (ipText != null)
				ipText.setText("");
			break;
		case R.id.ImageButton01:
			if (portText != null)
				portText.setText("");
			break;
		case R.id.login_menu_saveb:
	
			if (checkData()) {
				new LoginSaveTools(getActivity()).saveIpPort(type, ipText
						.getText().toString().trim(), Integer
						.parseInt(portText.getText().toString().trim()));
				Toast.makeText(getActivity(), "保存成功...", Toast.LENGTH_LONG)
						.show();
				// With type 1 the host is cast to LoginActivity, so in that mode the fragment must
				// be shown only there.
				if (type == 1) {
					LoginActivity mainActivity = (LoginActivity) getActivity();
					mainActivity.switchNextPage();
				}

			}
			break;
		}
	}
	
	/*保存当前的数据*/
	public void save(){
		// Unlike the save button, this stores without a toast and never changes page.
		if (checkData()) {
			new LoginSaveTools(getActivity()).saveIpPort(type, ipText
					.getText().toString().trim(), Integer
					.parseInt(portText.getText().toString().trim()));
		}
	}

}
