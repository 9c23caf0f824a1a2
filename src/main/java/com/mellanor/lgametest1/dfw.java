/*
 * Connects native code to the Java canvas. Each draw writes a header into drawCommands and lets
 * native fill in 20-int records. It then plays sounds, caches strings and blits the textures those
 * records name. The touch handlers only stage state in touchDownState and touchUpState plus the
 * two pending flags, and the next draw passes that state to native. The constructor loads three
 * textures and builds localAddress from native network lookups, and clearState empties the
 * per-game caches. While GameState.readyFlag is nonzero, draw returns at once.
 */
package com.mellanor.lgametest1;

import android.util.Log;

import app.net.GameState;
import app.net.NativeBridge;
import app.net.SocketClient;
import app.net.StorageConfig;
import app.net.UrlHolder;
import loon.b.c.b_2;
import loon.b.c.g;
import loon.b.c.c.i;
import loon.b.c.c.u;
import loon.b.d.m;

import org.apache.http.util.EncodingUtils;

// 游戏处理 主类
public class dfw implements NativeBridge {
	/**
	 * Overwritten by canvas.k() at the start of every draw.
	 */
	b_2 backgroundColor;
	b_2 fillColor;
	String commPeople = null;

	public static Lgametest1Activity activity = null;
	public static int screenWidth = 800;
	public static int screenHeight = 480;
	public static boolean enabled = true;
	/**
	 * Sizes the five per-texture arrays. Every texture id a record carries at +2 must be below it,
	 * or the array access throws.
	 */
	public static int maxTextures = 1000;
	/**
	 * Sizes textCache and textImages. The text pass checks indexes against it, but the type-3 pass
	 * indexes textCache directly, so native must keep those indexes below 100 as well.
	 */
	public static int maxStrings = 100;
	/**
	 * Each draw record is 20 ints. The loops below start at index 20 and stop before 10010, so at
	 * most 500 records follow the header.
	 */
	public static int commandStride = 20;
	public loon.b.c.g fontColor = loon.b.c.g.b();
	public StorageConfig storageConfig = new StorageConfig();
	public UrlHolder urlHolder = new UrlHolder();

	static {
		// Loading in the static initializer lets the native methods here resolve before the first
		// instance exists.
		System.loadLibrary("dlltest");
		// If either library can't be found, loadLibrary throws UnsatisfiedLinkError and the class
		// fails to initialise, so no instance can be made.
		System.loadLibrary("pointer");
	}

	/**
	 * draw calls this twice a frame. The first call passes zero sizes, and a result over 100 opens
	 * a connection. The second passes canvas a() and b(), after which the records are read.
	 */
	public static native int ifastgamedraw(int[] input_array, int xx, int yy,
			int ww, int hh);

	public static native int ifastgamerun(int iGameID, byte[] sReserve);

	/**
	 * Gets (0, x, y) for an up and (count, x, y) for a down or drag. Both come from draw, never
	 * straight from the touch handlers.
	 */
	public static native int ifastgamemouse(int ime, int fx, int fy);

	/**
	 * Runs once per frame, after the gamecharge check, and only on frames where readyFlag was not
	 * set.
	 */
	public static native int ifastgamemove();

	/**
	 * Indexed by the texture id at record +2. Filled on first use in draw and emptied by
	 * clearState.
	 */
	u[] textures = new u[maxTextures];

	/**
	 * 1 marks an id whose load threw. draw skips loading that id until clearState zeroes the
	 * array.
	 */
	int[] textureFailed = new int[maxTextures];
	/**
	 * Milliseconds the latest load attempt took for each id, including attempts where getrecpath
	 * gave null.
	 */
	int[] textureLoadMillis = new int[maxTextures];

	int[] touchUpState = new int[3];
	int[] touchUpEvent = new int[3];
	/**
	 * Holds {count, x, y}. Slot 0 is 1 after a down and grows by 1 with each drag, and draw sends
	 * the array while mouseDownPending is 1.
	 */
	int[] touchDownState = new int[3];
	int[] spareInts = new int[3];
	int frameIndex = 0;

	/**
	 * 0/1 flags that the touch handlers set and draw consumes, so a touch reaches native on the
	 * next frame rather than at once.
	 */
	int mouseUpPending = 0;
	int mouseDownPending = 0;

	loon.b.c.g[] textImages = new loon.b.c.g[maxStrings];

	String[] textCache = new String[maxStrings];

	byte[] scratchBuffer = new byte[50];

