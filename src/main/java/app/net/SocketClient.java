/*
 * Runs one TCP connection on its own thread and moves bytes between it and a NativeBridge.
 * connect() starts run(), which opens the socket, sends whatever the bridge has queued and then
 * loops, reading into readBuffer under GameState.syncLock. pump(), called on another thread, hands
 * those bytes to the bridge, clears readLength and sends the bridge's output through send(). The
 * static state field drives both sides: 1 while connecting, 2 while connected and -1 once failed
 * or closed. Any value other than 2 makes the loop close the streams and end.
 */
package app.net;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Random;

public final class SocketClient implements Runnable {

	/**
	 * Static, so it is shared by every instance; connect() refuses while it is above 0.
	 */
	public static int state = 0;

	/**
	 * False from construction until closeStreams() runs; GameScreen waits for it to turn true
	 * before restarting the game.
	 */
	public static boolean ready = true;

	/**
	 * Codes set here: -1 for a connect while busy, -2 for a failed connect, -3 for a failed write,
	 * -4 for a read loop failure and -10 for a failed close. takeErrorCode() reads it and clears
	 * it.
	 */
	public int errorCode;

	Thread thread;

	Socket socket;

	String host;
	String portText;
	int port;

	InputStream input;
	public OutputStream output;

	public String status;

	public String received;
	byte tempBuffer[];
	public byte header[];
	/**
	 * Received bytes fill this from index 0 up to readLength, and one byte is always kept free for
	 * the zero written after the data.
	 */
	public byte readBuffer[];
	public byte sendBuffer[];
	public byte smallBuffer[];
	public int readOffset;
	public int readLength;
	Random random;
	String banner;
	NativeBridge bridge;

	public SocketClient(NativeBridge bridge){
		errorCode = 0;
		thread = null;
		socket = null;
		host = "";
		portText = "";
		port = 0;
		input = null;
		status = "";
		received = "";
		tempBuffer = new byte[4096];
		header = new byte[20];
		readBuffer = new byte[102400];
		sendBuffer = new byte[1024*100];
		smallBuffer = new byte[1024];
		readOffset = 0;
		readLength = 0;
		random = new Random();
		banner = "AndroidRes,Where is my P11ig (Android)?";
		state = 0;
		ready = false;
		this.bridge = bridge;
		bridge.reset();
	}
	public final int takeErrorCode() {
		int i = errorCode;
		errorCode = 0;
		return i;
	}
	/**
	 * Setting state to -1 makes the read loop close the streams on its next pass; the code is also
	 * returned to the caller.
	 */
	private int fail(int i) {
		errorCode = i;
		readOffset = 0;
		readLength = 0;
		state = -1;

		Log.v("errorclose:", String.valueOf(errorCode));
		return i;
	}
	/**
	 * Only flags the loop; the socket closes on the reader thread's next pass, and ready turns
	 * true after that.
	 */
	public static void stop(){
		state = -1;
	}

