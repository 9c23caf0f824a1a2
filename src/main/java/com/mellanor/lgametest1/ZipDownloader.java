/*
 * Each instance runs one download-then-unpack job. The constructor starts a thread on the instance
 * itself, and run calls download and then unzip. send posts every progress value to the handler as
 * a Bundle. Nothing is retried, and any exception from either step ends the job with a single -2
 * message.
 */
package com.mellanor.lgametest1;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads an archive into a folder and unpacks it into another, on a thread of its own. The
 * handler gets "current" (bytes so far) and "total" as it goes, then "current" -1 when all is
 * unpacked, or -2 when something failed.
 */
final class ZipDownloader implements Runnable {

	final String downloadDir;
	final String fileName;
	final String unzipDir;
	// a name under unzipDir, as fileName is under downloadDir; empty at the only caller
	final String unzipName;
	final String url;
	final Handler handler;

	ZipDownloader(String downloadDir, String fileName, String unzipDir, String unzipName, String url,
			Handler handler) {
		this.downloadDir = downloadDir;
		this.fileName = fileName;
		this.unzipDir = unzipDir;
		this.unzipName = unzipName;
		this.url = url;
		this.handler = handler;
		// The thread starts inside the constructor, so every field has to be assigned before this
		// line, or run could see nulls.
		new Thread(this).start();
	}

	@Override
	public final void run() {
		try {
			unzip(download());
			send(-1, 0);
		} catch (Exception e) {
			// Every failure ends up here, from the connection, the copy or the archive. The
			// handler then gets -2 and never -1 for this job, and a partly written file can stay
			// in downloadDir.
			Log.v("ZipDownloader:", url + " " + e);
			send(-2, 0);
		}
	}

	private File download() throws IOException {
		// The result of mkdirs is ignored. If the folder can't be made, the FileOutputStream below
		// throws and run reports -2.
		new File(downloadDir).mkdirs();
		File zip = new File(downloadDir, fileName);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Both limits are 10 seconds, so a stalled server ends the job with -2 instead of blocking
		// the thread indefinitely.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		// Any status other than 200 becomes an IOException before any byte is written.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		// getContentLength returns -1 when the server sends no length, so "total" can be -1 in
		// every progress message.
		int total = connection.getContentLength();
		try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
			byte[] buffer = new byte[8192];
			int current = 0;
			// read returns -1 at the end of the stream. For a non-empty buffer it blocks until at
			// least one byte is available, so > 0 works as the end test.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				current += n;
				// One message goes out per chunk. A 1 MB file sends at least 128 of them, since
				// reads return 8192 bytes at most.
				send(current, total);
			}
		}
		return zip;
	}

	private void unzip(File zip) throws IOException {
		// The canonical form resolves ".." and links, so the prefix test below compares real paths
		// on both sides.
		File dir = new File(unzipDir).getCanonicalFile();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File file = new File(dir, entry.getName()).getCanonicalFile();
				// The added separator rejects a sibling folder such as unzipDir2, and also rejects
				// an entry that resolves to dir itself. For example, the entry ../x resolves above
				// dir, throws here, and ends the job with -2.
				if (!file.getPath().startsWith(dir.getPath() + File.separator)) {
					throw new IOException("outside " + unzipDir + ": " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are made here because an archive need not list directory entries
				// before the files inside them.
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					// ZipInputStream.read returns only the current entry's data and gives -1 at
					// that entry's end, and getNextEntry then moves on to the next entry.
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				}
			}
		}
	}

	/**
	 * This runs on the worker thread. obtainMessage and sendMessage hand the Bundle to the thread
	 * that owns the handler's looper.
	 */
	private void send(int current, int total) {
		Bundle data = new Bundle();
		data.putInt("current", current);
		data.putInt("total", total);
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
