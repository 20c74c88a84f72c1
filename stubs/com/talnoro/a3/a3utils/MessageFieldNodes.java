// Stand-in for the host program's field node factory.
package com.talnoro.a3.a3utils;

public class MessageFieldNodes {

	public static MessageFieldNode create() {
		return new MessageFieldNode();
	}
}
