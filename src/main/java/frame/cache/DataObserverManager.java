/*
 * Keeps, for each raw cache key, a set of weakly held observers and calls them when that key's
 * value changes. An observer that returns false is dropped from the set.
 */
package frame.cache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import tools.utils.Logger;

public class DataObserverManager {
	
	private Map<String, HashSet<WeakReference<DataObserver>>> observers;

	public DataObserverManager(){
		observers = new HashMap<String, HashSet<WeakReference<DataObserver>>>();
	}
	
	public void clearAll(){
		try {
			for(String key : observers.keySet()){
				observers.get(key).clear();
			}
			observers.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void notifyChange(String key, Object newValue){
		try {
			Logger.logTagged("DataObManager", "notifyChange: " + key);
			WeakReference<DataObserver> weakOb;
			// Walking with the iterator lets entries be removed mid-loop without a concurrent
			// modification error.
			Iterator<WeakReference<DataObserver>> iter = observers.get(key).iterator();
			while(iter.hasNext()){
				weakOb = iter.next();
				// Cleared references are only logged and stay in the set; only a false result
				// removes an entry.
				if(weakOb == null || weakOb.get() == null){
					Logger.logTagged("TAG", "notifyChange: weakOb is null");
				}else{
					if(!weakOb.get().onDataChanged(key, newValue))
						iter.remove();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
