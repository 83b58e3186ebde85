package frame.dataFrame;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a module's data by key. The first request for a key builds the data through the
 * subclass's create hook (managers override the one they name: createData, createDataModule,
 * createDataStack, createDataModel, createDataHolder or createManager), runs its creation hooks
 * and keeps it; later requests return the same object.
 */
public abstract class BaseDataManager {

	protected Context context;

	private final Map<String, BaseData> dataMap = new HashMap<String, BaseData>();

	public BaseDataManager(Context context) {
		this.context = context;
	}

	/**
	 * Null when the key is null or the manager builds nothing for it.
	 */
	public synchronized BaseData getData(String key) {
		if (key == null) {
			return null;
		}
		BaseData data = dataMap.get(key);
		if (data == null) {
			data = create(key);
			if (data != null) {
				data.load();
				dataMap.put(key, data);
			}
		}
		return data;
	}

	public BaseData getByKey(String key) {
		return getData(key);
	}

	public BaseData getDataModule(String key) {
		return getData(key);
	}

	public BaseData getDataStack(String key) {
		return getData(key);
	}

	/**
	 * Null also when the data under key is not a DataModel.
	 */
	public DataModel getDataModel(String key) {
		BaseData data = getData(key);
		return data instanceof DataModel ? (DataModel) data : null;
	}

	private BaseData create(String key) {
		BaseData data = createData(key);
		if (data == null) {
			data = createDataModule(key);
		}
		if (data == null) {
			data = createDataStack(key);
		}
		if (data == null) {
			data = createDataModel(key);
		}
		if (data == null) {
			data = createDataHolder(key);
		}
		if (data == null) {
			data = createManager(key);
		}
		return data;
	}

	protected BaseData createData(String key) {
		return null;
	}

	protected BaseData createDataModule(String key) {
		return null;
	}

	protected BaseData createDataStack(String key) {
		return null;
	}

	protected BaseData createDataModel(String key) {
		return null;
	}

	protected BaseData createDataHolder(String key) {
		return null;
	}

	protected BaseData createManager(String key) {
		return null;
	}
}
