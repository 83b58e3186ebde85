package frame.dataFrame;

/**
 * A data model kept by a BaseDataManager.
 */
public abstract class DataModel extends BaseData {
}
