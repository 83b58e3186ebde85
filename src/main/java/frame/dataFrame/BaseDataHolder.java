package frame.dataFrame;

/**
 * Holds a screen's data for a BaseDataManager.
 */
public abstract class BaseDataHolder extends BaseData {
}
