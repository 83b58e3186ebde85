package frame.dataFrame;

/**
 * A data model kept by a BaseDataManager; its creation step may be named initData.
 */
public abstract class BaseDataModel extends BaseData {

	@Override
	public void init() {
		initData();
	}

	public void initData() {
	}
}
