/*
 * Moves every memory-cache entry to disk under its already hashed key, then empties the memory
 * cache.
 */
package frame.cache;

import java.util.Map;

class CacheFlushTask implements Runnable {

	final CacheManager owner;
	
	CacheFlushTask(CacheManager owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			Map<String, Object> data = owner.memoryCache.snapshot();
			for (String key : data.keySet())
				owner.putDisk(key, data.get(key));
			owner.memoryCache.evictAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
