/*
 * Two-level object cache keyed by string: a memory LRU map and a disk cache holding JSON, both
 * addressed by the hex MD5 of the key. Writes and removals run on a single-thread executor, so
 * they apply in submission order, and each one notifies observers of the raw key. When memory
 * would reach its limit, its entries move to disk. A read that misses memory pulls the entry back
 * from disk.
 */
package frame.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import frame.userStatusChanged.UserStatusChangedListener;
import frame.userStatusChanged.UserStatusManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tools.utils.FileUtils;
import tools.utils.JsonUtils;
import tools.utils.Logger;

public class CacheManager {
	private CacheManager(Context context) {
		this.context = context;
		init();
	}

	protected Context context;
	protected static CacheManager instance = null;
	protected LruCache<String, Object> memoryCache;
	protected DiskLruCache diskCache = null;
	/**
	 * One eighth of the maximum heap in kibibytes; a 256 MiB heap gives 262144 / 8 = 32768.
	 */
	private static final int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
	protected ExecutorService executor = Executors.newFixedThreadPool( 1);
	protected DataObserverManager dataObserverManager = new DataObserverManager();
	/**
	 * Raw keys to delete on the next login success or failure.
	 */
	protected List<String> pendingKeys = new ArrayList<String>();
	protected UserStatusChangedListener loginListener = new CacheLoginListener( this);

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager( context);
		}
		return instance;
	}

	protected void init() {
		try {
			memoryCache = new LruMemoryCache( this,
					maxCacheSize);
			File dirFile = new File( FileUtils.getCachePath( context,
					"DiskCache"));
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// A value count of 1 stores one JSON string per entry, and the cap is 31457280 bytes,
			// i.e. 30 MiB. Passing the version code makes the library discard old entries after an
			// update.
			diskCache = DiskLruCache.open( dirFile,
					getAppVersionCode( context), 1,
					31457280L);
			/**
			 * 登录状态改变时，清除pendingKeys中记录的缓存数据
			 */
			UserStatusManager.addListener( loginListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected class CacheWriteTask implements Runnable {
		private String key;
		private Object value;
		private boolean persist;

		public CacheWriteTask(String key, Object value, boolean persist) {
			this.key = key;
			this.value = value;
			this.persist = persist;
		}

		@Override
		public void run() {
			try {
				Logger.logTagged( "CacheManager",
						"putData key : " + md5Key( key));
				if (value != null) {
					// The flush runs inline because this task is already on the single worker, so
					// memory is emptied to disk before the new entry is added.
					if (memoryCache.size()
							+ sizeOf( value) >= memoryCache.maxSize()) {
						/**
						 * 内存缓存已满，刷新一遍
						 */
						flush( true);

					}
					memoryCache.put( md5Key( key), value);
					if (persist) {
						dataObserverManager.notifyChange( key, value);
					}
				} else {
					memoryCache.remove( md5Key( key));
					diskCache.remove( md5Key( key));
					if (persist) {
						dataObserverManager.notifyChange( key, value);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void flushPending() {
		try {
			// Each key becomes a queued null write, which deletes it from both levels and notifies
			// its observers; the list is then emptied.
			for (int i = 0; i < pendingKeys.size(); i++) {
				putAsync( pendingKeys.get( i), null);
			}
			pendingKeys.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void destroy() {
		try {
			Logger.logTagged( "CacheManager", "destory");
			// Queues a final flush; shutdown still runs tasks already queued. Clearing instance
			// lets a later getInstance build a new manager.
			flush( false);
			executor.shutdown();
			memoryCache.evictAll();
			diskCache.close();
			dataObserverManager.clearAll();
			pendingKeys.clear();
			UserStatusManager.removeListener( loginListener);
			instance = null;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void putPersistent(String key, Object obj, boolean persist) {
		if (persist) {
			// The key is recorded only when persist is true; the value is written the same way
			// either way.
			pendingKeys.add( key);
		}
		putAsync( key, obj);
	}

	public void putAsync(String key, Object value) {
		CacheWriteTask task = new CacheWriteTask( key, value, true);
		executor.execute( task);
	}

	public <T> T get(String key, Class<T> clazz) {
		T data = null;
		if (key == null) {
			return null;
		}
		try {
			Logger.logTagged( "CacheManager",
					"putData key : " + md5Key( key));
			data = (T) memoryCache.get( md5Key( key));
			if (data == null) {
				// On a memory miss, the disk entry is parsed as clazz, its disk copy is deleted,
				// and a write is queued to move it back into memory, which also notifies
				// observers.
				data = getDisk( md5Key( key), clazz);
				if (data != null) {
					putDisk( md5Key( key), null);
					putAsync( key,
							data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	public void flush(boolean sync) {
		Runnable r = new CacheFlushTask( this);
		if (sync) {
			r.run();
		} else {
			executor.execute( r);
		}

	}

	protected void putDisk(String key, Object obj) {
		try {
			Logger.logTagged( "CacheManager",
					"putDataDisk key : " + key);
			if (obj == null) {
				diskCache.remove( key);
			} else {
				String jsonString = JsonUtils.toJson( obj);
				DiskLruCache.Editor editor = diskCache.edit( key);
				editor.set( 0, jsonString);
				editor.commit();
				diskCache.flush();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected <T> T getDisk(String key, Class<T> clazz) {
		T obj = null;
		try {
			Logger.logTagged( "CacheManager", "getData key : " + key);
			// If the entry is absent, the lookup fails inside the try and null is returned.
			obj = JsonUtils.parseObject(
					diskCache.get( key).getString( 0),
					clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	protected static int getAppVersionCode(Context context) {
		int code = 1;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(
					context.getPackageName(), 0);
			code = info.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	protected static String md5Key(String key) {
		String cacheKey;
		try {
			final MessageDigest digest = MessageDigest.getInstance( "MD5");
			digest.update( key.getBytes());
			cacheKey = toHex( digest.digest());
		} catch (NoSuchAlgorithmException e) {
			cacheKey = String.valueOf( key.hashCode());
		}
		return cacheKey;
	}

	protected static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// Masking maps a signed byte to 0–255, and single digits are padded, so 0x0A gives 0a
			// and -1 gives ff; a 16-byte digest yields 32 characters.
			final String hex = Integer.toHexString( 0xFF & bytes[i]);
			if (hex.length() == 1) {
				sb.append( '0');
			}
			sb.append( hex);
		}
		return sb.toString();
	}

	/**
	 * Weighs an object as the length of its Java serialization; an object that cannot be
	 * serialized weighs 0.
	 */
	protected static int sizeOf(Object obj) {
		int size = 0;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream( bos);
			oos.writeObject( obj);
			oos.flush();
			byte[] data = bos.toByteArray();
			oos.close();
			bos.close();
			if (data != null) {
				Logger.logTagged( "CacheManager",
						"calcSizeOfObject: " + data.length);
				size = data.length;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}
}
