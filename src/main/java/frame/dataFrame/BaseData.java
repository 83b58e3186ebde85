package frame.dataFrame;

/**
 * A piece of screen data kept by a BaseDataManager under a key, so it outlives the screen that
 * shows it. The manager calls init, prepare and onLoad once, right after creating it. The other
 * hooks are the names the data classes give their own release, reset, clear and trim steps; they
 * do nothing here.
 */
public abstract class BaseData {

	/**
	 * Runs the creation hooks; called by BaseDataManager.
	 */
	final void load() {
		init();
		prepare();
		onLoad();
	}

	public void init() {
	}

	public void prepare() {
	}

	public void onLoad() {
	}

	public void release() {
		onRelease();
	}

	public void onRelease() {
	}

	public void reset() {
	}

	public void onReset() {
	}

	public void clear() {
	}

	public void onClear() {
	}

	public void trimMemory() {
	}
}
