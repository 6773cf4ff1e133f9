package app.device;

/**
 * Screen size in pixels, set by PrivateSpaceApplication at start.
 */
public class DeviceInfo {
	/**
	 * Both stay zero until the application sets them.
	 */
	public static int screenWidth;
	public static int screenHeight;
}
