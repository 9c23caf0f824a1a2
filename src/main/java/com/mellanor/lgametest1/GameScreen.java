/*
 * Draws the game screen frame by frame and routes touches to the dfw game object. The first frame
 * after visible is set starts the game, applies its screen size and builds a set of demo widgets;
 * later frames draw the game under GameState.gameLock. A restart is a handshake across frames. A
 * corner tap sets touchState, and the next frame turns it into readyFlag and stops any socket.
 * Once SocketClient.ready is true, a later frame clears the game, reruns it and reloads the screen
 * settings. Exceptions thrown while drawing go into GameState.errorMessage, which is drawn over
 * the game.
 */
package com.mellanor.lgametest1;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import app.net.GameState;
import app.net.SocketClient;
import loon.b.c.b_2;
import loon.b.c.c.u;
import loon.b.d.q;

/**
 * 游戏的主屏幕
 */
public class GameScreen extends loon.b.c.k {

	/**
	 * Set by the activity after it registers this screen; the first frame copies it into
	 * dfw.activity.
	 */
	public static Lgametest1Activity activity;

	/**
	 * Static; 0 until setup has run and 1 afterwards, so the game start and the widget building
	 * happen only once.
	 */
	public static int state = 0;
	/**
	 * Frames do nothing until a_() sets this to 1.
	 */
	public static int visible = 0;
	/**
	 * 0 selects the setup pass; every later frame takes the drawing branch.
	 */
	public static int loadStage = 0;
	b_2 canvasColor = new b_2(b_2.w);
	loon.b.c.g systemFont = loon.b.c.g.a();
	loon.b.c.g monoFont = loon.b.c.g.a("Monospaced", 12);

	dfw dfwGame=null;

	u backImage = null;

	u titleImage = null;

	u buttonA = null;

	private u titleRegion = null;

	u buttonB = null;

	u progressImage = null;

	loon.a.c.f sprite1 = null;
	loon.a.c.f sprite2 = null;
	loon.a.c.i spriteGroup = null;

	loon.b.c.a.e playMusicButton = null;
	loon.b.c.a.e playSoundButton = null;
	loon.c.a_2 bgmSound = null;
	loon.c.a_2 hitSound = null;

	loon.b.c.a.e openNetButton = null;
	loon.b.c.a.e messageBoxButton = null;
	loon.b.c.a.e closeNetButton = null;
	loon.b.c.a.e rotateButton = null;
	loon.b.c.a.e shrinkButton = null;

	private loon.b.c.a.e sdMusicButton = null;
	private loon.b.c.a.e sdSoundButton = null;
	loon.c.a_2 sdBgm = null;
	loon.c.a_2 sdSound = null;

	loon.b.c.a.f messageBox = null;
	loon.b.c.a.i choiceDialog = null;
	loon.b.c.a.h mainRect = null;

	boolean loaded = false;

	MediaPlayer player = null;

	loon.b.c.a.e unzipButton = null;

	ZipDownloader downloader = null;

	loon.b.c.a.f progressBar = null;

	/**
	 * Receives the downloader's messages, whose current value ProgressHandler uses to show or hide
	 * progressBar.
	 */
	final Handler handler = new ProgressHandler(this);

	// starts downloading and unpacking the game archive
	static void startDownload(GameScreen screen) {
		screen.downloader = new ZipDownloader("mnt/sdcard/dfw", "tmp.zip", "mnt/sdcard/dfw", "",
				"https://www.gamehost.example/Software/Test/dfw.zip", screen.handler);
	}