	private void closeStreams()  {

		// State is set first so the loop ends even if closing throws; ready is set true in every
		// case.
		state = -1;
		try
		{
			if(this.socket!=null){
				this.socket.close();
				this.socket=null;
				if (input != null)
					input.close();
				input = null;
				if (output != null)
					output.close();
				output = null;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			fail(-10);
		}

		ready = true;
	}

	private int resetBuffers(){
		readOffset = 0;
		errorCode = 0;
		readLength = 0;
		return 0;
	}
	/**
	 * Returns before any connection exists: run() does the connecting on the new thread.
	 */
	public final void connect(String hostName, int portNumber) {
		host = hostName;
		port = portNumber;
		portText = String.valueOf(portNumber);

		Log.v("connect", "11111111111111111111111");
		// Rejects with errorCode -1 while a connection is starting or open; a state of 0 or -1
		// allows a new attempt.
		if (state > 0) {
			errorCode = -1;
			Log.v("connect", "22222222222222222");
		}
		else {
			Log.v("connect", "1333333333333333333");
			resetBuffers();
			state = 1;
			thread = new Thread(this);thread.start();
			Log.v("connect", "333333");
		}
	}
	public final void send(byte[] buff,int buffSize) {
		try {
			// Writes only while state is 2, so data passed in any other state, or with buffSize 0,
			// is dropped; a failed write records -3 and ends the connection.
			if(state == 2){
				Log.v("send_buf3", String.valueOf(buffSize));
				synchronized (GameState.bufferLock) {
					// the reader thread may have closed the streams since state was read
					OutputStream out = output;
					if (buffSize != 0 && out != null)out.write(buff, 0, buffSize);
				}
			}
		} catch (IOException ie) {
			fail(-3);
			ie.printStackTrace();
		}
	}

	public final void pump() {
		// Does nothing until the connection is up.
		if (state < 2) {
			return;
		}
		if (readLength > 0) {
			// The hand-off and the reset of readLength share syncLock with the reader, so no bytes
			// can be appended between them and lost.
			synchronized (GameState.syncLock) {
				bridge.dfwiosetread(readBuffer, readLength);
				readLength = 0;
			}
		}
		// A positive return is taken as the number of bytes in sendBuffer to send.
		int bufferSize = bridge.dfwiogetsend(sendBuffer, 0);

		if (bufferSize > 0)
		{
			Log.v("read2so_sendso", String.valueOf(bufferSize));
			send(sendBuffer, bufferSize);
		}
	}

	@Override
	public final void run(){
		try
		{
			this.socket = new Socket();
			InetSocketAddress sockaddr = new InetSocketAddress(host, port);
			// Gives up after 5000 ms; any failure here records -2, puts host and port into
			// GameState.errorMessage for the screen to draw, and ends the thread.
			this.socket.connect(sockaddr, 5000);
			// reads wait at most 30 ms, and one byte can be put back after a wait
			this.socket.setSoTimeout(30);
			input = new PushbackInputStream(this.socket.getInputStream());
			output = this.socket.getOutputStream();
		}
		catch (Exception err)
		{
			Log.v("Exception",String.valueOf(err.getMessage()));
			this.fail(-2);
			GameState.errorMessage = "网络连接失败:!" + host + ":" + String.valueOf(port);
			Log.v("disconnet", "10000000000000000000000");
			state = -1;
			readOffset = 0;
			readLength = 0;

			closeStreams();
			Log.v("tcp run close", "10000000000000000000000");
			return;
		}
		resetBuffers();
		state = 2;
		// Bytes the bridge queued before the connection existed go out as soon as state turns 2.
		int len = bridge.dfwiogetsend(sendBuffer, 0);
		Log.v("connectokokokokokok", String.valueOf(len));
		if (len > 0)
		{
			Log.v("send _connect", String.valueOf(len));
			send(sendBuffer, len);
		}

		// The heartbeat interval is counted from the moment the connection was made.
		int t2 = bridge.elapsedMillis();
		for(; ; ){
			if(state!=2){
				Log.v("disconnet", "10000000000000000000000");
				state = -1;
				readOffset = 0;
				readLength = 0;
				closeStreams();
				Log.v("tcp run close", "10000000000000000000000");
				break;
			}
			try{
				if (!this.socket.isConnected()) {
					this.fail(-4);
					break;
				}
				// With nothing available, the one-byte read below waits up to the 30 ms timeout,
				// so the loop does not spin.
				int bufferSize = this.input.available();
				int t3 = bridge.elapsedMillis();
				// heartbeat every 5 seconds
				if (t3 - t2 > 5000) {
					bridge.dfwiogetsendfirst(header, 5);
					t2 = t3;
				}
				if (bufferSize == 0) {
					try {
						// waits for the next byte; -1 is the end of the stream: the server closed
						int next = input.read();
						if (next < 0)
							state = -1;
						else
							((PushbackInputStream) input).unread(next);
						continue;
					} catch (SocketTimeoutException e) {
						continue;
					} catch (Exception e) {
						closeStreams();
						continue;
					}
				}
				int count = 0;
				synchronized (GameState.syncLock) {
					// Example: the buffer holds 102400 bytes, so with readLength 102399 room is 0.
					// Nothing is read and the thread sleeps. The last byte stays free for the zero
					// stored at readBuffer[readLength].
					int room = readBuffer.length - 1 - readLength;
					if (room > 0) {
						// Reads no more than is available and no more than fits, so this read does
						// not wait for further bytes.
						count = input.read(readBuffer, readLength, Math.min(bufferSize, room));
						if (count > 0) {
							readLength += count;
						} else {
							count = 0;
						}
						readBuffer[readLength] = 0;
					}
				}
				if (count == 0) {
					// buffer is full until pump() hands it on
					try {
						Thread.sleep(30L);
						continue;
					} catch (Exception e) {
						closeStreams();
						continue;
					}
				}
				Log.v("rev11111111", String.valueOf(count));
				received = bridge.bytes2string(readBuffer, 0);
				Log.v("revtcp:", received);
			} catch (Exception e) {
				this.fail(-4);
			}
		}
	}
}
