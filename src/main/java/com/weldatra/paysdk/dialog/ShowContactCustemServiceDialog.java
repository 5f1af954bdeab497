/*
 * A contact dialog with a close button and a button that opens a chat through an ACTION_VIEW
 * intent on a custom URI scheme. If no app handles the scheme, a toast is shown instead. The
 * constructor inflates the layout; onCreate installs it and wires both buttons.
 */
package com.weldatra.paysdk.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.ToastUtil;

public class ShowContactCustemServiceDialog extends Dialog {
    Context context;
    View view;

    public ShowContactCustemServiceDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        int id = MCHInflaterUtils.getIdByName(context,"layout","dialog_contact_custem_service");
        view = LayoutInflater.from(context).inflate(id, null);
    }

    private int idName(String name){
        return MCHInflaterUtils.getIdByName(context,"id", name);
    }
    private void initView() {
        Button iv_close=(Button) view.findViewById(idName("iv_close"));
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowContactCustemServiceDialog.this.cancel();
            }
        });
        Button btConnectService = (Button) view.findViewById(idName("bt_connect_service"));
		btConnectService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The URI uses a chat app's custom scheme with a fixed account number, so it only
				// resolves if an app registered for that scheme is installed.
				Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
				try {
					context.startActivity(i);
				} catch (ActivityNotFoundException e) {
					// startActivity throws ActivityNotFoundException when nothing handles the
					// intent; catching it turns the failure into a toast.
					ToastUtil.show(context, "未安装QQ");
				}
 			}
		});
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // The buttons are looked up on view, so wiring happens after the content view is set.
        initView();
    }
}
