/*
 * Shows a consent screen whose text links the user agreement and privacy policy, then routes the
 * user by button and by a stored flag. onCreate sets the layout and title, builds the linked text,
 * and wires two buttons: cancel opens UserExitActivity for request code 1, and confirm opens
 * UserGrantActivity. onActivityResult ends the whole process when that exit screen returns result
 * 1. onResume checks the "bl_isGrant" preference each time the screen returns to the front, hands
 * control to the subclass through OnGrantDone once it is true, and closes this screen.
 */
package com.quanovo.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanovo.androidutils.R;

public abstract class UserProtoActivity extends Activity {

    /**
     * Hook run from onResume once the grant flag reads true, just before this activity finishes;
     * subclasses decide what follows consent.
     */
    abstract public void OnGrantDone();

    /**
     * The offsets below are character indices into the literal with an exclusive end: 29–38 and
     * 119–128 cover the two occurrences of the user-agreement title including its book-title
     * brackets, and 39–48 and 129–138 cover the two privacy-policy titles. Any edit to the text
     * shifts these indices, and an index past the string's length makes setSpan throw.
     */
    public void SetSecurityProto() {
        TextView tv = (TextView) findViewById(R.id.text_content);
        SpannableString spanString = new SpannableString(
                "在您使用我们（青柠果）的服务前，请您务必审慎阅读、充分理解《青柠果用户协议》和《青柠果隐私政策》的各条款。同时，您应特别注意前述协议中免除或者限制我们责任的条款、对您权利进行限制的、约定争议解决方式和司法管辖的条款。如您已经详细阅读并同意《青柠果用户协议》和《青柠果隐私政策》，请点击“同意”开始使用我们的服务。");
        UnderlineSpan underlineSpan = new UnderlineSpan();//设置下划线
        URLSpan urlSpan = new URLSpan("http://api.platform.example/sdk-center/protocol/user-protocol.txt");//设置超链接
        spanString.setSpan(underlineSpan, 29, 38, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//实现下划线显示
        spanString.setSpan(urlSpan, 29, 38, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//实现超链接文字点击，这句必须加否则点击无效
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), 29, 38, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色

        // Each range gets fresh span objects because setting a span instance that is already
        // attached moves it instead of adding a copy, which would leave only the last range
        // styled.
        underlineSpan = new UnderlineSpan();//设置下划线
        urlSpan = new URLSpan("http://api.platform.example/sdk-center/protocol/user-protocol.txt");//设置超链接
        spanString.setSpan(underlineSpan, 119, 128, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//实现下划线显示
        spanString.setSpan(urlSpan, 119, 128, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//实现超链接文字点击，这句必须加否则点击无效
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), 119, 128, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色

        underlineSpan = new UnderlineSpan();//设置下划线
        urlSpan = new URLSpan("http://api.platform.example/sdk-center/privacyDisclosure.html");//设置超链接
        spanString.setSpan(underlineSpan, 39, 48, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//实现下划线显示
        spanString.setSpan(urlSpan, 39, 48, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//实现超链接文字点击，这句必须加否则点击无效
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), 39, 48, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色

        underlineSpan = new UnderlineSpan();//设置下划线
        urlSpan = new URLSpan("http://api.platform.example/sdk-center/privacyDisclosure.html");//设置超链接
        spanString.setSpan(underlineSpan, 129, 138, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//实现下划线显示
        spanString.setSpan(urlSpan, 129, 138, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//实现超链接文字点击，这句必须加否则点击无效
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), 129, 138, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置指定位置文字的颜色
        tv.setText(spanString);
        // Without LinkMovementMethod the TextView draws the URLSpans but does not pass taps to
        // them, so the links would not open.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the cancel button uses, so only that screen returning result
        // code 1 terminates the app; any other result leaves this screen showing.
        if (requestCode == 1 && resultCode == 1) {
            this.finish();
            // After finish the process is killed outright, so nothing else in it keeps running.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_proto);
        TextView tvTitle = (TextView) findViewById(R.id.text_title);
        tvTitle.setText("隐私保护提示");
        SetSecurityProto();
        Button btn_cancel = (Button) this.findViewById(R.id.button_cancel);
        Button btn_confirm = (Button) this.findViewById(R.id.button_confirm);
        // Cancel closes nothing itself; the decision comes back through onActivityResult.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startupIntent = new Intent(UserProtoActivity.this, UserExitActivity.class);
                startActivityForResult(startupIntent, 1);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm starts the grant screen without waiting for a result; this activity
                // stays underneath, and the flag is checked again in onResume when it returns to
                // the front.
                Intent startupIntent = new Intent(UserProtoActivity.this, UserGrantActivity.class);
                UserProtoActivity.this.startActivity(startupIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read on every resume instead of once in onCreate, so a value written while
        // another activity was in front takes effect as soon as this one returns; a missing key
        // counts as false.
        SharedPreferences shared = this.getSharedPreferences("blue_whale_grant", Context.MODE_PRIVATE);
        boolean bl_grant = shared.getBoolean("bl_isGrant", false);
        if (bl_grant) {
            // OnGrantDone runs before finish, so the subclass can start its next screen while this
            // activity is still alive.
            this.OnGrantDone();
            this.finish();
        }
    }
}
