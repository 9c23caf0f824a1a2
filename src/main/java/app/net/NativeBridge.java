/*
 * Operations SocketClient calls: it hands received bytes to dfwiosetread, takes outgoing bytes
 * from dfwiogetsend and times with elapsedMillis.
 */
package app.net;

public interface NativeBridge
{
	void reset();
	int dfwiosetread(byte[] buf, int length);
	String bytes2string(byte[] buf, int length);
	int dfwiogetsendfirst(byte[] buf, int length);
	int dfwiogetsend(byte[] buf, int length);
	int elapsedMillis();
}
