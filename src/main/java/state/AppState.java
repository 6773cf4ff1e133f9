package state;

/**
 * Process-wide screen state flags that the photo, video and music screens set as they go.
 */
public class AppState {
	/**
	 * These are static and last only as long as the process; every flag starts as false or 0.
	 */
	public static boolean needReload;
	public static boolean needLock;
	public static boolean inForeground;
	public static boolean isForeground;
	public static boolean photoWallActive;
	public static boolean loaded;
	public static boolean needRefresh;
	public static boolean isVideoMode;
	public static boolean enabled;
	public static boolean imageLoadFlag;
	public static int position;
	public static int pauseCount;
	public static int refreshCount;
	public static int currentIndex;
	public static int activePage;
	public static int sortMode;
	public static int mode;
	public static int imageLoadMode;
}
