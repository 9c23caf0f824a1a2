// Stand-in for the 2D engine: a texture. "assets/..." loads from the class path, any other path as a
// file; it throws when the image is missing.
package loon.b.c.c;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class u {
	public static boolean b;
	public final String path;
	final BufferedImage image;

	public u(String path) {
		this.path = path;
		try (InputStream in = path.startsWith("assets/")
				? u.class.getClassLoader().getResourceAsStream(path) : new FileInputStream(path)) {
			image = in == null ? null : ImageIO.read(in);
		} catch (IOException e) {
			throw new IllegalArgumentException(path, e);
		}
		if (image == null)
			throw new IllegalArgumentException("no image: " + path);
	}

	u(u texture) {
		path = texture.path;
		image = texture.image;
	}

	public int c() {
		return image.getWidth();
	}

	public int d() {
		return image.getHeight();
	}

	public u e() {
		return new u(this);
	}

	@Override
	public String toString() {
		return path;
	}
}
