/* Stands in for the CGSuite library: only the members this project calls. */
package cgsuite.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A hash table of Cacheable keys to Cacheable values. Each is written as its class name and its own
 * writeToCache, and read back through that class's static readFromCache(CacheInput).
 */
public class Cache {

	private HashMap table = new HashMap();

	public Cache() {
	}

	public Cache(DataInput in) throws IOException, ClassNotFoundException {
		CacheInput ci = new CacheInput(in);
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			Object key = read(ci);
			table.put(key, read(ci));
		}
	}

	public Object get(Object key) {
		return table.get(key);
	}

	public void put(Object key, Object value) {
		table.put(key, value);
	}

	public int size() {
		return table.size();
	}

	public void writeCache(DataOutput out) throws IOException {
		CacheOutput co = new CacheOutput(out);
		out.writeInt(table.size());
		for (Iterator it = table.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			write(co, (Cacheable) entry.getKey());
			write(co, (Cacheable) entry.getValue());
		}
	}

	private static void write(CacheOutput co, Cacheable item) throws IOException {
		co.writeUTF(item.getClass().getName());
		item.writeToCache(co);
	}

	private static Object read(CacheInput ci) throws IOException, ClassNotFoundException {
		Class type = Class.forName(ci.readUTF());
		try {
			return type.getMethod("readFromCache", CacheInput.class).invoke(null, ci);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof IOException)
				throw (IOException) e.getCause();
			throw new IOException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IOException("No readFromCache in " + type.getName(), e);
		}
	}
}