	/**
	 * The one buffer every GetStrifast call fills. decodeGbk then reads all 50 bytes of it.
	 */
	byte[] stringBuffer = new byte[50];

	/**
	 * Ints 0-8 are a header written before each native call. Records start at index 20, and the
	 * list ends at the first record whose type int is 0.
	 */
	int[] drawCommands = new int[commandStride * 1001];

	/**
	 * Nine slots chosen by record +1 of type-1 records, so that value must be 0 to 8.
	 */
	loon.c.a_2[] soundClips = new loon.c.a_2[9];

	/**
	 * 0 means the clock hasn't started. clearState never resets it, so elapsed time keeps running
	 * across games.
	 */
	long startTimeMillis = 0l;

	public dfw() {
		// draw reads the client back through GameState.game with a cast, so a dfw built later
		// takes this one's place there.
		GameState.game = this;
		backgroundColor = new b_2(0f, 0f, 0f, 1F);
		fillColor = new b_2(0f, 0f, 0f, 1F);
		textureLoaded = new byte[maxTextures];
		textureLoadedSnapshot = new byte[maxTextures];
		extraBuffer = new int[250];
		spareIndices = new int[13];
		scratchInts = new int[20];

		for (int i = 0; i < maxTextures; i++) {
			textures[i] = null;
			textureLoaded[i] = 0;
			textureLoadMillis[i] = 0;
		}
		touchUpState[0] = 0;
		touchUpState[1] = 0;
		touchUpState[2] = 0;
		touchUpEvent[0] = 0;
		touchUpEvent[1] = 0;
		touchUpEvent[2] = 0;
		// From here on, touchUpEvent and touchUpState are the same array.
		touchUpEvent = touchUpState;

		Log.v("setuievent_msg:", "111111111");


		GameState.queueEntry("正在解压......");
		Log.v("setuievent_msg:", "22222222222");
		backgroundTexture = new u("assets/1.png");
		frameTexture = new u("assets/2.png");
		buttonTexture = new u("assets/10.png");

		// Slot 0 is 2 only in the snapshot. Only 999 of the 1000 entries are copied, so the
		// snapshot's last slot keeps its initial 0.
		textureLoaded[0] = 2;
		System.arraycopy(textureLoaded, 0, textureLoadedSnapshot, 0,
				maxTextures - 1);
		textureLoaded[0] = 0;

		Log.v("System.getSDPATH1:", new StorageConfig().getPath());
		Log.v("System.dfwzip1:", "888888877");
		
		
		// localAddress ends up as "ip:port:userid", all taken for index 1.
		localAddress=getnetip(1);
		Log.v("System.getnetip:",localAddress);
		localAddress = localAddress + ":" + getnetport(1);
		Log.v("System.getnetport:",localAddress);
		localAddress = localAddress + ":" + getnetuserid(1);
		Log.v("System.getnetport:",localAddress);
	}

	/**
	 * Sets touchDownState to {1, x, y}. Drags then add 1 to slot 0, so a down followed by two
	 * drags sends 3.
	 */
	public final void onTouchDown(m event) {
		mouseDownPending = 1;
		touchDownState[0] = 1;
		touchDownState[1] = event.c();
		touchDownState[2] = event.d();

		Log.v("dfwtouchDown_ok:", String.valueOf(1));
		return;
	}

	/**
	 * Clears any pending down. The next draw passes this up state to native once.
	 */
	public final void onTouchUp(m event) {
		mouseDownPending = 0;
		mouseUpPending = 1;

		touchUpState[0] = 0;
		touchUpState[1] = event.c();
		touchUpState[2] = event.d();

		Log.v("dfwtouchUp_ok:", String.valueOf(1));
		return;
	}

	/**
	 * A drag with no down before it still counts on from slot 0's current value. After an up that
	 * value is 0, so the first drag sends 1 and the next sends 2.
	 */
	public final void onTouchDrag(m event) {

		mouseDownPending = 1;
		touchDownState[0] = (1 + touchDownState[0]);
		touchDownState[1] = event.c();
		touchDownState[2] = event.d();
		return;
	}
	/**
	 * Built once in the constructor for index 1. Connections made later in draw use getgameid()
	 * and never update it.
	 */
	String localAddress;
	/**
	 * getnetip and getnetport are called with 1 in the constructor and with getgameid() in draw.
	 */
	public static native String getnetip(int idex);
	public static native int getnetport(int idex);
	public static native int getnetuserid(int idex);
	public static native int getgameid();
	/**
	 * Null until the first draw whose native result exceeds 100 while SocketClient.ready is true.
	 * After that, draw pumps it every frame.
	 */
	public SocketClient socketClient = null;
	public static native int getmousedownobj();
	public static native int dfwziptest(String target_path, String file_path);
	/**
	 * draw passes itype 1 for pictures and 2 for sounds, with the id taken from the record. A null
	 * picture path is skipped without marking the id failed.
	 */
	public static native String getrecpath(int itype, int iid);

