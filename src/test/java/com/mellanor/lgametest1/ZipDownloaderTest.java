/*
 * Serves a one-entry zip archive from a local JDK HttpServer and runs ZipDownloader against it,
 * collecting the "current" value of every message its handler gets on the main looper. The test
 * waits until -1 or -2 arrives. It then expects exactly two messages, the archive size and then
 * -1, and checks that the archive was saved under the given name and its entry unpacked into the
 * target folder.
 */
package com.mellanor.lgametest1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** The archive is downloaded and unpacked, and the handler told how far it got. */
public class ZipDownloaderTest extends GameTestBase {

	@Test
	public void downloadsAndUnpacksTheArchive() throws Exception {
		start();
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			// The entry sits in a subfolder, so the final check also covers creating the folders
			// named in entries.
			out.putNextEntry(new ZipEntry("game9/game.txt"));
			out.write("text 1 ok".getBytes());
		}
		// Port 0 makes the system pick a free port, which the URL below reads back from
		// getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/dfw.zip", exchange -> {
			// The length sent equals the archive size, and the first progress value is expected to
			// be exactly that size.
			exchange.sendResponseHeaders(200, zip.size());
			exchange.getResponseBody().write(zip.toByteArray());
			exchange.close();
		});
		server.start();
		List<Integer> seen = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				seen.add(msg.getData().getInt("current"));
			}
		};
		try {
			// The constructor alone has to start the work, since the object is never kept.
			// Relative paths resolve against the test's working directory, where the Files checks
			// at the end look.
			new ZipDownloader("mnt/sdcard/dfw", "tmp.zip", "mnt/sdcard/dfw", "",
					"http://127.0.0.1:" + server.getAddress().getPort() + "/dfw.zip", handler);
			// Either -1 or -2 ends the wait, so the test always reaches its assertions; the
			// assertion then accepts only -1.
			waitFor(() -> seen.contains(-1) || seen.contains(-2));
		} finally {
			// Stopped in finally so that a failed wait still frees the port.
			server.stop(0);
		}
		// The handler must get exactly two messages: the full size, then -1.
		assertEquals(List.of(zip.size(), -1), seen);
		// The downloaded archive is expected to stay on disk after unpacking.
		assertTrue(Files.exists(Paths.get("mnt/sdcard/dfw/tmp.zip")));
		assertArrayEquals("text 1 ok".getBytes(), Files.readAllBytes(Paths.get("mnt/sdcard/dfw/game9/game.txt")));
	}
}
