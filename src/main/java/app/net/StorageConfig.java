/*
 * Resolves the external storage root once, with a trailing slash, and returns it from getPath().
 */
package app.net;

import android.os.Environment;

public final class StorageConfig
{
	private int	bufferSize	= 4096;
	private String	path;

	public StorageConfig(){
		path = Environment.getExternalStorageDirectory() + "/";
	}

	public final String getPath() {
		return path;
	}
}
