package app.net;

public abstract interface NativeBridge
{
	public abstract void reset();
	public abstract int dfwiosetread(byte[] buf, int length);
	public abstract String bytes2string(byte[] buf, int length);
	public abstract int dfwiogetsendfirst(byte[] buf, int length);
	public abstract int dfwiogetsend(byte[] buf, int length);
	public abstract int elapsedMillis();
}
