/*
 * Wraps a list so callers can search, map, iterate and join it without null checks. Every method
 * reads the one list held here; map builds a new Linq over a fresh list, so chained calls never
 * change the source.
 */
package com.cynemex.ai1.net;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Small query helper over a list; a null list or array is treated as empty.
 */
public class Linq<T> {
	private final List<T> list;

	private Linq(List<T> list) {
		this.list = list == null ? new ArrayList<>() : list;
	}

	public static <T> Linq<T> of(List<T> list) {
		return new Linq<>(list);
	}

	public static <T> Linq<T> of(T[] array) {
		// Arrays.asList is a view of the array, so later writes to the array show through.
		return new Linq<>(array == null ? null : Arrays.asList(array));
	}

	public T first(Predicate<T> predicate) {
		for (T t : list) {
			if (predicate.test(t)) {
				return t;
			}
		}
		return null;
	}

	public void forEach(Consumer<T> consumer) {
		list.forEach(consumer);
	}

	public <R> Linq<R> map(Function<T, R> function) {
		List<R> result = new ArrayList<>();
		for (T t : list) {
			result.add(function.apply(t));
		}
		return new Linq<>(result);
	}

	public String join(String separator) {
		return TextUtils.join(separator, list);
	}
}
