package frame.dataFrame;

/**
 * A cache of list pages kept by a BaseDataManager.
 */
public abstract class BaseDataCache extends BaseData {
}
