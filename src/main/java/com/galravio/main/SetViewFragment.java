/*
 * Lets the user edit and save a server IP and port for one of two screens, chosen by type, and
 * switch between two fixed servers with a radio group. onCreateView binds the views and fills them
 * through initData from LoginSaveTools and from the unsaved edits kept in StringResource. It then
 * checks the radio button that matches the loaded IP. A radio change and the save button both pass
 * through checkData before LoginSaveTools.saveIpPort stores the pair, and a radio change also
 * hands the new IP to the AddressInterfas callback.
 */
package com.galravio.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.galravio.tool.LoginSaveTools;
import com.galravio.weidong.R;
import com.mc.tools.AddressInterfas;
import com.mc.tools.StringResource;

import java.util.List;

/**
 * 通过radio切换服务器ip.
 */
@SuppressLint("ValidFragment")
class SetViewFragment extends Fragment implements View.OnClickListener {
	RadioGroup server_group;
	/*主服务器*/
	RadioButton server_one;
	/*备用服务器*/
	RadioButton server_two;
	/**
	 * Holds the IP of the last radio choice and is set just before it goes to addressInterfas.
	 */
	public String IP;
	/**
	 * Edited IPs are compared with this value, and nothing in this class changes it, so any IP
	 * text other than "0" is written to StringResource.
	 */
	private String noteIP = "0";
	private String notePort = "0";
	/**
	 * Selects which saved pair LoginSaveTools reads and writes and which StringResource fields
	 * receive edits; 1 uses the main fields and 2 the _center ones.
	 */
	private int type;									// 1为主菜单，2为中心图片菜单

	EditText ipText;
	EditText portText;
	boolean isShowText;
	/**
	 * Must be set through callBack before onCreateView when the stored IP can match a fixed
	 * server, because checking that radio button during view creation already calls result on it.
	 */
	private AddressInterfas addressInterfas;
	
	
	public void callBack(AddressInterfas addressInterfas){
		this.addressInterfas = addressInterfas;
	}
	/**
	 * 
	 * @param type
	 *            1为主界面，2为中心界面
	 * @param isShowText
	 */
	public SetViewFragment(int type, boolean isShowText) {
		this.type = type;
		this.isShowText = isShowText;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_menu, null);
		Button ok_b = (Button) view.findViewById(R.id.login_menu_saveb);
		
		/*控制主服务器的选择*/
		server_group = (RadioGroup)view.findViewById(R.id.server_gruop);
		server_one = (RadioButton)view.findViewById(R.id.server_one);
		server_two = (RadioButton)view.findViewById(R.id.server_two);
		
		// The extra text stays as the layout defines it unless the caller passed true.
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
		
		
		/**
		 * 控制两个服务器的选择
		 */
		server_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each branch writes the fixed port and IP into the fields, sends the trimmed IP
				// to the callback and saves it; once the watchers below are attached, these
				// setText calls also copy both values into StringResource.
				if(checkedId == R.id.server_one){
					portText.setText("4504");
					ipText.setText("203.0.113.17");
					/*运用接口传递过去*/
					IP = ipText.getText().toString().trim();
					addressInterfas.result(IP);
					// save runs checkData first, so an accepted choice is stored by LoginSaveTools
					// at once and confirmed by a toast.
					save();
				}else if(checkedId == R.id.server_two){
					portText.setText("4504");
					ipText.setText("203.0.113.187");
					IP = ipText.getText().toString().trim();
					addressInterfas.result(IP);
					save();
				}
			}
		});
		
		// Must run after both EditTexts are bound and before the radio check below, which reads
		// the IP it loads.
		initData();

		/*对再次开始maenu的时候进行判断并勾选*/
		String ip = ipText.getText().toString();
		// Checking a button here fires the listener registered above, so a stored IP that matches
		// a fixed server is sent to addressInterfas and saved again as soon as the view is built.
		// The text watchers are not attached yet, so this does not touch StringResource.
		if(ip.equals("203.0.113.17")){
			server_one.setChecked(true);
		}else if("203.0.113.187".equals(ipText.getText().toString())){
			server_two.setChecked(true);
		}
		// The watchers are attached after initData and the radio check, so filling the fields from
		// storage is not recorded as an edit.
		ipText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String ip = ipText.getText().toString().trim();
				// Any value other than "0" goes into the static field for this type, and initData
				// prefers that field over the saved value. An unsaved edit therefore survives the
				// view being rebuilt.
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
				// The clear button is hidden while the field holds only whitespace.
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
				// Follows the same rule as the IP watcher, using the port fields of
				// StringResource.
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

		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Element 0 of the stored list is the IP and element 1 the port, parsed as an int; a null list
	 * leaves the fields as inflated, and a port of 0 leaves the port field unchanged. Any non-null
	 * StringResource edit for this type then replaces the loaded value. For example, a saved 4504
	 * with notePortChanged "4505" and type 1 shows 4505.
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
		// ImageButton02 clears the IP and ImageButton01 the port; the empty text then hides the
		// matching clear button through afterTextChanged.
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
				// With type 1 the host activity is cast to LoginActivity, so this fragment must
				// only be shown there in that mode.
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
		// Uses the same validation and storage as the save button but never moves to the next
		// page; radio changes call it.
		if (checkData()) {
			new LoginSaveTools(getActivity()).saveIpPort(type, ipText
					.getText().toString().trim(), Integer
					.parseInt(portText.getText().toString().trim()));
			Toast.makeText(getActivity(), "保存成功...", Toast.LENGTH_LONG)
					.show();
			

		}
	}

}
