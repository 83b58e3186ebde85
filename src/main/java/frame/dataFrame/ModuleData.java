package frame.dataFrame;

/**
 * A module's data kept by a BaseDataManager.
 */
public abstract class ModuleData extends BaseData {
}
