package frame.dataFrame;

/**
 * Cached screen state kept by a BaseDataManager.
 */
public abstract class BaseCacheData extends BaseData {
}
