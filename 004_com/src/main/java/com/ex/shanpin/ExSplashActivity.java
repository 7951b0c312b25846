/*
 * Shows a one-time consent dialog for the user agreement and privacy policy before opening
 * MainActivity, keyed on the boolean "isFirstStart" in the private "base" preferences. Agreeing
 * stores false and relaunches this activity, so its next onSplashStop call takes the branch to
 * MainActivity. Refusing ends the process.
 */
package com.ex.shanpin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.qk.jw.LaunchActivity;
import com.qk.jw.MainActivity;

public class ExSplashActivity extends LaunchActivity {
  @Override public int getBackgroundColor() {
    return Color.WHITE;
  }

  final int REQUEST_CODE = 1;

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Results for any other request code produce no toast.
    if (requestCode == REQUEST_CODE) {
      for (int i = 0; i < permissions.length; i++) {
        // A permission with no matching grant entry counts as denied, so a shorter grantResults
        // array shows a failure toast instead of throwing.
        if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
          Toast.makeText(this, "权限开启成功", Toast.LENGTH_LONG).show();
        } else {
          Toast.makeText(this, "权限开启失败", Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  @Override public void onSplashStop() {
    Boolean isFirstStart = false;

    final SharedPreferences isFirstStartPer = getSharedPreferences("base", MODE_PRIVATE);
    // The default of true means a missing key, as after a fresh install or cleared data, shows the
    // dialog.
    isFirstStart = isFirstStartPer.getBoolean("isFirstStart", true);
    if(isFirstStart) {
      Log.w("TAG", "弹出隐私");
      TextView textView = new TextView(this);
      textView.setText(Html.fromHtml(
        "<p>个人信息保护指引</p>" +
          "<p>本个人信息保护指引将通过<a href=\"https://policy.example/sdk/user_policy.html\">《用户协议》</a>和<a href=\"https://policy.example/sdk/user_privacy.html\">《隐私政策》</a>帮助你了解我们如何收集、处理个人信息。</p>" +
          "<p>1、我们可能会申请系统设备权限手机国际移动设备识别码，以及收集其他设备信息如网络设备硬件地址、日志信息、用于识别设备、进行信息推送和安全风控，并申请存储权限，用户下载及缓存相关文件。</p>" +
          "<p>2、上述权限以及摄像头、麦克风、相册(存储)、日历等权限均不会默认或强制开启收集信息。你有权拒绝开启，拒绝授权不会影响App提供基本功能服务。</p>"
      ));
      // Without this movement method the policy links render but do not respond to taps.
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setTitle("隐私协议");
      dialog.setView(textView);
      // Back and outside touches cannot dismiss the dialog, so one of the two buttons must be
      // chosen.
      dialog.setCancelable(false);
      dialog.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          dialogInterface.dismiss();
          android.os.Process.killProcess(android.os.Process.myPid());
        }
      });
      dialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) {
          SharedPreferences.Editor isFirstStartPerEd = isFirstStartPer.edit();
          isFirstStartPerEd.putBoolean("isFirstStart", false);
          // commit writes synchronously, so the relaunched instance reads false.
          isFirstStartPerEd.commit();
          Intent restartIntent = new Intent(ExSplashActivity.this, ExSplashActivity.class);
          startActivity(restartIntent);
          ExSplashActivity.this.finish();
        }
      });
      dialog.show();

    } else {
      Log.w("TAG", "已同意隐私协议");
      Intent intent = new Intent(ExSplashActivity.this, MainActivity.class);
      startActivity(intent);
      // Finishing removes the splash from the back stack, so Back from MainActivity does not
      // return here.
      finish();
    }
  }
}