	@Override
	public final void a(loon.b.c.c.i canvas) {

		if (visible != 0) {

			if (loadStage==0) {

				if (dfwGame == null) dfwGame = new dfw();

				if (state == 0) {

					state = 1;

					Log.v("ifastgamerun1:","ifastga0m00erxx11");

					dfw.activity = activity;

					// Starts the game with code 1 and no directory bytes; a corner tap later
					// reruns code 1 with GameState.gameDir.
					dfw.ifastgamerun(1, null);

					// Must follow ifastgamerun, because applyScreenConfig reads the game's width
					// and height from dfw.
					activity.applyScreenConfig();

					Log.v("ifast_gamestart11:",String.valueOf(dfw.getgameid()));
					Log.v("ifastgamerun:",
							"ifastgamerun11111");

					Log.v("ifastgamerun:",
							"end;;;");

					backImage = new u("assets/back.png");
					buttonA = new u("assets/button2.png");
					Log.v("ifastgamerun:",
							"end222;;;;;");
					titleImage = new u("assets/title.bmp");
					titleRegion = titleImage.e();

					buttonB = new u("assets/button2.png");

					sprite1 = new loon.a.c.f("assets/miku.png", (byte) 0);
					sprite2 = new loon.a.c.f("assets/miku.png", (byte) 0);
					sprite1.b(250.0F, 0.0F);
					sprite2.b(0.0F, 200.0F);
					spriteGroup = new loon.a.c.i();
					spriteGroup.a(sprite1);
					spriteGroup.a(sprite2);
					add(spriteGroup);
					bgmSound = new loon.c.a_2("love.mp3");
					playMusicButton = new MusicToggleButton(this,
							buttonB, "播放音乐");
					add(playMusicButton);
					playMusicButton.a(loon.b.c.g.a("Dialog", 16));

					sdBgm = new loon.c.a_2("sd:/dfw/game14/wav/Z.mp3");
					sdMusicButton = new SoundToggleButton(
							this, buttonB, "sd卡音乐");
					add(sdMusicButton);
					sdMusicButton.a(loon.b.c.g.a("Dialog",13));

					sdSound = new loon.c.a_2("sd:/dfw/game14/wav/1.wav");
					sdSoundButton = new EffectToggleButton(this,
							buttonB, "sd卡音效");
					add(sdSoundButton);
					sdSoundButton.a(loon.b.c.g.a("Dialog", 13));
					choiceDialog = new ChoiceDialog(
							this);
					add(choiceDialog);
					String actions[] = { "帅", "很帅", "非常帅", "太帅了~~~~！" };
					choiceDialog.a("你觉得我帅吗?", actions);
					choiceDialog.a(loon.b.c.g.a("Dialog"));
					openNetButton = new NetworkTestButton(this,
							buttonB, "打开网络");
					add(openNetButton);

					closeNetButton = new NetworkCloseButton(this, buttonB,
							"断开网络");
					add(closeNetButton);
					openNetButton.a(loon.b.c.g.a("Dialog", 16));
					messageBox = new loon.b.c.a.f();
					add(messageBox);
					messageBox.a(b_2.B);
					messageBox.O();
					messageBox.a(loon.b.c.g.a("Dialog"));
					messageBox.a("这是一个Lgame的消息框,是不是能正常显示呢?");
					messageBox.N();
					messageBox.b(b_2.w);
					messageBox.M();
					messageBox.P();
					messageBox.b(10.0F, 210.0F);
					messageBox.f_3 = 0.8f;
					progressImage = new u("assets/pregress.png");
					progressBar = new loon.b.c.a.f(
							progressImage, 192, 40);
					add(progressBar);
					progressBar.f_3 = 0.8f;
					progressBar.b(60.0F, 215.0F);
					messageBoxButton = new MessageBoxButton(
							this, buttonB, "消息框");
					add(messageBoxButton);
					messageBoxButton.a(loon.b.c.g.a("Dialog", 16));

					mainRect = new loon.b.c.a.h(titleImage.c(),
							titleImage.d());
					add(mainRect);
					mainRect.a(b_2.B);
					mainRect.b(titleImage);
					mainRect.H();
					mainRect.M();

					closeNetButton.a(loon.b.c.g.a("Dialog", 16));
					rotateButton = new RotateButton(
							this, buttonB, "旋转图片");
					add(rotateButton);
					rotateButton.a(loon.b.c.g.a("Dialog", 16));
					shrinkButton = new ShrinkButton(this, buttonB,
							"缩小图片");
					add(shrinkButton);
					shrinkButton.a(loon.b.c.g.a("Dialog", 16));
					hitSound = new loon.c.a_2("hit2.wav");
					playSoundButton = new PlaySoundButton(
							this, buttonB, "播放音效");
					add(playSoundButton);
					playSoundButton.a(loon.b.c.g.a("Dialog", 16));
					unzipButton = new DownloadButton(this, buttonB,
							"下载解压");
					add(unzipButton);
					unzipButton.a(loon.b.c.g.a("Dialog", 16));
				}
				// Set even when state was already 1, so this setup branch is never taken again.
				loadStage = 1;

			}else{

				// While paused the game is not drawn; only progressImage is passed to the canvas.
				if (GameState.paused != 0) {

					activity.j.m = 1;

					canvas.a(progressImage, 200.0F, 200.0F);
				} else    {
					try {
						synchronized (GameState.gameLock) {
							// First frame after a corner tap: moves the request from touchState to
							// readyFlag, asks any open socket to stop and skips drawing for this
							// frame.
							if (GameState.touchState == 1) {
								GameState.readyFlag = 1;
								GameState.touchState = 0;

								if (((dfw) GameState.game).socketClient != null) {
									SocketClient.stop();
								}
								return;
							}

							if (GameState.readyFlag != 0) {

								// wait until the network connection has been closed
								if (((dfw) GameState.game).socketClient != null) {
									// Returns on every frame until closeStreams() has run on the
									// socket thread.
									if (!SocketClient.ready)
										return;
								}

								((dfw) GameState.game).clearState();

								// Code 101 reruns the game after clearState; screen settings, game
								// id and touch object are read again afterwards so they match the
								// rerun game.
								dfw.ifastgamerun(101, null);

								activity.applyScreenConfig();
								GameState.readyFlag = 0;

								GameState.gameId = dfw.getgameid();
								GameState.mouseObject = dfw.getmousedownobj();
								GameState.paused = 0;

								activity.j.m = 0;
							}

							// Nothing is drawn while a restart is pending.
							if (GameState.readyFlag == 0)dfwGame.draw(canvas);
						} // synchronized


					} catch (Exception e) {
						// An exception without a message is stored through toString, so the banner
						// always has text.
						GameState.errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
					}
					// This class never clears errorMessage, so once set the banner is drawn on
					// every later frame; the previous font is restored afterwards.
					if (GameState.errorMessage != null) {
						loon.b.c.g oldFont = canvas.u();

						canvas.a(monoFont);

						canvas.a(buttonB, 0.0F, 0.0F, 320.0F, 30.0F);

						canvas.a("错:"
								+ GameState.errorMessage, 10.0F, 10.0F);

						canvas.a(oldFont);
					}
				}
			}
		}
	}

