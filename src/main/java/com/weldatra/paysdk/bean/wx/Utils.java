package com.weldatra.paysdk.bean.wx;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;

import com.weldatra.paysdk.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
    // 安装apk放在应用自己的目录下, 别的应用改不了它
    static File apk(Context context) {
        return new File(context.getFilesDir(), "pay20161026.apk");
    }
    // 判断是否安装了某个应用
    public static boolean checkBrowser(String browser, Context context) {
        if (browser != null && !browser.equals("")) {
            boolean flag = false;
            try {
                context.getPackageManager()
                        .getApplicationInfo(browser,
                                PackageManager.GET_UNINSTALLED_PACKAGES);
                flag = true;
            } catch (PackageManager.NameNotFoundException e) {
            }

            return flag;
        } else {
            return false;
        }
    }


    /**
     * 把安装包从assets里面拷贝到应用自己的目录
     *
     * @param context
     * @param newName
     *            assets中的文件名
     */
    public static boolean copyApkFromAssets(Context context, String newName) {

        boolean copyIsFinish = false;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            AssetManager am = context.getAssets();// assets目录的管理者
            is = am.open(newName);
            File file = apk(context);
            // 创建文件
            file.createNewFile();
            file.setReadable(true, false);// 安装器要能读到它
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int temp = 0;
            while ((temp = is.read(buffer)) > 0) {
                fos.write(buffer, 0, temp);
            }
            fos.close();
            is.close();
            copyIsFinish = true;
        } catch (FileNotFoundException e) {
            ToastUtil.show(context, "assets路径下少文件");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copyIsFinish;


    }

    /**
     * 删除文件夹及其子文件
     *
     * @param file
     */
    public static void deleteFile(File file) {
        if (!file.exists())
            return;
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            for (int temp = 0; temp < childFile.length; temp++) {
                deleteFile(childFile[temp]);
            }
        }
        file.delete();// 删除空文件夹
    }

    /**
     * 删除安装包
     */
    public static void deletePay(Context context) {
        File fileDelete = apk(context);
        deleteFile(fileDelete);
    }

    /**
     * 功能：打开安装包的安装界面
     *
     * @param context
     */
    public static void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri = Uri.parse("file://" + apk(context));
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }


}
