/*
 * Memory LRU cache that weighs each entry by the length of its Java-serialized form, so the size
 * limit applies to serialized byte counts.
 */
package frame.cache;

import android.util.LruCache;

class LruMemoryCache extends LruCache{


	final CacheManager owner;
	
	LruMemoryCache(CacheManager owner, int maxSize){
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return entrySize((String)key, value);
	}
	
	protected int entrySize(String key, Object value) {
		return owner.sizeOf(value);
	}

}
