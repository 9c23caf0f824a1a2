/*
 * Holds one private URL field that is null from construction; no code here reads or sets it.
 */
package app.net;

import java.net.URL;

public final class UrlHolder
{

	private URL	url	= null;
}
