package com.weldatra.paysdk.bean.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Read {
    public static void read(Context context, String str) {
        final Uri uri = Uri.parse("http://www.gamecenter.example/index.php?s=/Home/Index/rule.html");
        final Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }
}
