/*
 * Shows a draggable floating ball over the host activity as an application-level window,
 * configured from a builder. Touches on the ball go to down, move and up handlers that change the
 * window's layout params. On release the ball snaps to the nearest side; a tap opens a menu
 * dialog, and a drop on the hide target near the bottom centre asks to hide the ball. Work from
 * other threads goes through a main-looper handler keyed by message codes, and handleMessage drops
 * every message once the activity is gone. An idle countdown fades the ball and tucks it partly
 * off the edge. Hiding the ball starts an accelerometer listener, so a shake shows it again, and
 * activity lifecycle callbacks re-show, hide or destroy it.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.dialogs.MenuDialog;
import cn.tellevel.qysdk.widgets.badgeview.Badge;
import cn.tellevel.qysdk.widgets.badgeview.QBadgeView;
import cn.tellevel.qysdk.widgets.floatview.FloatHintDialog;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each instance owns one floating window tied to one activity. The constructor inflates views and
 * calls addContentView on that activity, so it has to run on the activity's UI thread.
 */
public class LwFloatMenu {
	 private Activity mActivity;
	 /**
	  * Set by showMenu: true when the ball's x lies in the left half of the screen.
	  */
	 public boolean menuLeft = true;
	 /**
	  * 1 (SHOW_LEFT) or 2 (SHOW_RIGHT). It is updated on release and in showMenu, and it picks the
	  * tuck direction, the right-edge x and which message bubble is used.
	  */
	 private int defPositionShow = 1;
	 /**
	  * In dp. initFloatWindow converts it to pixels for the window's starting y.
	  */
	 private int defOffsetY = 70;
	 /**
	  * Window alpha applied halfway through the idle countdown and in continueHide. A value of 1
	  * turns the fade off.
	  */
	 private float viewAlpha = 1;
	 private WindowManager.LayoutParams wmParams;
	 /**
	  * screenWidth and screenHeight feed the hide-zone test and the y clamp. mScreenWidth is used
	  * for snapping. updateScreenDimensions refreshes all three.
	  */
	 private int screenWidth = 0;
	 private int screenHeight = 0;
	 private int mScreenWidth;
	 private View logoLay;
	 private ImageView floatlogo;
	 private WindowManager wManager;
	 private View HideFloatView;
	 private TextView hideFloatTipsTextView;
	 private ImageView mHintTipsCloseView;
	 private FloatHintDialog mFloatHintDialog;
	 /**
	  * Raw down position of the current gesture. Release within 10px of it on both axes counts as
	  * a tap.
	  */
	 private int oldX = 0;
	 private int oldY = 0;

	 /**
	  * True while the menu dialog is open. It freezes dragging and the idle tuck.
	  */
	 private boolean showMenu = false;
	 private boolean showMsg = false;
	 private boolean isDestroy = false;
	 /**
	  * Starts true because the window is only added by showFloat or showFloatMsg.
	  */
	 private boolean isHide = true;
	 /**
	  * Counts move events so that only every third one pushes a new window position.
	  */
	 private int updataViewTime = 0;
	 private CountDownTimer logoCountDownTimer;
	 private CountDownTimer msgCountDownTimer;
	 private MenuDialog menuDialog;
	 private LinearLayout yqyx_float_msgview_left,yqyx_float_msgview_right;
	 private TextView yqyx_float_msg_left,yqyx_float_msg_right;
	 /**
	  * Idle seconds before the ball is tucked against the edge.
	  */
	 private int millisInFuture = 6;
	 /**
	  * True from touch down until a drag is released. The idle timer treats it as "busy" and
	  * resets instead of fading or tucking.
	  */
	 private boolean ismove = false;
	 /***
	  * 图片是否旋转
	  */
	 private boolean rotateLogo = false;

	 /**
	  * Keeps rotateLogo from restarting the animation on every move event of the same drag.
	  */
	 private boolean hasAnimation = false;
	 /***
	  * 图片中心是否跟随按下点
	  */
	 private boolean centerInLogo = true;
	 private RotateAnimation rotateAnimation;
	 public final static int SHOW_LEFT = 1;
	 public final static int SHOW_RIGHT = 2;
	 private Badge badge;
	 private boolean isBadgeShow = false;

	 private LwFloatMenuBuilder lwFloatMenuBuilder;

	 /**
	  * Codes for mHandler. Each one is routed to a method in handleMessage.
	  */
	 private static final int MSG_UPDATE_VIEW = 1;
	 private static final int MSG_SHOW_FLOAT = 2;
	 private static final int MSG_HIDE_FLOAT = 3;
	 private static final int MSG_SHOW_FLOAT_MSG = 4;
	 private static final int MSG_HIDE_FLOAT_MSG = 5;
	 private static final int MSG_LOAD_BITMAP = 6;
	 private static final int MSG_SHOW_DEFAULT_LOGO = 7;
	 private static final int MSG_SHOW_MSG_DIALOG = 8;
	 private static final int MSG_CONTINUE_HIDE = 9;
	 private  Handler mHandler;
	 /**
	  * The only bitmap destroyFloat recycles, so resource-based drawables are never recycled here.
	  */
	 private Bitmap loadedBitmap;


	 /**
	  * Set by callShowFloatMsg. tipsUrl is consumed by the next tap, which opens the menu with it
	  * and then clears all three.
	  */
	 private String tipsLogo ;
	 private String tipsUrl ;
	 private String tipsTitle ;

	 // 使用WeakReference防止内存泄漏
	 private static class SafeHandler extends Handler {
		 /**
		  * Holds the menu weakly, so queued messages do not keep it alive. Messages that arrive
		  * after it is collected are dropped.
		  */
		 private final WeakReference<LwFloatMenu> floatMenuRef;

		 public SafeHandler(LwFloatMenu floatMenu) {
			 // Bound to the main looper, so download and sensor code can post UI work from any
			 // thread.
			 super(Looper.getMainLooper());
			 this.floatMenuRef = new WeakReference<>(floatMenu);
		 }

		 @Override
		 public void handleMessage(Message msg) {
			 LwFloatMenu floatMenu = floatMenuRef.get();
			 if (floatMenu != null) {
				 floatMenu.handleMessage(msg);
			 }
		 }
	 }


