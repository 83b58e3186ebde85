package frame.dataFrame;

/**
 * Holds a screen's data for a BaseDataManager; its trim step is named trim.
 */
public abstract class DataHolder extends BaseData {

	@Override
	public void trimMemory() {
		trim();
	}

	public void trim() {
	}
}
