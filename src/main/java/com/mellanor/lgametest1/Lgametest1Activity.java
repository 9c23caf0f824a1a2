/*
 * Hosts the LGame screen with a native loading box laid over it. b() sets an initial 800x480
 * configuration, registers GameScreen and starts a one-second timer. Each tick comes back through
 * handler to refreshProgress, which shows the box while GameState reports a pending slot and steps
 * its progress. applyScreenConfig copies the game's own size into the shared configuration each
 * time the game starts or restarts.
 */
package com.mellanor.lgametest1;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;

import app.net.GameState;
import loon.LGameAndroid2DActivity;
import loon.b.c.c.u;
import loon.b_2;

public class Lgametest1Activity extends LGameAndroid2DActivity  {

	Timer timer = new Timer();

	View msgView;

	LinearLayout msgLayout;

	TextView msgText;

	ProgressBar progressBar;

	int progress = 0;

	public static b_2 gameConfig = null;


	/**
	 * Created along with the activity, so timer messages are handled on the thread that built the
	 * activity, not on the timer thread.
	 */
	Handler handler = new ActivityHandler(this);

	@Override
	public final void b(){
		// 定时时间表。
		timer.scheduleAtFixedRate(new RefreshTask(this), 0, 1000L);
		u.b = true;
		gameConfig = new b_2();
		// 设定设备长宽
		gameConfig.a = 800;
		gameConfig.b = 480;
		// 显示模式
		gameConfig.g = true;
		// 游戏缩放显示
		gameConfig.h_2 = loon.a_2.Fill;
		gameConfig.f = false ;

		a(gameConfig, GameScreen.class, new Object[0]);

		GameScreen.activity = this;

		msgView= LayoutInflater.from(this).inflate(R.layout.msg, null);

		msgLayout = new LinearLayout(this);
		msgLayout.addView(msgView);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		msgLayout.setPadding(200, 200, 100, 100 );
		msgLayout.setLayoutParams(lp);
		addContentView(msgLayout, lp);
		// Stays hidden until refreshProgress finds a pending slot.
		msgLayout.setVisibility(View.GONE);
		msgText = findViewById(R.id.textView1);

		progressBar = findViewById(R.id.progressBar1);
		progressBar.setMax(100);
		progressBar.setProgress(progress);
		msgText.setText("正在加载...");
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	public final void applyScreenConfig() {
		dfw.screenWidth=dfw.lagmegamew();
		dfw.screenHeight=dfw.lagmegameh();
		int width = dfw.screenWidth;
		int height = dfw.screenHeight;
		// Example: 800x480 gives landscape true, while a square size gives false.
		boolean landscape = width > height;

		gameConfig.a =width;
		gameConfig. b = height;
		gameConfig.g = landscape;
		// 游戏缩放显示
		gameConfig.h_2 = loon.a_2.Fill;
		LGameAndroid2DActivity.a(gameConfig.a, gameConfig.b);
		Log.v("touchUp:","1");
		super.a(gameConfig.g, gameConfig.h_2);
		Log.v("touchUp:","2");
		super.a(gameConfig.d);
		super.b(gameConfig.e);
		super.c(gameConfig.f);
		Log.v("touchUp:","4");
		super.a(gameConfig.c);
		j.a(dfw.getdrawtime());
		Log.v("ongamecccc:", gameConfig.a+"/"+gameConfig.b);
	}

	// shows the loading box while an unzip slot is pending and advances its progress
	public final void refreshProgress() {
		// firstReadySlot() updates currentSlot only when it finds a slot, so lastSlot still holds
		// the old slot after all slots are cleared.
		int lastSlot = GameState.currentSlot;
		int slot = GameState.firstReadySlot();
		// A newly found slot only shows the box; progress advances only on later ticks with the
		// same slot.
		if (lastSlot != slot) {
			if (slot > 0) {
				if (msgLayout.getVisibility() == View.GONE) {
					Log.v("getVisibility:", "rrrrrrrrrrrrrrrrrrrr");
					msgLayout.setVisibility(View.VISIBLE);
				}
			} else {
				Log.v("getVisibility:", "bbbbbbbbbbbbbbbbbbbbb");
				msgLayout.setVisibility(View.GONE);
				progress = 0;
			}
		} else if (slot > 0) {
			// Example: 90 becomes 100 and is shown, and the next tick gives 110, which wraps to
			// 10.
			progress += 10;
			if (progress > 100) {
				progress -= 100;
			}
			progressBar.setProgress(progress);
			msgText.setText("正在加载" + String.valueOf(progress) + "...");
		}
	}
}
