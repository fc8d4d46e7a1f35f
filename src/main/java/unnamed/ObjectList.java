package unnamed;

/**
 * An array-backed list; CLDC has no collections. As a pool it holds the free objects: take() peeks
 * at one, remove marks it in use, release returns it while the pool is below its capacity.
 */
public class ObjectList {
	private Object[] items;
	private int size;
	private int capacity;

	public ObjectList() {
		this(8);
	}

	public ObjectList(int aCapacity) {
		capacity = aCapacity;
		items = new Object[aCapacity > 0 ? aCapacity : 1];
	}

	public void add(Object o) {
		if (size == items.length) {
			Object[] grown = new Object[size << 1];
			System.arraycopy(items, 0, grown, 0, size);
			items = grown;
		}
		items[size++] = o;
	}

	public boolean remove(Object o) {
		for (int i = 0; i < size; i++) {
			if (items[i] == o) {
				System.arraycopy(items, i + 1, items, i, size - i - 1);
				items[--size] = null;
				return true;
			}
		}
		return false;
	}

	public int size() {
		return size;
	}

	/**
	 * Null past the end, so a loop over a size read before a removal stays safe.
	 */
	public Object get(int index) {
		return index >= 0 && index < size ? items[index] : null;
	}

	/**
	 * The live backing array; entries from size() on are null.
	 */
	public Object[] getArray() {
		return items;
	}

	public Object take() {
		return size > 0 ? items[size - 1] : null;
	}

	public void release(Object o) {
		for (int i = 0; i < size; i++) {
			if (items[i] == o)
				return;
		}
		if (size < capacity)
			add(o);
	}
}
