// Stand-in for the host program's proxy rule types: only the condition model this plug-in builds.
package com.greenhat.vie.comms.proxy;

import java.util.Objects;

/**
 * Holder of the proxy's rule types.
 */
public final class Proxy {

	private Proxy() {
	}

	/**
	 * A condition on recorded connections: either a test of one connection property against a
	 * string, or two conditions joined by AND or OR.
	 */
	public static final class Condition {

		/** The kind of a condition. */
		public enum Type {
			AND,
			OR,
			CONNECTION_PROPERTY
		}

		private final Type m_type;
		private final Condition m_firstCondition;
		private final Condition m_secondCondition;
		private final String m_propertyName;
		private final String m_stringCondition;

		private Condition(Builder builder) {
			m_type = builder.m_type;
			m_firstCondition = builder.m_firstCondition;
			m_secondCondition = builder.m_secondCondition;
			m_propertyName = builder.m_propertyName;
			m_stringCondition = builder.m_stringCondition;
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public Type getType() {
			return m_type;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof Condition)) {
				return false;
			}
			Condition other = (Condition) obj;
			return m_type == other.m_type
					&& Objects.equals(m_firstCondition, other.m_firstCondition)
					&& Objects.equals(m_secondCondition, other.m_secondCondition)
					&& Objects.equals(m_propertyName, other.m_propertyName)
					&& Objects.equals(m_stringCondition, other.m_stringCondition);
		}

		@Override
		public int hashCode() {
			return Objects.hash(m_type, m_firstCondition, m_secondCondition, m_propertyName, m_stringCondition);
		}

		@Override
		public String toString() {
			if (m_type == Type.CONNECTION_PROPERTY) {
				return m_propertyName + "=" + m_stringCondition;
			}
			return "(" + m_firstCondition + " " + m_type + " " + m_secondCondition + ")";
		}

		/** Builds a condition. */
		public static final class Builder {

			private Type m_type;
			private Condition m_firstCondition;
			private Condition m_secondCondition;
			private String m_propertyName;
			private String m_stringCondition;

			private Builder() {
			}

			public Builder setType(Type type) {
				m_type = type;
				return this;
			}

			public Builder setFirstCondition(Condition condition) {
				m_firstCondition = condition;
				return this;
			}

			public Builder setSecondCondition(Condition condition) {
				m_secondCondition = condition;
				return this;
			}

			public Builder setPropertyName(String propertyName) {
				m_propertyName = propertyName;
				return this;
			}

			public Builder setStringCondition(String stringCondition) {
				m_stringCondition = stringCondition;
				return this;
			}

			public Condition build() {
				return new Condition(this);
			}
		}
	}
}
