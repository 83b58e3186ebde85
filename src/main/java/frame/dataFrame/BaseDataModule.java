package frame.dataFrame;

/**
 * A stack of pages kept by a BaseDataManager, released by clearStack and reset by resetPages.
 */
public abstract class BaseDataModule extends BaseData {

	@Override
	public void release() {
		clearStack();
	}

	@Override
	public void reset() {
		resetPages();
	}

	public void clearStack() {
	}

	public void resetPages() {
	}
}
