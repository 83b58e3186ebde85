package frame.cache;

/**
 * Called on the cache's worker thread. Return true to keep receiving changes.
 */
public interface DataObserver {
	/**
	 * 在缓存存储实体数据改变时会回调这个方法
	 * @param model 数据名称 键值
	 * @param newValue 新数据
	 * @return 返回false表示不再监听数据改变。
	 */
	boolean onDataChanged(String model, Object newValue);
}
