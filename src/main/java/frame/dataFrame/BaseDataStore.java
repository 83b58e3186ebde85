package frame.dataFrame;

/**
 * Data kept by a BaseDataManager whose steps are named releaseData and initData.
 */
public abstract class BaseDataStore extends BaseData {

	@Override
	public void init() {
		initData();
	}

	@Override
	public void release() {
		releaseData();
	}

	public void initData() {
	}

	public void releaseData() {
	}
}