	 /**
	  * The order here matters. logoScrollX must be ready before any timer tucks the ball, mHandler
	  * must exist before createView starts a download that posts to it, and initFloatWindow
	  * creates wManager and wmParams used by every touch and show path.
	  */
	 public LwFloatMenu(LwFloatMenuBuilder builder){
		this.lwFloatMenuBuilder=builder;
		this.mActivity=lwFloatMenuBuilder.getmActivity();
		this.defPositionShow=lwFloatMenuBuilder.getDefPositionShow();
		this.defOffsetY=lwFloatMenuBuilder.getDefOffsetY();
		this.viewAlpha=lwFloatMenuBuilder.getViewAlpha();
		this.rotateLogo=lwFloatMenuBuilder.isRotateLogo();
		this.centerInLogo =lwFloatMenuBuilder.isCenterInLogo();
		this.millisInFuture=lwFloatMenuBuilder.getMillisInFuture();

		// 如果指定了隐藏后显示的宽度，使用指定宽度；否则使用图标宽度的一半
		int hideLogoSizeDp = lwFloatMenuBuilder.getHideLogoSize();
		// Worked example: with no hide size and a logo width whose dip2px is 100px, logoScrollX
		// becomes 50, so half the ball slides past the screen edge when tucked.
		if (hideLogoSizeDp > 0) {
			// 用户指定了隐藏后显示的宽度
			logoScrollX = LwCommonUtils.dip2px(mActivity, hideLogoSizeDp);
		} else {
			// 默认使用图标宽度的一半
			logoScrollX = LwCommonUtils.dip2px(mActivity, lwFloatMenuBuilder.getLogoWdith()) / 2;
		}

		// Created before createView because the image download can finish and post MSG_LOAD_BITMAP
		// at any time after it starts.
		mHandler = new SafeHandler(this);

		createView();
		// The lifecycle callbacks are registered last. They are removed again in destroyFloat.
		initFloatWindow();
		// 注册生命周期回调
		if (mActivity != null && mActivity.getApplication() != null) {
			mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
		}
	}
	/**
	 * Posting, rather than updating directly, runs the update on the main thread after the current
	 * work. handleMessage drops it if the activity is no longer valid.
	 */
	private void callUpdateViewLayout() {
		mHandler.sendEmptyMessage(MSG_UPDATE_VIEW);
	}
	 /**
	  * Builds every view once: the ball layout with its two message bubbles, the hide-target strip
	  * added to the activity content, the hide confirmation dialog, the badge and the
	  * accelerometer lookup. It also sets the ball image from a remote URL or from the builder's
	  * resource.
	  */
	 private void createView() {
		 LayoutInflater inflate = (LayoutInflater) mActivity
				 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 int resCode = LwCommonUtils.getResourcesID("yqyx_float_view", "layout",
				 mActivity);
		 logoLay = inflate.inflate(resCode, null);
		 floatlogo = logoLay.findViewById(LwCommonUtils.getResourcesID("yqyx_float_image", "id", mActivity));
		 yqyx_float_msgview_left = logoLay.findViewById(LwCommonUtils.getResourcesID("yqyx_float_msgview_left", "id", mActivity));
		 yqyx_float_msgview_right = logoLay.findViewById(LwCommonUtils.getResourcesID("yqyx_float_msgview_right", "id", mActivity));

		 yqyx_float_msg_left = logoLay.findViewById(LwCommonUtils.getResourcesID("yqyx_float_msg_left", "id", mActivity));
		 yqyx_float_msg_right = logoLay.findViewById(LwCommonUtils.getResourcesID("yqyx_float_msg_right", "id", mActivity));

		 yqyx_float_msgview_left.setVisibility(View.GONE);
		 yqyx_float_msgview_right.setVisibility(View.GONE);
		 // A configured remote image replaces the builder's logo. Until it arrives the image view
		 // keeps whatever the layout defines.
		 if (!TextUtils.isEmpty(QuYouSdkConfig.getInstance().getLevitationUrl())){
			 new Thread(new Runnable() {
				 @Override
				 public void run() {
					 String url = QuYouSdkConfig.getInstance().getLevitationUrl();
					 // getHttpBitmap starts its own download thread. The decoded bitmap reaches
					 // the view through MSG_LOAD_BITMAP on the main thread.
					 getHttpBitmap(url);   //这个方法使我们自己写的访问网络并且返回bitmap的函数
				 }
			 }).start();
		 }else {
			 floatlogo.setImageResource(lwFloatMenuBuilder.getLogoRes());
		 }

		 // The listener sits on the whole inflated layout, so touching the message bubbles also
		 // drags the ball.
		 logoLay.setOnTouchListener(touchListener);

		 if (rotateLogo){
			 // Spins from 0 to 359 degrees around the view centre, one turn per second, forever,
			 // at constant speed. It is only started by rotateLogo during a drag.
			 rotateAnimation=new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
					 Animation.RELATIVE_TO_SELF, 0.5f);
			 // 设置属性
			 rotateAnimation.setDuration(1000);
			 rotateAnimation.setRepeatCount(Animation.INFINITE);
			 rotateAnimation.setInterpolator(new LinearInterpolator());
		 }
		 // Captured once here. updateScreenDimensions refreshes them when the ball is shown or the
		 // activity resumes.
		 screenWidth = getWindowWidth(mActivity);
		 screenHeight = getWindowHeight(mActivity);
		 LayoutInflater inflate2 = LayoutInflater.from(mActivity);
		 // The hide strip's layout is looked up by name in the host package.
		 int HideFloatResId = mActivity.getResources().getIdentifier(
				 "yqyx_float_hidetipsview", "layout", mActivity.getPackageName());
		 HideFloatView = inflate2.inflate(HideFloatResId, null);
		 hideFloatTipsTextView = HideFloatView
				 .findViewById(LwCommonUtils.getResourcesID("yqyx_hideView_text",
						 "id", mActivity));

		 mHintTipsCloseView =  HideFloatView
		 		.findViewById(LwCommonUtils.getResourcesID("yqyx_hideView_close", "id", mActivity));

		 mFloatHintDialog=new FloatHintDialog(mActivity,LwCommonUtils.getResourcesID("yqyx_dialog_style","style",mActivity));
		 // Cancel only closes the dialog, and the ball stays where eventUp already snapped it.
		 // Confirm hides the ball through the handler before dismissing.
		 mFloatHintDialog.setOnClickFloatHintDialogListener(new FloatHintDialog.onClickFloatHintDialogListener() {
			 @Override
			 public void onClickCancel() {
				 mFloatHintDialog.dismiss();
			 }

			 @Override
			 public void onClickConfirm() {
				 callHideFloat();
				 mFloatHintDialog.dismiss();
			 }
		 });

		 // The strip is part of the activity's own content, not the floating window. It sits under
		 // the ball and stays GONE except while a drag is in progress.
		 mActivity.addContentView(HideFloatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		 HideFloatView.setVisibility(View.GONE);
		 badge = new QBadgeView(mActivity);
		 //摇一摇
		 if (!isStart){
			 mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
			 accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			 if (accelerometer != null){
				 isStart = true;
			 }

		 }

	 }
	 /**
	  * 使用服务器返回的数据加载网络图片，加载成功后通过Handler设置到悬浮球
	  * @param url ：图片的地址
	  */
	 public void getHttpBitmap(String url) {
		 // Empty URL or a destroyed menu returns at once. Otherwise the method downloads on a new
		 // thread with 10-second connect and read timeouts and decodes only HTTP 200 bodies. Other
		 // status codes and any exception fall back to the builder logo. A body that does not
		 // decode posts nothing and leaves the current image in place.
		 if (TextUtils.isEmpty(url) || isDestroy) return;
		 
		 new Thread(new Runnable() {
			 @Override
			 public void run() {
				 HttpURLConnection connection = null;
				 InputStream is = null;
				 try {
					 URL pictureUrl = new URL(url);
					 connection = (HttpURLConnection) pictureUrl.openConnection();
					 connection.setConnectTimeout(10000);
					 connection.setReadTimeout(10000);
					 connection.setDoInput(true);
					 connection.setUseCaches(true);
					 
					 int responseCode = connection.getResponseCode();
					 if (responseCode == HttpURLConnection.HTTP_OK) {
						 is = connection.getInputStream();
						 Bitmap bitmap = BitmapFactory.decodeStream(is);
						 // isDestroy is checked again because the download can outlast
						 // destroyFloat.
						 if (bitmap != null && !isDestroy) {
							 Message msg = new Message();
							 msg.what = MSG_LOAD_BITMAP;
							 msg.obj = bitmap;
							 mHandler.sendMessage(msg);
						 }
					 } else {
						 FLogUtils.getInstance().e("LwFloatMenu HTTP error: " + responseCode);
						 mHandler.sendEmptyMessage(MSG_SHOW_DEFAULT_LOGO);
					 }
				 } catch (Exception e) {
					 FLogUtils.getInstance().e("LwFloatMenu Load bitmap error: " + e.getMessage());
					 mHandler.sendEmptyMessage(MSG_SHOW_DEFAULT_LOGO);
				 } finally {
					 try {
						 if (is != null) is.close();
						 if (connection != null) connection.disconnect();
					 } catch (Exception e) {
						 FLogUtils.getInstance().e("LwFloatMenu Close stream error: " + e.getMessage());
					 }
				 }
			 }
		 }).start();
	 }
	 
