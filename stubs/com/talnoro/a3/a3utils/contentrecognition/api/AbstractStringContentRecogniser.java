// Stand-in for the host program's text content recogniser base: the overridden members and the host's entry.
package com.talnoro.a3.a3utils.contentrecognition.api;

/**
 * Scores how well a text fits the recogniser's format.
 */
public abstract class AbstractStringContentRecogniser {

	public abstract String getID();

	/** @return the confidence that the contents are in this recogniser's format; 0 for none */
	protected abstract int getConfidence(String contents);

	/** The host's entry: the confidence for the given text. */
	public int recognise(String contents) {
		return getConfidence(contents);
	}
}