	public static native int GetStrifast(byte[] StrBuffer, int buff_size,
			int index);

	/**
	 * A return of 9999101 makes draw set readyFlag, and drawing stops from then on.
	 */
	public static native int gamecharge();

	public static native int getdrawtime();

	public static native int lagmegameh();

	public static native int lagmegamew();

	/**
	 * trim also drops the trailing zero bytes of the fixed 50-byte buffer, because it removes
	 * every char up to U+0020.
	 */
	private static String decodeGbk(byte[] data) {
		return EncodingUtils.getString(data, "GBK").trim();
	}

	/**
	 * Clearing textureFailed lets textures that failed before be attempted again.
	 */
	public final int clearState() {
		GameState.errorMessage = null;
		this.mouseDownPending = 0;
		this.mouseUpPending = 0;
		this.frameIndex = 0;

		for (int i = 0; i < maxStrings; i++) {
			this.textCache[i] = null;
		}
		for (int i = 0; i < maxTextures; i++) {
			textures[i] = null;
			textureLoaded[i] = 0;
			textureLoadMillis[i] = 0;
			textureFailed[i] = 0;
		}

		// Clips where d() or e() is true get c() before all 9 slots are dropped.
		for (int j = 0; j < 9; j++) {
			if ((soundClips[j] != null)
					&& (soundClips[j].d() || soundClips[j].e())) {
				soundClips[j].c();
			}
		}

		for (int counter = 0; counter < 9; counter++) {
			this.soundClips[counter] = null;
		}

		Log.v("dfw.clear21:", "1111111111111");
		return 0;

	}

	@Override
	public final void reset() {
    	  commPeople = "interface";
		 Log.v("System.peopleList:", commPeople);

	}

	@Override
	public native String bytes2string(byte[] data, int len);

	/**
	 * The first call starts the clock and returns 0. The int cast wraps after 2^31 ms, about 24.8
	 * days.
	 */
	@Override
	public final int elapsedMillis() {
		if (startTimeMillis == 0L) {
			startTimeMillis = System.currentTimeMillis();

		}

		return (int) (System.currentTimeMillis() - startTimeMillis);
	}

	@Override
	public native int dfwiosetread(byte[] buf, int length);

	@Override
	public native int dfwiogetsend(byte[] buf, int length);

	@Override
	public native int dfwiogetsendfirst(byte[] buf, int length);

	u backgroundTexture;
	u buttonTexture;
	u frameTexture;
	byte[] textureLoaded;
	byte[] textureLoadedSnapshot;
	int[] spareIndices;
	int[] extraBuffer;
	int[] scratchInts;

	private float scale = 1.0F;