	 /**
	  * 悬浮球触摸事件
	  */
	 private View.OnTouchListener touchListener = new View.OnTouchListener() {
		 // Hide-strip bounds are recomputed on every event from the text view's current size.
		 // Example: screenHeight 2000 and text height 60 give startY 1890 and destinationY 1950.
		 // Every action returns true, so the layout receives the whole gesture.
		 @Override
		 public boolean onTouch(View v, MotionEvent event) {
			 startX = screenWidth / 2 - hideFloatTipsTextView.getWidth() / 2;
			 startY = screenHeight - 80 - hideFloatTipsTextView.getHeight() / 2;
			 destinationX = screenWidth / 2
					 + hideFloatTipsTextView.getWidth() / 2;
			 destinationY = screenHeight - 80
					 + hideFloatTipsTextView.getHeight() / 2;
			 switch (event.getAction()) {
				 case MotionEvent.ACTION_DOWN:
					 eventDown(event);
					 // 禁用父容器的触摸事件
					 disableParentTouchEvents();
					 return true;
					 
				 case MotionEvent.ACTION_MOVE:
					 enentMove(event);
					 return true;
					 
				 case MotionEvent.ACTION_UP:
				 case MotionEvent.ACTION_CANCEL:
					 eventUp(event);
					 // 重新启用父容器的触摸事件
					 enableParentTouchEvents();
					 return true;
			 }
			 return true;
		 }
	 };

	 /**
	  * 禁用父容器的触摸事件
	  */
	 private void disableParentTouchEvents() {
		 // Blocks the activity from reacting while the ball is dragged. It consumes touches on the
		 // ball's parent when that parent is a View, marks the activity window FLAG_NOT_TOUCHABLE,
		 // and switches to sticky immersive mode. Failures are logged and the drag continues.
		 try {
			 // 获取悬浮球的父容器
			 ViewParent parent = logoLay.getParent();
			 if (parent instanceof View) {
				 View parentView = (View) parent;
				 // 禁用父容器的触摸事件
				 parentView.setOnTouchListener(new View.OnTouchListener() {
					 @Override
					 public boolean onTouch(View v, MotionEvent event) {
						 // 消费触摸事件，阻止传递给父容器
						 return true;
					 }
				 });
			 }
			 
			 // 禁用系统边缘滑动返回
			 if (mActivity != null && mActivity.getWindow() != null) {
				 // 让 Activity 窗口不接收触摸事件
				 mActivity.getWindow().setFlags(
					 WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					 WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				 );
				 
				 // 设置系统UI标志，隐藏导航栏和状态栏
				 mActivity.getWindow().getDecorView().setSystemUiVisibility(
					 View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					 View.SYSTEM_UI_FLAG_FULLSCREEN |
					 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				 );

				 // Also ORs extra flags into wmParams. These stay set for every later layout
				 // update.
				 disableSystemEdgeGesture();
			 }
		 } catch (Exception e) {
			 FLogUtils.getInstance().e("LwFloatMenu 禁用父容器触摸事件失败: " + e.getMessage());
		 }
	 }

	 /**
	  * 禁用系统边缘滑动返回
	  */
	 private void disableSystemSwipeBack() {
		 // Sets only the activity-window flag. enableSystemSwipeBack clears it.
		 try {
			 if (mActivity != null && mActivity.getWindow() != null) {
				 // 让 Activity 窗口不接收触摸事件
				 mActivity.getWindow().setFlags(
					 WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					 WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				 );
			 }
		 } catch (Exception e) {
			 FLogUtils.getInstance().e("LwFloatMenu 禁用系统边缘滑动返回失败: " + e.getMessage());
		 }
	 }

	 /**
	  * 禁用父容器滑动返回事件
	  */
	 private void disableParentSwipeBack(View containerView) {
		 // Same parent-blocking idea as disableParentTouchEvents, but for a given view, plus the
		 // activity-window flag.
		 try {
			 ViewParent parent = containerView.getParent();
			 if (parent instanceof View) {
				 View parentView = (View) parent;
				 // 禁用父容器的滑动返回事件
				 parentView.setOnTouchListener(new View.OnTouchListener() {
					 @Override
					 public boolean onTouch(View v, MotionEvent event) {
						 // 消费滑动事件，阻止传递给父容器
						 return true;
					 }
				 });
			 }
			 
			 // 同时禁用系统级别的滑动返回
			 disableSystemSwipeBack();
		 } catch (Exception e) {
			 FLogUtils.getInstance().e("LwFloatMenu 禁用父容器滑动返回事件失败: " + e.getMessage());
		 }
	 }

