/*
 * Service that shows a draggable floating ball in an overlay window and can also open a pay
 * screen. onCreate builds the overlay at the bottom-right corner and starts a 2.5-second timer
 * that fades the ball to 40% opacity. onStartCommand reads the stored pid, gid, uname and uid.
 * Only when all four are non-empty does it show the ball (ontype "1") or start the pay activity
 * with values from the intent (ontype "2"); otherwise it hides the ball. The ontype from the
 * latest start command also gates the touch and click listeners, which act only when it is "1".
 * onDestroy removes the overlay.
 */
package com.example.xykjsdk.ui.ball;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.xykjsdk.MResource;
import com.example.xykjsdk.component.imageloader.ImageLoaderHelper;
import com.example.xykjsdk.ui.XinyouBaseFragment;
import com.example.xykjsdk.ui.XinyouPayGameActivity;
import com.example.xykjsdk.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 悬浮球服务类
 */
public class XinyouBallsActivity extends Service {
	private String hcpid;
	private String hcgid;
	private String hcuname;
	private String hcuid;
	private String hcsid;

	/**
	 * Set in createFloatView and used for every later layout update and for removal in onDestroy.
	 */
	private WindowManager mWindowManager;
	/**
	 * Shared by creation and the drag handler. Because of the bottom-right gravity set below, x
	 * and y are offsets from the right and bottom edges, so a drag subtracts the finger's
	 * movement.
	 */
	private WindowManager.LayoutParams wmParams;
	private LinearLayout mFloatLayout;
	private ImageView mFloatView;
	/**
	 * Cancelled on each press and restarted on each release, so the ball fades only after 2.5
	 * seconds without a touch.
	 */
	private MyCountDownTimer myCountDownTimer;
	/**
	 * Latest ontype from onStartCommand, read by the touch and click listeners.
	 */
	private String ontype;
	/**
	 * Stored icon value: if it is empty the bundled drawable is shown, otherwise it is loaded
	 * through ImageLoader.
	 */
	private String info_ico;

