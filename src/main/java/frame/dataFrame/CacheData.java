package frame.dataFrame;

/**
 * Cached data kept by a BaseDataManager, restored by restoreData when created and dropped by clearData.
 */
public abstract class CacheData extends BaseData {

	@Override
	public void init() {
		restoreData();
	}

	@Override
	public void release() {
		clearData();
	}

	public void restoreData() {
	}

	public void clearData() {
	}
}
