// Stand-in for the host program's pair type: only the members this plug-in calls.
package com.talnoro.utils;

import java.util.Objects;

/**
 * An immutable pair of values.
 */
public class PairValue<A, B> {

	private final A m_first;
	private final B m_second;

	private PairValue(A first, B second) {
		m_first = first;
		m_second = second;
	}

	public static <A, B> PairValue<A, B> of(A first, B second) {
		return new PairValue<A, B>(first, second);
	}

	public A getFirst() {
		return m_first;
	}

	public B getSecond() {
		return m_second;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PairValue)) {
			return false;
		}
		PairValue<?, ?> other = (PairValue<?, ?>) obj;
		return Objects.equals(m_first, other.m_first) && Objects.equals(m_second, other.m_second);
	}

	@Override
	public int hashCode() {
		return Objects.hash(m_first, m_second);
	}

	@Override
	public String toString() {
		return "(" + m_first + ", " + m_second + ")";
	}
}