	public static final String CHANNEL_ID_STRING = "nyd001";
	private int screenHeight;
	/**
	 * Used when snapping the ball to an edge on release.
	 */
	private int screenWidth;
	private static final String TAG = "XinyouBallsActivity";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service is driven only by start
		// commands.
		return null;
	}

	// 根据传入的ontype控制悬浮球显示或发起支付
	@SuppressLint("WrongConstant")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// 获取各种参数
		hcpid = PreferenceUtil.getString(this, "pid");
		hcgid = PreferenceUtil.getString(this, "gid");
		hcuname = PreferenceUtil.getString(this, "uname");
		hcuid = PreferenceUtil.getString(this, "uid");
		// An empty stored value is treated the same as a missing one; all four must be non-empty.
		if (hcpid != null && hcgid != null && hcuname != null && hcuid != null
				&& hcpid.length() > 0 && hcgid.length() > 0
				&& hcuname.length() > 0 && hcuid.length() > 0) {

			ontype = intent.getStringExtra("ontype");
			// The "1" and "2" checks are separate ifs, so any other ontype, including null, is
			// only stored.
			if ("1".equals(ontype))// 悬浮球出现
			{
				mFloatView.setVisibility(View.VISIBLE);

			}

			if ("2".equals(ontype))// 打开支付页面
			{
				Intent payIntent = new Intent(XinyouBallsActivity.this,
						XinyouPayGameActivity.class);
				payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 从Service启动Activity需要新的任务栈
				// Pay values come from this intent's extras, not from the stored values checked
				// above.
				payIntent.putExtra("pid", intent.getStringExtra("pid"));
				payIntent.putExtra("gid", intent.getStringExtra("gid"));
				payIntent.putExtra("sid", intent.getStringExtra("sid"));
				payIntent.putExtra("money", intent.getStringExtra("money"));
				payIntent.putExtra("other", intent.getStringExtra("other"));
				startActivity(payIntent);

			}
		} else {
			// 获取到的参数为空
			mFloatView.setVisibility(View.GONE);
		}

		super.onStartCommand(intent, flags, startId);
		// START_REDELIVER_INTENT asks the system to restart the service after killing it and to
		// deliver the last intent again, so the same ontype is applied once more.
		return Service.START_REDELIVER_INTENT;
	}

	// 初始化悬浮球

	@Override
	public void onCreate() {
		super.onCreate();

		Log.i(TAG, "onCreate");

		ScreenParam screenParam = ScreenParam.getInstance();
		screenHeight = screenParam.height;
		screenWidth = screenParam.width;

		// 创建悬浮按钮
		createFloatView();

		// 2500 ms in total with 1000 ms ticks. onTick does nothing, so only onFinish matters: the
		// ball fades 2.5 seconds after creation or after the last release.
		myCountDownTimer = new MyCountDownTimer(2500, 1000);
		myCountDownTimer.start();

	}

	// 定时器来控制透明度

	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			// Alpha is set on the whole layout; ACTION_DOWN sets it back to 1.
			mFloatLayout.setAlpha(0.4f);
		}
	}

	/**
	 * 创建悬浮球
	 */
	private void createFloatView() {

		info_ico = PreferenceUtil.getString(this, "Info_ico");

		// 获取WindowManager
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = (WindowManager) getApplication()
				.getSystemService(Context.WINDOW_SERVICE);

		// 设置LayoutParams(全局变量）相关参数
		wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;

		// 按系统版本选择悬浮窗类型
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android 8.0 apps must use TYPE_APPLICATION_OVERLAY for overlays. Versions 7.x
			// use TYPE_PHONE and older ones TYPE_TOAST, and every branch replaces the first
			// assignment above.
			wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		} else {
			wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		}

		wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明

		// FLAG_NOT_FOCUSABLE leaves key input with the app underneath. FLAG_LAYOUT_NO_LIMITS lets
		// the window extend past the screen edge, which the half-hidden snap positions rely on.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

		wmParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;// 调整悬浮窗显示的停靠位置为右下角

		wmParams.x = 0;
		// With bottom-right gravity this puts the ball flush against the right edge, 150 px above
		// the bottom.
		wmParams.y = 150;

		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;// 自适应大小
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;// 自适应大小

		LayoutInflater inflater = LayoutInflater.from(getApplication());

		// The layout and view ID are looked up by name through MResource at run time instead of
		// through R constants.
		mFloatLayout = (LinearLayout) inflater.inflate(
				MResource.getIdByName(getApplication(), "layout",
						"xykjsdk_activity_ball"), null);

		mFloatView = mFloatLayout.findViewById(MResource
				.getIdByName(getApplication(), "id", "alert_window_imagebtn"));
		// 设置下悬浮球的图片：url/local
		if (TextUtils.isEmpty(info_ico)) {
			mFloatView.setImageResource(MResource.getIdByName(getApplication(),
					"drawable", "xykj_ball"));
		} else {
			showImageView(this, mFloatView, info_ico);
		}

		// 将悬浮窗控件添加到WindowManager
		mWindowManager.addView(mFloatLayout, wmParams);
		// Measuring with UNSPECIFIED gives the ball its natural size, so getMeasuredWidth has a
		// value when the touch handler snaps it.
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		// 设置悬浮球触摸事件
		mFloatView.setOnTouchListener(new View.OnTouchListener() {
			private int rawX;
			private int rawY;
			private int leftDistance;
			private int downX;
			private int downY;
			// Distance in pixels a finger must move from the press point before the touch counts
			// as a drag.
			private final int slop = ViewConfiguration.get(XinyouBallsActivity.this).getScaledTouchSlop();
			boolean isClick;

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false below lets the click listener still receive a tap, so every
				// click also goes through DOWN and UP here; a drag is consumed instead.
				if (ontype.equals("1")) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.e(TAG, "ACTION_DOWN");
						// A press makes the ball fully opaque and stops the fade; the press point
						// is kept both as the last position and as the drag origin.
						mFloatLayout.setAlpha(1);
						myCountDownTimer.cancel();
						rawX = (int) event.getRawX();
						rawY = (int) event.getRawY();
						downX = rawX;
						downY = rawY;
						isClick = true;
						break;

					case MotionEvent.ACTION_MOVE:
						Log.e(TAG, "ACTION_MOVE");
						// Movement since the previous event. Moving 20 px left and 10 px up gives
						// xDis -20 and yDis -10, so x and y each grow by 20 and 10, keeping the
						// ball under the finger.
						int xDis = (int) (event.getRawX() - rawX);
						int yDis = (int) (event.getRawY() - rawY);

						// Recomputed on every move and compared with wmParams.x on release. Take a
						// screen 1080 wide, a ball 100 wide and a finger at 700: leftDistance is
						// 750, x of 800 snaps to 1030 (half hidden at the left edge) and x of 200
						// snaps to -50 (half hidden at the right edge).
						leftDistance = ((int) event.getRawX())
								+ mFloatView.getMeasuredWidth() / 2;

						wmParams.x = wmParams.x - xDis;
						wmParams.y = wmParams.y - yDis;

						mWindowManager.updateViewLayout(mFloatLayout, wmParams);

						rawX = (int) event.getRawX();
						rawY = (int) event.getRawY();
						// Past the touch slop from the press this touch is a drag, not a click
						if (Math.abs(rawX - downX) > slop || Math.abs(rawY - downY) > slop) {
							isClick = false;
						}

						break;
					case MotionEvent.ACTION_UP:
						Log.e(TAG, "ACTION_UP");
						// Restarting the timer fades the ball again 2.5 seconds after release.
						myCountDownTimer.start();
						// 松手后贴边
						if (wmParams.x > leftDistance) {
							wmParams.x = screenWidth
									- mFloatView.getMeasuredWidth() / 2;
						} else {
							wmParams.x = -mFloatView.getMeasuredWidth() / 2;
						}
						mWindowManager.updateViewLayout(mFloatLayout, wmParams);

						break;
					default:
						break;
					}
				}
				// When ontype is not "1" nothing above runs, and the result follows whatever
				// isClick held from the last handled touch.
				return !isClick;
			}
		});

		mFloatView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ontype.equals("1")) {

					// The ball stays hidden while the user screen is open; a later start command
					// with ontype "1" shows it again.
					mFloatView.setVisibility(View.GONE);
					Intent userIntent = new Intent(XinyouBallsActivity.this,
							XinyouBaseFragment.class);
					userIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 从Service启动Activity需要新的任务栈

					startActivity(userIntent);

				}

			}
		});

	}

	/**
	 * 使用ImageLoader加载悬浮球图片
	 * 
	 * @param context
	 * @param imageView
	 * @param imgUrl
	 */
	public static void showImageView(Context context, ImageView imageView,
			String imgUrl) {
		// A new helper is made on each call only to supply display options; ImageLoader fetches
		// the image from the URL asynchronously and sets it on the view.
		ImageLoaderHelper imageLoaderHelper = new ImageLoaderHelper(context);
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				imageLoaderHelper.getOptions());
	}

	/**
	 * 移除悬浮窗
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Skips removal when the layout was never created, since removeView needs a view that was
		// added.
		if (mFloatLayout != null) {
			mWindowManager.removeView(mFloatLayout);
		}
	}

}
