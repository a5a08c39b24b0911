package com.zenbetia.xinao.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组列表：值按 KeySort 算出的键分组，键保持加入顺序（可用 sortKeyComparator 排序）。
 * “绝对位置”是按组顺序把所有值排成一列时的下标。
 */
public class HashList<K, V> {

	private final KeySort<K, V> keySort;
	private final List<K> keys = new ArrayList<K>();
	private final Map<K, List<V>> groups = new HashMap<K, List<V>>();

	public HashList(KeySort<K, V> keySort) {
		this.keySort = keySort;
	}

	/** 加入一个值，放进它的键所在的组（没有时新建组） */
	public boolean add(V value) {
		K key = keySort.getKey(value);
		List<V> group = groups.get(key);
		if (group == null) {
			group = new ArrayList<V>();
			groups.put(key, group);
			keys.add(key);
		}
		group.add(value);
		return true;
	}

	/** 组数 */
	public int size() {
		return keys.size();
	}

	public void clear() {
		keys.clear();
		groups.clear();
	}

	public K getKey(int groupIndex) {
		return keys.get(groupIndex);
	}

	/** 第 groupIndex 组的值列表（可直接排序） */
	public List<V> getValueListIndex(int groupIndex) {
		return groups.get(keys.get(groupIndex));
	}

	public V getValueIndex(int groupIndex, int childIndex) {
		return getValueListIndex(groupIndex).get(childIndex);
	}

	/** 组内位置换算为绝对位置 */
	public int getAbsoluteIndex(int groupIndex, int childIndex) {
		int index = 0;
		for (int i = 0; i < groupIndex; i++) {
			index += getValueListIndex(i).size();
		}
		return index + childIndex;
	}

	/** 按绝对位置取值；越界时返回 null */
	public V getValueAbsoluteIndex(int absoluteIndex) {
		if (absoluteIndex < 0) {
			return null;
		}
		int index = absoluteIndex;
		for (K key : keys) {
			List<V> group = groups.get(key);
			if (index < group.size()) {
				return group.get(index);
			}
			index -= group.size();
		}
		return null;
	}

	/** 键所在的组下标；没有时返回 -1 */
	public int indexOfKey(K key) {
		return keys.indexOf(key);
	}

	/** 按比较器给组排序 */
	public void sortKeyComparator(Comparator<K> comparator) {
		Collections.sort(keys, comparator);
	}
}
