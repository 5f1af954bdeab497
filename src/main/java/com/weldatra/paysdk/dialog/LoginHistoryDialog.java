/*
 * Lists the accounts stored in the local login database, in the reverse of the order getAllData
 * returns them. Tapping a row writes that account and its stored password into the caller's two
 * input fields and closes the dialog. Each row's delete button removes the account from the list
 * and the database, and closes the dialog once none are left. The constructor inflates the layout
 * and loads the list; onCreate only installs the prepared view. The numbers list is shared by
 * loading, the adapter, row clicks and deletes, so its positions must match the rows.
 */
package com.weldatra.paysdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldatra.paysdk.bean.LoginModel;
import com.weldatra.paysdk.db.DBAdapter;
import com.weldatra.paysdk.db.UserInfo;
import com.weldatra.paysdk.utils.MCHInflaterUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginHistoryDialog extends Dialog implements AdapterView.OnItemClickListener{
    Context context;
    View view;
    /**
     * Account strings in display order; adapter positions and click positions index straight into
     * this list.
     */
    private List<String> numbers = new ArrayList<String>();
    private NumbersAdapter adapter;

    EditText userName;
	EditText pwd;
    /**
     * userName and passWord are the caller's input fields; onItemClick writes the chosen account
     * and its password into them.
     */
    public LoginHistoryDialog(Context context, int theme,EditText userName,EditText passWord) {
        super(context, theme);
        this.context = context;
        this.userName = userName;
        this.pwd = passWord;
        int id = MCHInflaterUtils.getIdByName(context, "layout","dialog_login_history");
        view = LayoutInflater.from(context).inflate(id, null);
        initView();
        initData();
    }
    private int idName(String name){
        return MCHInflaterUtils.getIdByName(context,"id", name);
    }
    private void initData() {
    }

    private void initView() {
		DBAdapter dba = new DBAdapter(context);
		dba.open();
		UserInfo[] allData;
		try {
			allData = dba.getAllData();
			for (UserInfo item:allData) {
				numbers.add(item.account);
			}
			// With no saved accounts it closes the database and returns early, so the list,
			// adapter and click listener are never set up.
			if (numbers.size() <= 0) {
				dba.close();
				return;
			}
			//反序
			List<String> out=new ArrayList<String>();
			// Builds the reversed copy by reading from the end: for [a, b, c], i=0 takes index 2
			// (c), then b, then a, giving [c, b, a].
			for (int i=0;i < numbers.size();i++){
				out.add(i, numbers.get(numbers.size()-1-i));
			}
			numbers=out;
		} catch (Exception e) {
			// If loading throws, numbers keeps whatever was added, not reversed, and setup
			// continues with that partial list.
			e.printStackTrace();
		}
		dba.close();
        ListView list = (ListView)view.findViewById(idName("lv_recode"));
		LinearLayout ll_login = (LinearLayout)view.findViewById(idName("ll_login"));
		// The drawable is resolved through LoginModel.context rather than this dialog's context.
		int id = MCHInflaterUtils.getIdByName(LoginModel.context,"drawable","mc_login_reg_phone_num");
		ll_login.setBackgroundResource(id);
        list.setVerticalScrollBarEnabled(false);
        list.setDividerHeight(3);
        list.setOnItemClickListener(this);
        adapter = new NumbersAdapter();
        list.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }
    public class NumberViewHolder{
        public TextView tvNumber;
        public ImageButton ibDelete;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The adapter reads the same numbers list, so the clicked position gives the account shown
		// in that row.
		userName.setText(numbers.get(position));
		DBAdapter dba = new DBAdapter(context);
		dba.open();
		String passWord =null;
		try {
			// If the lookup throws, passWord stays null; setText(null) on a TextView shows empty
			// text.
			passWord = dba.getOneData(numbers.get(position)).password;
		} catch (Exception e1) {
		}
		dba.close();
		pwd.setText(passWord);
        cancel();
	}

    /**
     * Adapts numbers to the rows; an item's id is its position.
     */
    private class NumbersAdapter extends BaseAdapter {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            NumberViewHolder holder;
            StringBuffer buffer = new StringBuffer("");
            if (convertView == null) {
                holder = new NumberViewHolder();
                convertView = LayoutInflater.from(context).inflate(MCHInflaterUtils.getIdByName(context,"layout","item_spinner_numbers"), null);
                holder.tvNumber = (TextView) convertView.findViewById(MCHInflaterUtils.getIdByName(context,"id", "tv_number"));
                holder.ibDelete = (ImageButton) convertView.findViewById(MCHInflaterUtils.getIdByName(context,"id", "ib_delete"));
                convertView.setTag(holder);
            } else {
                holder = (NumberViewHolder) convertView.getTag();
            }
            holder.tvNumber.setText(numbers.get(position));

			// Captures this row's account text at bind time; the delete listener uses it as the
			// database key.
			final StringBuffer out=buffer.append(holder.tvNumber.getText().toString().trim());
            // The position travels in the button's tag; onClick reads it back to remove the right
            // list entry.
            holder.ibDelete.setTag(position);
            holder.ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					int pos = (Integer)v.getTag();
					//从列表中删除
					numbers.remove(pos);
					// Refreshes the rows after removal so the remaining positions line up with
					// numbers again.
					adapter.notifyDataSetChanged();
					DBAdapter dba = new DBAdapter(context);
					dba.open();
					dba.deleteByAccount(out.toString());
					dba.close();
					// Closes the dialog once the last account is deleted.
					if (numbers.size()==0){
						LoginHistoryDialog.this.cancel();
					}
				}
            });
            return convertView;
        }
    }

}