	 /**
	  * 禁用系统边缘滑动返回手势
	  */
	 private void disableSystemEdgeGesture() {
		 // On API 29 and up it forces immersive, full-screen layout flags on the decor view. On
		 // any version it adds touch and layout flags to wmParams and applies them right away if
		 // the ball is attached.
		 try {
			 // 方法1：设置沉浸式系统UI
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				 View decorView = mActivity.getWindow().getDecorView();
				 if (decorView != null) {
					 decorView.setSystemUiVisibility(
						 View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
						 View.SYSTEM_UI_FLAG_FULLSCREEN |
						 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
						 View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						 View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
						 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					 );
				 }
			 }
			 
			 // 方法2：设置悬浮窗窗口标志
			 if (wmParams != null) {
				 wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
				 wmParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
				 wmParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
				 
				 // 更新窗口参数
				 if (wManager != null && logoLay != null && logoLay.isAttachedToWindow()) {
					 wManager.updateViewLayout(logoLay, wmParams);
				 }
			 }
		 } catch (Exception e) {
			 FLogUtils.getInstance().e("LwFloatMenu 禁用系统边缘手势失败: " + e.getMessage());
		 }
	 }

	 /**
	  * 启用系统边缘滑动返回
	  */
	 private void enableSystemSwipeBack() {
		 // Counterpart of disableSystemSwipeBack.
		 try {
			 if (mActivity != null && mActivity.getWindow() != null) {
				 // 清除不可触摸标志
				 mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			 }
		 } catch (Exception e) {
			 FLogUtils.getInstance().e("LwFloatMenu 启用系统边缘滑动返回失败: " + e.getMessage());
		 }
	 }

	 /**
	  * 启用父容器滑动返回事件
	  */
	 private void enableParentSwipeBack(View containerView) {
		 // Counterpart of disableParentSwipeBack. It removes the parent listener and restores
		 // activity touches.
		 try {
			 ViewParent parent = containerView.getParent();
			 if (parent instanceof View) {
				 View parentView = (View) parent;
				 // 移除父容器的滑动事件拦截
				 parentView.setOnTouchListener(null);
			 }

			 // 同时启用系统级别的滑动返回
			 enableSystemSwipeBack();
		 } catch (Exception e) {
			 FLogUtils.getInstance().e("LwFloatMenu 启用父容器滑动返回失败: " + e.getMessage());
		 }
	 }

	 /**
	  * 启用父容器的触摸事件
	  */
	 private void enableParentTouchEvents() {
		 // Undoes only the parent listener and FLAG_NOT_TOUCHABLE. The system UI visibility and
		 // the wmParams flags set on touch down stay in place.
		 try {
			 // 获取悬浮球的父容器
			 ViewParent parent = logoLay.getParent();
			 if (parent instanceof View) {
				 View parentView = (View) parent;
				 // 恢复父容器的默认触摸事件处理
				 parentView.setOnTouchListener(null);
			 }
			 
			 if (mActivity != null && mActivity.getWindow() != null) {
				 // 清除不可触摸标志
				 mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			 }
		 } catch (Exception e) {
			 FLogUtils.getInstance().e("LwFloatMenu 启用父容器触摸事件失败: " + e.getMessage());
		 }
	 }

	 // 移动过程中需要使用的辅助变量
	 private float xDownInScreen;//按下时在屏幕中的 x 坐标
	 /**
	  * The raw positions below hold the latest touch point, updated on down and on each move.
	  * startX through destinationY are the hide-strip bounds computed per touch event.
	  */
	 private float yDownInScreen;//按下时在屏幕中的 y 坐标
	 private float xInView;//按下时在view内的 x 坐标
	 private float yInView;//按下时在view内的 y 坐标
	 private float xInScreen;
	 private float yInScreen;
	 private int startX;
	 private int destinationX;
	 private int startY;
	 private int destinationY;


	 /**
	  * Snaps the ball to the side holding the release point, clamps y, then treats the gesture as
	  * a tap (opens the menu) or a drag (re-arms the idle countdown). Example: mScreenWidth 1080,
	  * release at rawX 700 (above 540) and width 120 give x = 960, side 2, and the badge moves to
	  * the top-start corner.
	  */
	 private void eventUp(MotionEvent event){
		 HideFloatView.setVisibility(View.GONE);

		 boolean isInHide = isInHideZone(event.getRawX(), event.getRawY());

		 if(isInHide){
			 // The dialog only asks. The actual hiding happens in its confirm callback.
			 mFloatHintDialog.show();
		 }


		 if(rotateLogo){
			 hasAnimation = false;
			 floatlogo.clearAnimation();
		 }

		 // 使用保存的屏幕宽度，避免重复获取
		 if (event.getRawX() > mScreenWidth / 2){
			 int paddingWidth = floatlogo.getWidth();
			 // Width is 0 before the first layout pass, so the builder's logo size in dp is used
			 // instead.
			 if (paddingWidth <= 0) {
				 paddingWidth = LwCommonUtils.dip2px(mActivity, lwFloatMenuBuilder.getLogoWdith());
			 }
			 wmParams.x = mScreenWidth - paddingWidth;
			 defPositionShow = 2;

			 if (isBadgeShow){
				 badge.setBadgeGravity(Gravity.START | Gravity.TOP);
			 }
		 }else{
			 wmParams.x = 0;
			 defPositionShow = 1;

			 if (isBadgeShow){
				 badge.setBadgeGravity(Gravity.END | Gravity.TOP);
			 }
		 }

		 // 边界检查，确保悬浮球在屏幕内
		 int viewHeight = floatlogo.getHeight();
		 if (viewHeight <= 0) {
			 viewHeight = LwCommonUtils.dip2px(mActivity, lwFloatMenuBuilder.getLogoWdith());
		 }

		 // 垂直方向边界检查，最小值为状态栏高度
		 int minY = getStatusBarHeightSafe();

		 // y is kept between the status bar height and screenHeight minus the ball height.
		 int maxY = screenHeight - viewHeight;

		 if (wmParams.y < minY) {
			 wmParams.y = minY;
		 } else if (wmParams.y > maxY) {
			 wmParams.y = maxY;
		 }

		 // The y check only runs when x moved less than 10px. Moving 10px or more on either axis
		 // takes the drag path.
		 if(Math.abs((int)event.getRawX() - oldX) < 10){
			 if(Math.abs((int)event.getRawY() - oldY) < 10){
				 showMenu();
				 if (isBadgeShow){
					 isBadgeShow = false;
					 badge.hide(false);
				 }
			 }else{
				 if(!showMenu){
					 // 非全面屏时使用状态栏高度作为最小值
					 if (!LwCommonUtils.isFullScreen(mActivity)) {
						 int statusHeight = getStatusBarHeightSafe();
						 if (wmParams.y < statusHeight){
							 wmParams.y = statusHeight;
						 }
					 }

					 callUpdateViewLayout();
					 ismove = false;
					 // Restarting makes the tuck happen millisInFuture seconds after release. This
					 // relies on setTimer having created the timer.
					 logoCountDownTimer.cancel();
					 logoCountDownTimer.start();
				 }
			 }


		 }else{
			 if(!showMenu){
				 // 使用安全的状态栏高度获取方法
				 if (!LwCommonUtils.isFullScreen(mActivity)) {
					 // 非全面屏时，使用状态栏高度作为最小值
					 int statusHeight = getStatusBarHeightSafe();
					 if (wmParams.y < statusHeight){
						 wmParams.y = statusHeight;
					 }
				 }


				 callUpdateViewLayout();
				 ismove = false;
				 logoCountDownTimer.cancel();
				 logoCountDownTimer.start();
			 }
		 }
	 }

	 /**
	  * 安全地获取状态栏高度
	  */
	 private int getStatusBarHeightSafe() {
		 // Reads the platform's status_bar_height dimen. A missing id, a zero height or any
		 // exception falls back to 70dp.
		 try {
			 // 通过资源ID获取
			 int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			 if (resourceId > 0) {
				 int height = mActivity.getResources().getDimensionPixelSize(resourceId);
				 if (height > 0) {
					 return height;
				 }
			 }
			 
			 // 使用默认值
			 return LwCommonUtils.dip2px(mActivity, 70);
			 
		 } catch (Exception e) {
			 // 使用默认值
			 return LwCommonUtils.dip2px(mActivity, 70);
		 }
	 }
	private void eventDown(MotionEvent event){
		// yInScreen still holds the previous gesture's last point here, because it is only
		// assigned below.
		if(yInScreen > startY - 200 && yInScreen < destinationY + 100){
			mHintTipsCloseView.setImageResource(LwCommonUtils.getResourcesID("yqyx_hidefloat_white_icon","drawable",mActivity));
		}

		HideFloatView.setVisibility(View.VISIBLE);
		 //获取相对 View 的坐标，即以此 View 左上角为原点
		 xInView = event.getX();
		 yInView = event.getY();
		 //获取相对屏幕的坐标，即以屏幕左上角为原点
		 xInScreen = event.getRawX();
		 yInScreen = event.getRawY();
		 //获取相对屏幕的坐标，即以屏幕左上角为原点
		 xDownInScreen = event.getRawX();
		 yDownInScreen = event.getRawY();
		 oldX= (int)event.getRawX();
		 oldY= (int)event.getRawY();
		// A ball that was idle, tucked and faded pops fully back into view before the drag begins.
		if(!ismove){
			logoLay.setScrollX(0);
			wmParams.alpha = 1;
			callUpdateViewLayout();
		}
		ismove = true;
	}

	/**
	 * Ignored while the menu is open. Every third move places the window so the finger sits at the
	 * ball's centre, or, without centerInLogo, at its bottom-right corner. The height is taken
	 * from the width. Example: raw (500, 800) with width 120 gives (440, 740) centred, or (380,
	 * 680) otherwise.
	 */
	private void enentMove(MotionEvent event){
		if(!showMenu){
			updataViewTime = updataViewTime + 1;
			if(updataViewTime > 2){
				int paddingWidth = logoLay.getWidth();
				wmParams.x = centerInLogo?(int) event.getRawX() - paddingWidth/2:(int) event.getRawX() - paddingWidth;
				wmParams.y = centerInLogo?(int) event.getRawY() - paddingWidth/2:(int) event.getRawY() - paddingWidth;
				callUpdateViewLayout();
				updataViewTime = 0;
			}
			ismove = true;
			rotateLogo();

			//移动过程中也保持检查
			xInScreen = event.getRawX();
			yInScreen = event.getRawY();

			// The orange icon tells the user that releasing here will offer to hide the ball.
			if(isInHideZone(xInScreen,yInScreen)){
				mHintTipsCloseView.setImageResource(LwCommonUtils.getResourcesID("yqyx_hidefloat_orange_icon","drawable",mActivity));
			}
			else {
				mHintTipsCloseView.setImageResource(LwCommonUtils.getResourcesID("yqyx_hidefloat_white_icon","drawable",mActivity));
			}
		}
	}

	 /**
	  * 悬浮球所在区域判定
	  */
	 private  boolean isInHideZone(float raw_x, float raw_y) {
		 // Returns false until the close icon has a size. A point counts only when all three tests
		 // pass: it is in the bottom band (180dp portrait, 90dp landscape), within 120dp or 90dp
		 // of the horizontal centre, and inside the icon's screen bounds grown by 8dp on each
		 // side.
		 if (mHintTipsCloseView == null) return false;

		 // 获取隐藏图标的大小
		 int buttonWidth = mHintTipsCloseView.getWidth();
		 int buttonHeight = mHintTipsCloseView.getHeight();

		 // 如果图标尺寸为0，可能还未布局完成，视为不在区域内
		 if (buttonWidth <= 0 || buttonHeight <= 0) {
			 return false;
		 }

		 // 检查屏幕方向
		 boolean isPortrait = screenWidth <= screenHeight;

		 // 区域限制参数（根据屏幕方向动态调整）
		 int hideZoneBottomMargin = isPortrait ? LwCommonUtils.dip2px(mActivity,180) : LwCommonUtils.dip2px(mActivity,90); // 底部区域高度
		 int hideZoneCenterWidth = isPortrait ? LwCommonUtils.dip2px(mActivity,120) : LwCommonUtils.dip2px(mActivity,90);  // 中央区域宽度（半径）

		 // 1. 检查是否在底部区域
		 boolean isInBottomZone = raw_y >= (screenHeight - hideZoneBottomMargin);

		 // 2. 检查是否在中央区域
		 int screenCenterX = screenWidth / 2;
		 boolean isInCenterZone = Math.abs(raw_x - screenCenterX) <= hideZoneCenterWidth;

		 // 3. 检查是否在隐藏图标区域（使用更大的触摸区域）
		 int[] location = new int[2];
		 mHintTipsCloseView.getLocationOnScreen(location);

		 // 创建更大的触摸区域（四周各扩展8dp）
		 Rect touchArea = new Rect(
			 location[0],
			 location[1],
			 location[0] + buttonWidth,
			 location[1] + buttonHeight
		 );

		 // 扩展触摸区域
		 int touchPadding = LwCommonUtils.dip2px(mActivity,8);
		 touchArea.inset(-touchPadding, -touchPadding);

		 boolean isInHideIconArea = touchArea.contains((int)raw_x, (int)raw_y);

		 // 返回结果：同时满足三个条件
		 boolean result = isInBottomZone && isInCenterZone && isInHideIconArea;

		 return result;
	 }


	 /**
	  * One 3-second timer is created and reused, and later messages restart it. On finish it hides
	  * the bubble used for the current side, refreshes the layout, and 500ms later posts
	  * MSG_CONTINUE_HIDE to tuck the ball again.
	  */
	 private void setMsgTimer(){
		 if (msgCountDownTimer != null){
			 msgCountDownTimer.start();
		 }else {
			 msgCountDownTimer = new CountDownTimer(3 * 1000, 1000) {
				 @Override
				 public void onTick(long l) {

				 }

				 @Override
				 public void onFinish() {
					 showMsg = false;
					 if(defPositionShow == 1){
						 yqyx_float_msgview_right.setVisibility(View.GONE);
					 }else{
						 // On the right side the left bubble becomes INVISIBLE, not GONE, so it
						 // keeps its layout space.
						 yqyx_float_msgview_left.setVisibility(View.INVISIBLE);
					 }
					 updateViewLayout();
					 mHandler.sendEmptyMessageDelayed(MSG_CONTINUE_HIDE, 500);
				 }
			 };
			 msgCountDownTimer.start();
		 }
	 }

	/**
	 * Created only once, and later calls return early. Ticks come every second for millisInFuture
	 * seconds. Any tick seen while dragging or with the menu open calls timeCancel, which stops
	 * the countdown and undoes the tuck.
	 */
	private void setTimer(){
		if (logoCountDownTimer != null){
			return;
		}
		logoCountDownTimer = new CountDownTimer(1000l * millisInFuture, 1000) {
			@Override
			public void onTick(long l) {
				if(ismove || showMenu){
					timeCancel();
				}else{
					if(viewAlpha != 1){
						// Integer maths. With 6 seconds the fade happens on the tick whose
						// remaining whole seconds equal 3.
						if((l/1000) == millisInFuture/2){
							wmParams.alpha = viewAlpha;
							mHandler.sendEmptyMessage(MSG_UPDATE_VIEW);
						}
					}
				}
			}

			@Override
			public void onFinish() {
				if(ismove || showMenu){
					logoCountDownTimer.cancel();
				}else{
					// Positive scroll shifts the content left, past the left edge. Negative scroll
					// shifts it right, past the right edge.
					if (defPositionShow == SHOW_LEFT) {
						logoLay.setScrollX(logoScrollX);
					}else{
						logoLay.setScrollX(-logoScrollX);
					}
					callUpdateViewLayout();

				}
			}
		};
		logoCountDownTimer.start();
	}

	/**
	 * Starts the spin once per drag. eventUp clears it and resets hasAnimation.
	 */
	public void rotateLogo(){
		if(rotateLogo){
			if(!hasAnimation){
				floatlogo.startAnimation(rotateAnimation);
				hasAnimation = true;
			}
		}
	}

	/**
	 * The side is decided from the current window x. A pending message URL is opened in the
	 * dialog, and the tips are then cleared, so updateFloatLogo sees an empty logo and restores
	 * the default image after 1s.
	 */
	public void showMenu() {
		if (wmParams.x > mScreenWidth / 2){
			defPositionShow = 2;
			menuLeft = false;
		}else {
			defPositionShow = 1;
			menuLeft = true;
		}
		
		if (!TextUtils.isEmpty(tipsUrl)) {
			menuDialog = new MenuDialog(mActivity);
			menuDialog.setObjUrl(tipsUrl);
			menuDialog.show();
			// 清空 tipsUrl
			tipsUrl = "";
			tipsLogo = "";
			tipsTitle = "";
			updateFloatLogo();
		}
		else {
			// 普通悬浮球 点击
			menuDialog = new MenuDialog(mActivity);
			menuDialog.show();
		}

		// These flags freeze dragging and the idle timer until hideMenu runs.
		showMenu = true;
		ismove = true;
		logoCountDownTimer.cancel();
	}


	/***
	 * 隐藏Menu 
	 */
 	public void hideMenu(){
		// Does nothing unless the menu is open. It unfreezes the ball and restarts the idle
		// countdown from its full length.
		if(showMenu){
			callUpdateViewLayout();
			showMenu = false;
			ismove = false;
			logoCountDownTimer.cancel();
			logoCountDownTimer.start();
		}
	}

	/**
	 * Shows an incoming message next to the ball and adds the window first if it is hidden. This
	 * path sets up neither the idle timer nor the shake listener.
	 */
	public void showFloatMsg() {
		System.out.println("\u60ac\u6d6e\u7403\u7684\u6d88\u606f\u63a8\u90011");
		if (isHide) {
			if (!isDestroy){
				try {
					wManager.addView(logoLay, wmParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
				showMenu = false;
				isHide = false;
			}
		}
		setMsgTimer();
		updateFloatLogo();
		wmParams.alpha = 1;
		callUpdateViewLayout();
		logoLay.setScrollX(0);
		callUpdateViewLayout();

		// A ball on the left gets the right bubble and the reverse. The bubble starts INVISIBLE to
		// reserve its space, and MSG_SHOW_MSG_DIALOG makes it visible 500ms later.
		if(defPositionShow == 1){
			yqyx_float_msg_right.setText(tipsTitle);
			yqyx_float_msgview_left.setVisibility(View.GONE);
			yqyx_float_msgview_right.setVisibility(View.INVISIBLE);
		}else{
			yqyx_float_msg_left.setText(tipsTitle);
			yqyx_float_msgview_left.setVisibility(View.INVISIBLE);
			yqyx_float_msgview_right.setVisibility(View.GONE);
		}
		mHandler.sendEmptyMessageDelayed(MSG_SHOW_MSG_DIALOG, 500);
		showMsg = true;
	}

	/**
	 * setTimer runs first so that logoCountDownTimer exists before timeCancel and start use it.
	 * Only a hidden, not destroyed ball is added again.
	 */
	public void showFloat() {
		setTimer();
		if (!isDestroy){
			if (isHide) {
				try {
					timeCancel();
					updateScreenDimensions();

					// A right-side ball is anchored at screen width minus its width. Before the
					// first layout pass the width falls back to the builder's logo size.
					if (defPositionShow ==2){
						int paddingWidth = logoLay.getWidth();
						if (paddingWidth <= 0) {
							paddingWidth = LwCommonUtils.dip2px(mActivity, lwFloatMenuBuilder.getLogoWdith());
						}
						wmParams.x = mScreenWidth - paddingWidth;
					}else {
						wmParams.x = 0;
					}
					wManager.addView(logoLay, wmParams);
					logoCountDownTimer.start();
					// A visible ball needs no shake detection.
					unregisterSensorListener();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// These flags change even when addView throws, because they sit after the catch
				// block.
				showMenu = false;
				isHide = false;
			}
		}
		
	}

	/**
	 * No effect if the menu is destroyed or the ball is already hidden.
	 */
	public void hideFloat() {
		if (!isDestroy){
			if (!isHide) {
				try {
					logoCountDownTimer.cancel();
					// The view is removed whenever it is attached, also while the menu is open,
					// so a later showFloat can add it again.
					if (logoLay.isAttachedToWindow()){
						wManager.removeViewImmediate(logoLay);
					}
					// 开始监听摇一摇
					registerSensorListener();
					// 重置更新时间
					mLastUpdateTime = System.currentTimeMillis();
				} catch (Exception e) {
					FLogUtils.getInstance().e(e.getMessage());
					e.printStackTrace();
				}
				isHide = true;
			}
		}
	}

	/**
	 * Hides both message bubbles regardless of side.
	 */
	private void msgTimeCancel(){
		yqyx_float_msgview_left.setVisibility(View.GONE);
		yqyx_float_msgview_right.setVisibility(View.GONE);
	}

	/***
	 * 计时器停止，等待下一次开始
	 */
	private void timeCancel() {
		// Resets the tuck and fade only in the view and the params. The caller has to push a
		// layout update for the window to change.
		logoCountDownTimer.cancel();
		logoLay.setScrollX(0);
		wmParams.alpha = 1;
	}

	// 悬浮球贴边隐藏时的滚动距离
	private int logoScrollX;
	/**
	 * Builds the window params. TYPE_APPLICATION uses the activity's window manager, so the ball
	 * lives with that activity. FLAG_NOT_FOCUSABLE keeps key input with the activity, and
	 * FLAG_NOT_TOUCH_MODAL lets touches outside the ball reach windows below.
	 */
	private void initFloatWindow() {

		wManager = mActivity.getWindowManager();
		
		// 保存屏幕宽度，避免多次调用
		DisplayMetrics dm = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		
		wmParams = new WindowManager.LayoutParams();
		// 设置window type
		wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

		// 设置图片格式，效果为背景透明
		wmParams.format = PixelFormat.RGBA_8888;
		// 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		// With top-start gravity, x and y are offsets from the top-left corner.
		wmParams.gravity = Gravity.START | Gravity.TOP;
		// Both branches start at x = 0. A right-side position is applied later by showFloat and
		// updateScreenDimensions.
		if (defPositionShow == SHOW_LEFT) {
			wmParams.x = 0;
		}else{
			wmParams.x = 0;
		}
		wmParams.y = LwCommonUtils.dip2px(mActivity, defOffsetY);

		// 设置悬浮窗口长宽数据
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	
	/**
	 * 显示悬浮球刷新的数据
	 */
	public void callShowFloatMsg(String tipsLogo, String tipsTitle, String tipsUrl) {
		// Can be called from any thread. The fields are read later on the main thread by
		// showFloatMsg.
		this.tipsUrl = tipsUrl;
		this.tipsTitle = tipsTitle;
		this.tipsLogo = tipsLogo;
		mHandler.sendEmptyMessage(MSG_SHOW_FLOAT_MSG);
	}


	/***
	 * 显示悬浮球
	 */
	public void callShowFloat() {
		// Queued, so repeated calls each reach showFloat, which ignores a ball that is already
		// shown.
		mHandler.sendEmptyMessage(MSG_SHOW_FLOAT);
	}

	/**
	 * 隐藏悬浮球
	 */
	public void callHideFloat() {
		// Also used by the hide confirmation dialog.
		mHandler.sendEmptyMessage(MSG_HIDE_FLOAT);
	}

	/**
	 * 隐藏悬浮球消息
	 */
	public void callHideFloatMsg() {
		mHandler.sendEmptyMessage(MSG_HIDE_FLOAT_MSG);
	}

	/**
	 * 处理Handler消息
	 */
	private void handleMessage(Message msg) {
		// 统一检查Activity状态
		if (!isActivityValid()) {
			return;
		}
		
		switch (msg.what) {
			case MSG_UPDATE_VIEW:
				updateViewLayout();
				break;
				
			case MSG_CONTINUE_HIDE:
				continueHide();
				break;
				
			case MSG_SHOW_FLOAT_MSG:
				showFloatMsg();
				break;
				
			case MSG_SHOW_DEFAULT_LOGO:
				floatlogo.setImageResource(lwFloatMenuBuilder.getLogoRes());
				break;
				
			case MSG_LOAD_BITMAP:
				if (msg.obj instanceof Bitmap) {
					// Kept so destroyFloat can recycle exactly this bitmap.
					loadedBitmap = (Bitmap) msg.obj;
					floatlogo.setImageBitmap((Bitmap) msg.obj);
				}
				break;
				
			case MSG_SHOW_FLOAT:
				showFloat();
				break;
				
			case MSG_HIDE_FLOAT:
				hideFloat();
				break;
				
			// Second half of showFloatMsg: after 500ms the reserved bubble becomes visible on the
			// side matching the ball.
			case MSG_SHOW_MSG_DIALOG:
				if (defPositionShow == 1) {
					yqyx_float_msg_right.setText(tipsTitle);
					yqyx_float_msgview_left.setVisibility(View.GONE);
					yqyx_float_msgview_right.setVisibility(View.VISIBLE);
				} else {
					yqyx_float_msg_left.setText(tipsTitle);
					yqyx_float_msgview_left.setVisibility(View.VISIBLE);
					yqyx_float_msgview_right.setVisibility(View.GONE);
				}
				break;
		}
	}


	/**
	 * Returns the measured width once the layout has run, otherwise the builder's logo size in
	 * pixels, or 0 on any exception.
	 */
	public int getViewWidth(){
		if (logoLay != null && logoLay.getWidth() > 0) {
			return logoLay.getWidth();
		}

		try {
			return LwCommonUtils.dip2px(mActivity,lwFloatMenuBuilder.getLogoWdith());
		}catch (Exception e){
			return 0;
		}
	}
	
	/**
	 * Both window size helpers read the default display's metrics through the given activity's
	 * window manager.
	 */
	public int getWindowWidth(Activity context) {
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public int getWindowHeight(Activity context) {

		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
	
	/**
	 * 更新悬浮球的头像
	 */
	public void updateFloatLogo() {
		// With no logo URL, the builder logo is set again after 1s.
		if (TextUtils.isEmpty(tipsLogo)){
			mHandler.sendEmptyMessageDelayed(MSG_SHOW_DEFAULT_LOGO, 1000);
			return;
		}

		// getHttpBitmap already starts its own thread, so the download ends up two threads deep.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getHttpBitmap(tipsLogo);

			}
		}).start();
	}

	/**
	 * Returns the live params object, so changes made through it apply at the next layout update.
	 */
	public WindowManager.LayoutParams getLayoutParams(){
		return wmParams;
	}

	/**
	 * 安全地更新WindowManager中的视图布局
	 */
	private void updateViewLayout() {
		// Updates only while the ball is attached. A window manager call made after removal would
		// otherwise throw. Errors are logged.
		try {
			// 检查logoLay是否已附着到窗口，且WindowManager有效
			if (logoLay != null && logoLay.isAttachedToWindow()) {
				if (wManager != null) {
					wManager.updateViewLayout(logoLay, wmParams);
				}
			}
		} catch (Exception e) {
			FLogUtils.getInstance().e(e.getMessage());
			e.printStackTrace();
		}
	}

	
	/**
	 * 安全地销毁悬浮球浮窗
	 */
	public void destroyFloat() {
		// Runs once, guarded by isDestroy. Queued messages are cleared first so none runs
		// mid-teardown. hideFloat has to run before isDestroy becomes true, because it does
		// nothing afterwards.
		try {
			if (isDestroy) {
				return;
			}
			
			// 清理消息队列
			if (mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
			}

			// 取消注册传感器监听器
			if (mSensorManager != null && accelerometerListener != null) {
				mSensorManager.unregisterListener(accelerometerListener);
			}

			// 注销生命周期回调
			if (mActivity != null && mActivity.getApplication() != null) {
				mActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
			}

			// 清理倒计时器
			if (logoCountDownTimer != null) {
				logoCountDownTimer.cancel();
			}
			if (msgCountDownTimer != null) {
				msgCountDownTimer.cancel();
			}
			
			// 清理动画
			if (rotateAnimation != null && floatlogo != null) {
				floatlogo.clearAnimation();
			}

			// 统一处理wManager相关操作
			if (wManager != null) {
				// 关闭菜单（如果显示）
				if (showMenu) {
					menuDialog.dismiss();
					showMenu = false;
				}
				
				// 隐藏悬浮球
				hideFloat();
				// hideFloat registers the shake listener, so it is unregistered again right after.
				unregisterSensorListener();
				
				// 清理wManager引用
				wManager = null;
			}

			// 回收位图资源
			if (floatlogo != null) {
				Drawable drawable = floatlogo.getDrawable();
				if (drawable instanceof BitmapDrawable) {
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					// Only a downloaded bitmap is recycled, never a drawable that came from
					// resources.
					if (bitmap != null && bitmap == loadedBitmap && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}

			// 标记为已销毁
			isDestroy = true;
		} catch (Exception e) {
			FLogUtils.getInstance().e("LwFloatMenu destroyFloat error: " + e.getMessage());
		}
	}
    
     /**
      * 消息隐藏后让悬浮球继续贴边隐藏
      */
     private void continueHide(){
    	 // Re-tucks the ball after a message bubble closes. On the left side it only scrolls the
    	 // content. On the right it also re-adds a shown but detached window, applies the fade
    	 // alpha and pushes the layout.
    	 if (defPositionShow == SHOW_LEFT) {
    		// 通过滚动内容，让悬浮球一部分隐藏在屏幕边缘
 			logoLay.setScrollX(logoScrollX);
 		}else{
 			try {
 				// logoLay未附着到窗口时重新添加视图
 				if (!isHide && (logoLay == null || !logoLay.isAttachedToWindow())) {
 					// The left bubble is set GONE before re-adding, so the window is measured
 					// without it.
 					yqyx_float_msgview_left.setVisibility(View.GONE);
 					wManager.addView(logoLay, wmParams);
 				}
 				
 				// 设置滚动位置
 				logoLay.setScrollX(-logoScrollX);
         		wmParams.alpha = viewAlpha;
         		// 安全地更新视图布局
 				updateViewLayout();
 			} catch (Exception e) {
 				FLogUtils.getInstance().e("LwFloatMenu Continue hide error: " + e.getMessage());
 			}
 		}
    }
    
     // ============================ 摇一摇 start ===================================
	 public static final int DEFAULT_SHAKE_SPEED = 1500;// 速度阈值
	 /**
	  * Sensor samples closer together than this are skipped.
	  */
	 private static final int UPTATE_INTERVAL_TIME = 100;// 传感器数据处理的最小间隔（毫秒）
	 Sensor accelerometer;
	 private Sensor mSensor;
	 private boolean isStart = false;// 是否已开始监听
	 private SensorManager mSensorManager;
	 private float mLastX = 0.0f;
	 private float mLastY = 0.0f;
	 private float mLastZ = 0.0f;
	 private long mLastUpdateTime;// 上次更新时间
	 /**
	  * Compared against the scaled speed computed in onSensorChanged.
	  */
	 private int mSpeedShreshold = DEFAULT_SHAKE_SPEED;// 速度阈值
	 /**
	  * The fields from mSensor on are not read anywhere in this class.
	  */
	 WindowManager.LayoutParams tipWindowParams;


	// 摇一摇监听器（带防抖动机制）
	private SensorEventListener accelerometerListener = new SensorEventListener() {
		// 摇动计数器（防抖动用）
		private int shakeCount = 0;
		// 上次摇动时间（防抖动用）
		private long lastShakeTime = 0;
		// 摇动触发所需的连续次数
		private static final int REQUIRED_SHAKE_COUNT = 2;
		// 摇动时间窗口（毫秒）
		private static final long SHAKE_TIME_WINDOW = 1000;
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int arg1) {}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Shake detection only matters while the ball is hidden.
			if (!isHide) return;

			long nowTime = System.currentTimeMillis();
			long timeInterval = nowTime - mLastUpdateTime;
			
			if (timeInterval < UPTATE_INTERVAL_TIME) {
				return;
			}
			// The throttle timestamp is also reset by hideFloat, so the first sample after hiding
			// is timed from that moment.
			mLastUpdateTime = nowTime;

			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			float deltaX = x - mLastX;
			float deltaY = y - mLastY;
			float deltaZ = z - mLastZ;
			mLastX = x;
			mLastY = y;
			mLastZ = z;

			// Change in acceleration per millisecond, scaled by 10000. Example: deltas (3, 4, 0)
			// give magnitude 5, which over 100ms scales to 500. Reaching 1500 in a 100ms gap needs
			// a change of at least 15.
			double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
			
			// Qualifying samples more than one second after the first in the current count start
			// the count over.
			if (lastShakeTime > 0 && (nowTime - lastShakeTime) > SHAKE_TIME_WINDOW) {
				shakeCount = 0;
			}

			if (speed >= mSpeedShreshold) {
				if (shakeCount == 0) {
					lastShakeTime = nowTime;
				}
				
				shakeCount++;
				
				// Two fast samples inside the window count as one shake. The counters reset so the
				// next shake starts fresh.
				if (shakeCount >= REQUIRED_SHAKE_COUNT) {
					shakeCount = 0;
					lastShakeTime = 0;
					
					// The UI work runs through mHandler on the main looper. The listener is
					// removed first so further shakes do not queue more shows.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								unregisterSensorListener();
								
								Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
								if (vibrator != null && vibrator.hasVibrator()) {
									vibrator.vibrate(200);
								}
								
								showFloat();
							} catch (Exception e) {
								FLogUtils.getInstance().e("LwFloatMenu 摇一摇显示悬浮球失败: " + e.getMessage());
							}
						}
					});
				}
			}
		}
	};
    /**
     * Unregistering first keeps a second hideFloat from adding a duplicate registration. Without
     * an accelerometer nothing is registered.
     */
    private void registerSensorListener() {
		try {
			// 注册加速度传感器监听器
			if (mSensorManager != null && accelerometerListener != null && accelerometer != null) {
				// 先注销，防止重复注册
				mSensorManager.unregisterListener(accelerometerListener);
				mSensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {
			FLogUtils.getInstance().e("LwFloatMenu 注册传感器监听器失败: " + e.getMessage());
		}
	}
    
	/**
	 * Called when the ball is shown, after a shake fires, and during destroy.
	 */
	private void unregisterSensorListener() {
		try {
			// 注销加速度传感器监听器
			if (mSensorManager != null && accelerometerListener != null) {
				mSensorManager.unregisterListener(accelerometerListener);
			}
		} catch (Exception e) {
			FLogUtils.getInstance().e("LwFloatMenu 注销传感器监听器失败: " + e.getMessage());
		}
	}
    /**
     * 用于测试模拟摇一摇方法
     */
    public void testShakeFunction(){
		// Skips the sensor and shows a hidden ball after 1s, using the same path as a real shake.
		if (isHide){
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
						showFloat();
				}
			}, 1000);
		}
	}
    // ============================ 摇一摇 end ====================================

	/**
	 * 安全地检查Activity状态
	 */
	private boolean isActivityValid() {
		// Used by handleMessage to drop all work for a finishing, destroyed or torn-down host.
		return mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed() && !isDestroy;
	}

	/**
	 * 统一的Activity生命周期回调
	 */
	private android.app.Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = 
			new android.app.Application.ActivityLifecycleCallbacks() {
		
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// Only the instance captured at construction matches. After 200ms it re-reads the
			// window manager and screen size, then calls showFloat if the ball is marked shown.
			if (activity == mActivity) {
				// 延迟初始化，确保WindowManager已准备好
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isDestroy && mActivity != null && !mActivity.isFinishing()) {
							try {
								// Activity被重新创建，需要重新获取WindowManager
								wManager = mActivity.getWindowManager();
								// 重新获取屏幕尺寸
								updateScreenDimensions();
								// 如果悬浮窗应该显示，则显示它
								if (!isHide) {
									showFloat();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, 200);
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
			// 不需要处理
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// 确保悬浮窗在Activity恢复时可见
			if (activity == mActivity && !isHide && !isDestroy && !showMenu) {
				// 延迟确保WindowManager已就绪
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isHide && !isDestroy && !showMenu) {
							try {
								// 重新获取WindowManager，确保有效性
								wManager = mActivity.getWindowManager();
								// 重新获取屏幕尺寸
								updateScreenDimensions();
								showFloat();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, 100);
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			// 不需要处理
		}

		@Override
		public void onActivityStopped(Activity activity) {
			// Activity正在结束时隐藏悬浮窗
			if (activity == mActivity) {
				if (!isHide && !isDestroy) {
					if (activity.isFinishing() || activity.isDestroyed()) {
						hideFloat();
					}
				}
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			// 保存悬浮窗关键状态
			if (activity == mActivity && outState != null) {
				outState.putBoolean("lw_float_is_hide", isHide);
				outState.putInt("lw_float_position", defPositionShow);
				outState.putInt("lw_float_x", wmParams.x);
				outState.putInt("lw_float_y", wmParams.y);
			}
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// Activity销毁时自动清理资源，防止内存泄漏
			if (activity == mActivity) {
				destroyFloat();
			}
		}
	};


	/**
	 * 更新屏幕尺寸信息
	 */
	private void updateScreenDimensions() {
		// Needs wManager, so it must not run after destroyFloat sets it to null. A right-side ball
		// is re-anchored to the new width, and the caller has to push the layout update.
		DisplayMetrics dm = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(dm);
		
		// 更新屏幕宽度
		screenWidth = dm.widthPixels;
		mScreenWidth = dm.widthPixels;
		
		// 更新屏幕高度
		screenHeight = dm.heightPixels;
		
		// 更新悬浮球位置
		if (defPositionShow == 2) {
			int paddingWidth = logoLay.getWidth();
			if (paddingWidth <= 0) {
				paddingWidth = LwCommonUtils.dip2px(mActivity, lwFloatMenuBuilder.getLogoWdith());
			}
			wmParams.x = mScreenWidth - paddingWidth;
		}
	}

}