	/**
	 * Order matters within a frame. Touches reach native and the socket is pumped before
	 * gamecharge can stop the loop, ifastgamemove runs only after that check, and the second
	 * native draw must come before the picture and text pass reads the records.
	 */
	public final void draw(i canvas) {
		// All of this runs only while readyFlag is 0. Once it is set, draw does nothing.
		if (GameState.readyFlag == 0) {
			// Taken before any text is drawn, so every switch to fontColor can be undone
			// afterwards.
			g oldcolor = canvas.u();
			backgroundColor = canvas.k();

			// Header: 0 is elapsed ms, 1 is socket state, 2 is mode, 3 is a fixed value, and 4-8
			// follow below.
			drawCommands[0] = elapsedMillis();
			drawCommands[1] = SocketClient.state;
			drawCommands[2] = GameState.mode;
			drawCommands[3] = 4252488;

			drawCommands[4] = 0;
			drawCommands[5] = 0;
			drawCommands[6] = 0;
			drawCommands[7] = 1;
			drawCommands[8] = 1;
			// A result above 100 connects to the ip and port returned for getgameid().
			if (ifastgamedraw(drawCommands, 0, 0, 0, 0) > 100) {

				// The field is replaced only when SocketClient.ready is true. Otherwise the
				// existing client is connected.
				if (SocketClient.ready)
					socketClient = new SocketClient(this);
				// Read after the client is chosen, and the same id supplies both the host and the
				// port.
				int gameId = getgameid();
				Log.v("ifast_gamestart:", String.valueOf(gameId));
				// This runs on every frame where the first native draw returns more than 100, not
				// just once.
				this.socketClient.connect(getnetip(gameId),
						getnetport(gameId));

			}

			if (this.mouseUpPending == 1) {
				ifastgamemouse(touchUpState[0], touchUpState[1],
						touchUpState[2]);
				// Cleared after the call, so several ups between two frames reach native only
				// once, with the coordinates of the last one.
				this.mouseUpPending = 0;
				Log.v("mouse_toso:", "22222222211222");
			}
			// The up event is sent once, but the down state is sent every frame while pending and
			// mouseObject is nonzero.
			if ((GameState.mouseObject != 0) && (mouseDownPending == 1)) {
				ifastgamemouse(touchDownState[0], touchDownState[1],
						touchDownState[2]);
				Log.v("mouse_toso_down:", "11111111");
			}
			// Pumped every frame while a client exists, after touches and before the gamecharge
			// stop check.
			if (socketClient != null)
				socketClient.pump();
			int run_state = gamecharge();
			// Either condition sets readyFlag, and the method returns before ifastgamemove or any
			// drawing.
			if ((run_state == 9999101) || (GameState.touchState == 1)) {
				if (((dfw) GameState.game).socketClient != null) {
					// The state is static, so once readyFlag is cleared the next header carries -1
					// in slot 1.
					SocketClient.state = -1;
				}
				GameState.readyFlag = 1;
			}

			if (GameState.readyFlag != 0)
				return;

			ifastgamemove();
			canvas.a(1);
			// This first pass handles only types 3 and 1. Type 3 caches a string, and type 1
			// drives sound slot +1, which must be 0-8.
			for (int i = commandStride; (i < 10010) && (drawCommands[i] != 0); i += commandStride) {
				Log.v("contin1bue11:", String.valueOf(i) + " "
						+ String.valueOf(drawCommands[i]) + " "
						+ String.valueOf(drawCommands[(i + 1)]) + " "
						+ String.valueOf(drawCommands[(i + 2)]) + " "
						+ String.valueOf(drawCommands[(i + 3)]));

				switch (drawCommands[i]) {

				case 3:
					// The text pass fetches only on a miss, but this pass refreshes textCache on
					// every frame where the record appears.
					GetStrifast(stringBuffer, 3, drawCommands[i + 1]);
					this.textCache[(drawCommands[i + 1])] = decodeGbk(stringBuffer);
					break;
				case 1:
					Log.v("System.draw_wav:", "888888877777");
					// A clip is made only for an empty slot with an id of 0 or more. With +2 at -1
					// and an empty slot nothing is made, and the branch below finds null and does
					// nothing.
					if (soundClips[drawCommands[i + 1]] == null&& drawCommands[i + 2] >= 0){
						String path = getrecpath(2,drawCommands[i + 2]);
						Log.v("draw_wa1v2222:", path);
						 soundClips[drawCommands[i + 1]] = new loon.c.a_2(path);
					}
		            // When +2 is -1, only c() is called, if the slot holds a clip. Otherwise +3 of 0
		            // picks a() on a new clip if the path is longer than 16 chars; any other +3 picks b()
		            // if it is longer than 5.
		            if (drawCommands[i + 2] == -1)
		            {
		              if (soundClips[drawCommands[i + 1]] != null)
		                soundClips[drawCommands[i + 1]].c();
		              break;
		            }
		            if (drawCommands[i + 3] == 0)
		            {
		              if (!(soundClips[drawCommands[i + 1]].e()) && !(soundClips[drawCommands[i + 1]].d()))
		              {
		            	String path = getrecpath(2,drawCommands[i + 2]);
						Log.v("draw_wav26:", path);
						if (path.length()> 16)
		                {
						 // Each start builds a new clip for the same id and drops the slot's old
						 // one without calling its c(). That includes a clip made above in this
						 // same frame.
						 soundClips[drawCommands[i + 1]] =  new loon.c.a_2(path);
						 soundClips[drawCommands[i + 1]].a();
		                }
		              }
		              break;
		            }
		            if (!(soundClips[drawCommands[i + 1]].e()) && !(soundClips[drawCommands[i + 1]].d()))
		            {
		            	String path = getrecpath(2,drawCommands[i + 2]);
						Log.v("draw_wav2:", path);
						// For example, a 10-char path reaches b() here, but in the +3 == 0 branch
						// above, which needs 17 or more chars, a() would be skipped.
						if (path.length()> 5)
		                {
						 soundClips[drawCommands[i + 1]] =  new loon.c.a_2(path);
						 soundClips[drawCommands[i + 1]].b();
		                }
		            }
		            
					break;			
				}

			}


			// The drawing loop below reads drawCommands after this second call, which also gets
			// canvas a() and b().
			ifastgamedraw(this.drawCommands, canvas.a(),
					canvas.b(), 0, 0);
			if (GameState.readyFlag == 0) {

				u texture = null;

				// Records sit at 20, 40 and so on up to 10000. The pass stops at the first zero
				// type, so native must zero the type int after the last record.
				for (int drawObj = dfw.commandStride; (drawObj < 10010)
						&& (drawCommands[drawObj] != 0); drawObj += dfw.commandStride) {

					// When +1 is 0 the record is an image keyed by texture id +2. Any other value
					// is text keyed by string index +3.
					if (drawCommands[(1 + drawObj)] == 0) {

						// A failed load sets textureFailed and errorMessage, which blocks retries
						// until clearState. A null path sets neither, so it is retried next frame.
						if (textures[drawCommands[(drawObj + 2)]] == null
								&& (textureFailed[drawCommands[(drawObj + 2)]] == 0)) {
							// Times the getrecpath call and the load together, and the result goes
							// into textureLoadMillis.
							long drawpic_bgin = System.currentTimeMillis();
							String picpath = getrecpath(1,
									drawCommands[(drawObj + 2)]);
							if (picpath != null) {
								try {
									textures[drawCommands[(drawObj + 2)]] = new u(picpath);
								} catch (Exception exception) {
									textureFailed[drawCommands[(drawObj + 2)]] = 1;
									textures[drawCommands[(drawObj + 2)]] = null;
									Log.v("LTexture no:", picpath);
									GameState.errorMessage = picpath;
								}

							}
							// Written even when picpath was null, in which case it times only the
							// lookup.
							textureLoadMillis[drawCommands[(drawObj + 2)]] = (int) (System
									.currentTimeMillis() - drawpic_bgin);
						}

						// The last four arguments are +9, +10, +9 plus +11, and +10 plus +12. For
						// example, 10, 20, 30, 40 give 10, 20, 40, 60.
						texture = textures[drawCommands[(drawObj + 2)]];
						if (texture != null) {
							canvas.b(texture,
									drawCommands[(drawObj + 13)],
									drawCommands[(drawObj + 14)],
									drawCommands[(drawObj + 15)],
									drawCommands[(drawObj + 16)],
									drawCommands[(drawObj + 9)],
									drawCommands[(drawObj + 10)],
									drawCommands[(drawObj + 9)]
											+ drawCommands[(drawObj + 11)],
									drawCommands[(drawObj + 10)]
											+ drawCommands[(drawObj + 12)]);
						}

					} else {

						// A string index of 100 or more draws a warning instead. Every text draw
						// switches to fontColor and then restores oldcolor.
						if ((drawCommands[(drawObj + 3)] >= maxStrings)) {
							canvas.a(fontColor);
							canvas.a(
									"字符太多行>" + String.valueOf(maxStrings),
									drawCommands[(drawObj + 13)],
									drawCommands[(drawObj + 14)]);
							canvas.a(oldcolor);

						} else {
							// A string is fetched from native only on first use, and textCache
							// keeps it until clearState.
							if (textCache[drawCommands[(drawObj + 3)]] != null) {
								canvas.a(fontColor);
								canvas.a(textCache[drawCommands[(drawObj + 3)]],
										drawCommands[(drawObj + 13)],
										drawCommands[(drawObj + 14)]);
								canvas.a(oldcolor);

							} else {
								// On a miss the string is fetched, cached and drawn in the same
								// frame.
								GetStrifast(stringBuffer, 3,
										drawCommands[(drawObj + 3)]);
								textCache[(drawCommands[(drawObj + 3)])] = decodeGbk(stringBuffer);
								canvas.a(fontColor);
								canvas.a(textCache[drawCommands[(drawObj + 3)]],
										drawCommands[(drawObj + 13)],
										drawCommands[(drawObj + 14)]);
								canvas.a(oldcolor);
							}
						}
					}
				}
			}
		}
	}
}
