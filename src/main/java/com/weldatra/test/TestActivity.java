/*
 * Settings screen that shows the values currently held by MCHConstant (server address, sign key,
 * promote and game fields) in editable fields. Pressing the set button writes them back and closes
 * the screen. The address field can be filled from a drop-down list built from autoStr, and
 * choosing certain positions also fills the other fields with preset values. initView runs in both
 * onCreate and onResume, so the fields are reloaded from MCHConstant whenever the screen returns
 * to the foreground.
 */
package com.weldatra.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldatra.paysdk.config.MCHConstant;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private final String TAG = "MainActivity";
	private EditText etNumber;
	private List<String> numbers;
	private NumbersAdapter adapter;
	private PopupWindow popupWindow;
	static final String sdkUrlMain = "http://a2.sdk.example/sdk.php";// 主服务器地址 sdk正服地址
	static final String hkPhp = "hk.php";
	static final String hPhp = "h.php";
	static final String hphpEntry = "hphp";
	static final String hEntry = "h";
	static final String h0SdkPhp = "h0/sdk.php";
	static final String hdkPhp = "hdk.php";
	static final String umaoSdkPhp = "umao/sdk.php";
	static final String kPhp = "k.php";
	static final String wsySdkPhp = "wSY/sdk.php";
	static final String phpSuffix = ".php";
	
	static final String wanSdkPhp = "wan/sdk.php";
	static final String emptyEntry = "";
	static final String sdkPhp = "sdk.php";

	/**
	 * Entries repeat and the last is empty; positions 0, 1, 4, 5 and 6 of the list opened from it
	 * carry preset field values in onItemClick.
	 */
	private static final String[] autoStr = { sdkUrlMain, hkPhp, hPhp,
			hphpEntry, hEntry, hPhp,
			sdkUrlMain, h0SdkPhp, hdkPhp, umaoSdkPhp, kPhp,
			wsySdkPhp, phpSuffix, kPhp, umaoSdkPhp, wsySdkPhp,
			wsySdkPhp,
			wanSdkPhp,
			emptyEntry };

	EditText promoteAccount;
	EditText primoteId, gameId, gameName, gameAppid;
	AutoCompleteTextView actv;
	EditText paysdk_signkey;
	Context context;
	Button btn_set;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MCHInflaterUtils.getIdByName(getApplicationContext(),
				"layout", "activity_test"));
		initView();
		context = this;
	}

	private int getId(String name) {
		return MCHInflaterUtils.getIdByName(getApplicationContext(), "id", name);
	}

	private void initView() {
		etNumber = (EditText) findViewById(getId("et_number"));

		findViewById(getId("ib_down_arrow")).setOnClickListener(this);
		// The same entries serve as suggestions for the auto-complete field.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, autoStr);
		btn_set = (Button) findViewById(getId("btn_set"));
		btn_set.setOnClickListener(this);
		primoteId = (EditText) findViewById(getId("edt_promoteId"));
		primoteId.setText(MCHConstant.getInstance().getPromoteId());
		promoteAccount = (EditText) findViewById(getId("edt_promoteAccount"));
		promoteAccount.setText(MCHConstant.getInstance().getPromoteAccount());

		gameId = (EditText) findViewById(getId("edt_gameId"));
		gameId.setText(MCHConstant.getInstance().getGameId());

		gameName = (EditText) findViewById(getId("edt_gameName"));
		gameName.setText(MCHConstant.getInstance().getGameName());

		gameAppid = (EditText) findViewById(getId("edt_gameAppId"));
		gameAppid.setText(MCHConstant.getInstance().getGameAppid());

		paysdk_signkey = (EditText) findViewById(getId("edt_paysdk_signkey"));
		paysdk_signkey.setText(MCHConstant.getInstance().getMCHKEY());

		
		try {
			actv = (AutoCompleteTextView) findViewById(getId("act_paysdk_ipaddress"));
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("1");
		}
		
		// When the layout lacks act_paysdk_ipaddress, actv stays null and the resulting exception
		// is swallowed, so the rest of initView still runs.
		try {
			actv.setAdapter(arrayAdapter);
		} catch (Exception e) {

		}

		// The address field shows MCHConstant's stored address, replacing any preset chosen
		// earlier when onResume reruns this method.
		etNumber.setText(MCHConstant.getInstance().getIpAddress());

	}

	/**
	 * 快捷设置文本框的内容
	 * 
	 * @param promoteIdText
	 *            primoteId
	 * @param promoteAccountText
	 *            promoteAccount
	 * @param gameIdText
	 *            gameId
	 * @param gameNameText
	 *            gameName
	 * @param gameAppidText
	 *            gameAppid
	 * @param signKeyText
	 *            paysdk_signkey
	 */
	private void setText(String promoteIdText, String promoteAccountText, String gameIdText, String gameNameText,
			String gameAppidText, String signKeyText) {
		primoteId.setText(promoteIdText);
		promoteAccount.setText(promoteAccountText);
		gameId.setText(gameIdText);
		gameName.setText(gameNameText);
		gameAppid.setText(gameAppidText);
		paysdk_signkey.setText(signKeyText);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getId("btn_set")) {
			// 获取ip,截取http://开头
			String path = etNumber.getText().toString().trim();
			int start = path.indexOf("http://");
			String returnPathr = path.substring(start < 0 ? 0 : start);
			MCHConstant.getInstance().setIpAddress(returnPathr);
			MCHConstant.getInstance().setMCHKEY(
					paysdk_signkey.getText().toString().trim());

			// Called after the new address and key are stored and before the promote and game
			// fields are.
			MCHConstant.getInstance().initSDKChannelUrl();
			// 推广位账号
			MCHConstant.getInstance().setPromoteId(
					primoteId.getText().toString().trim());
			MCHConstant.getInstance().setPromoteAccount(
					promoteAccount.getText().toString().trim());
			// 游戏appid
			MCHConstant.getInstance().setGameAppid(
					gameAppid.getText().toString().trim());
			MCHConstant.getInstance().setGameId(gameId.getText().toString().trim());
			MCHConstant.getInstance().setGameName(
					gameName.getText().toString().trim());
			ToastUtil.show(getApplicationContext(), "点击了设定按钮");
			finish();
		} else if (v.getId() == getId("ib_down_arrow")) {
			showSelectNumberDialog();
		}
	}

	/**
	 * A fresh copy of autoStr, so deleting rows in the drop-down leaves the array untouched.
	 */
	private List<String> getNumbers() {
		List<String> list = new ArrayList<String>();
		for (String s : autoStr) {
			list.add(s);
		}
		return list;
	}

	private void showSelectNumberDialog() {
		numbers = getNumbers();
		ListView listView = new ListView(this);
		listView.setBackgroundResource(MCHInflaterUtils.getIdByName(
				getApplicationContext(), "drawable",
				"icon_spinner_listview_background"));
		listView.setVerticalScrollBarEnabled(false);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		adapter = new NumbersAdapter();
		listView.setAdapter(adapter);
		// The popup is 4 pixels narrower than the address field and 200 pixels tall, drawn 2
		// pixels right of and 5 pixels up from the field's bottom-left corner.
		int width = etNumber.getWidth() - 4;
		int height = 200;
		popupWindow = new PopupWindow(listView, width, height);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches and back presses can dismiss the
		// popup on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(etNumber, 2, -5);// 设置菜单显示的位置
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the list currently shown, which is autoStr less any rows deleted since
		// the popup opened.
		String number = numbers.get(position);
		etNumber.setText(number);
		// Other positions change only the address field.
		switch (position) {
		case 0:
			setText("0", "自然注册", "74", "测试游戏", "YOUR_GAME_APPID_1",
					"YOUR_SIGN_KEY");
			break;
		case 1:
			setText("0", "自然注册", "50", "测试游戏", "YOUR_GAME_APPID_2",
					"YOUR_SIGN_KEY");
			break;
		case 4:
			setText("0", "自然注册", "93", "微信支付控件", "YOUR_GAME_APPID_3",
					"YOUR_SIGN_KEY");
			break;
		case 5:
			setText("0", "自然注册", "2", "测试游戏1", "YOUR_GAME_APPID_4",
					"bzoaouyd~xi1)3/567320");
			break;
		case 6:
			setText("0", "自然注册", "96", "示例手游", "YOUR_GAME_APPID_5",
					"YOUR_SIGN_KEY");
			break;
		default:
			break;
		}
		popupWindow.dismiss();

	}

	class NumbersAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return numbers.size();
		}

		@Override
		public Object getItem(int position) {
			return numbers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new view and holder are made only when convertView is null;
			// otherwise the holder stored in its tag is reused.
			NumberViewHolder holder = null;
			if (convertView == null) {
				holder = new NumberViewHolder();
				convertView = LayoutInflater.from(TestActivity.this).inflate(
						MCHInflaterUtils.getIdByName(
								TestActivity.this.getApplicationContext(),
								"layout", "item_spinner_numbers"), null);
				holder.tvNumber = (TextView) convertView
						.findViewById(getId("tv_number"));
				holder.ibDelete = (ImageButton) convertView
						.findViewById(getId("ib_delete"));
				convertView.setTag(holder);
			} else {
				holder = (NumberViewHolder) convertView.getTag();
			}
			holder.tvNumber.setText(numbers.get(position));
			// The position is stored on the button at each bind, so a recycled row deletes the
			// entry it now shows, not the one it was made for.
			holder.ibDelete.setTag(position);
			holder.ibDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// remove(int) deletes by index because position is an int, not the string
					// itself. For example, deleting row 2 shifts row 3 into slot 2, and the rebind
					// from notifyDataSetChanged refreshes every tag.
					numbers.remove(position);
					adapter.notifyDataSetChanged();
					// Closing on an empty list leaves no blank popup on screen.
					if (numbers.size() == 0)
						popupWindow.dismiss();
				}
			});
			return convertView;
		}

	}

	public class NumberViewHolder {
		public TextView tvNumber;
		public ImageButton ibDelete;
	}

	@Override
	protected void onResume() {
		// Also re-registers the listeners and replaces the auto-complete adapter each time.
		initView();
		super.onResume();
	}

}