	@Override
	public final void a(loon.b.d.m e) {
		dfwGame.onTouchDown(e);
	}

	@Override
	public final void a_(){
		// Frames stay blank until this sets visible; it also hands dfw.getdrawtime() to the
		// activity's j.
		activity.j.a(dfw.getdrawtime());

		visible = 1;
	}

	@Override
	public final q b(){
		return q.a();
	}

	@Override
	public final void b(loon.b.d.m e) {
		// Drags reach the game only while mouseObject, read from dfw.getmousedownobj during a
		// restart, is nonzero.
		if (GameState.mouseObject != 0) {
			dfwGame.onTouchDrag(e);
		}
	}

	@Override
	public final void c() {

	}

	@Override
	public final void c(loon.b.d.m e) {
		// a tap in the top-left corner restarts the game
		if ((e.d() < 48) && (e.c() < 48)) {
			// the frame restarts and draws the game under the same lock
			synchronized (GameState.gameLock) {
				// First corner tap: reruns code 1 with the game directory and sets touchState,
				// which the next frame turns into readyFlag.
				if (GameState.touchState == 0) {
					dfw.ifastgamerun(1,
							GameState.gameDir.getBytes());
					GameState.touchState = 1;
					return;
				} else {

					Log.v("ifastgamerun2222:",
							"ifastga0m00er1xx");
					// A tap while touchState is still 1 and no restart is flagged sets readyFlag
					// and reruns code 1 directly.
					if (GameState.readyFlag == 0) {
						GameState.readyFlag = 1;

						dfw.ifastgamerun(1,
								GameState.gameDir.getBytes());
						GameState.readyFlag = 1;
						return;
					}
				}
			}
		}

		// Taps outside the corner, and corner taps while a restart is already flagged, reach
		// onTouchUp.
		Log.v("touchUp:", String.valueOf(e.c()) + ' ' + String.valueOf(e.d()));
		dfwGame.onTouchUp(e);

	}
	@Override
	public final void d() {

	}
}
