package frame.dataFrame;

/**
 * A stack of pages kept by a BaseDataManager.
 */
public abstract class DataStack extends BaseData {
}
