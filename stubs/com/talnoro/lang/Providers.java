// Stand-in for the host program's provider helpers: only the member this plug-in calls.
package com.talnoro.lang;

/**
 * Provider helpers.
 */
public class Providers {

	private Providers() {
	}

	/**
	 * @return a provider that asks the given one on its first get() only and then returns that
	 *         value (null included) on every later call
	 */
	public static <T> Provider<T> once(final Provider<T> provider) {
		return new Provider<T>() {
			private boolean m_done;
			private T m_value;

			@Override
			public synchronized T get() {
				if (!m_done) {
					m_value = provider.get();
					m_done = true;
				}
				return m_value;
			}
		};
	}
}
