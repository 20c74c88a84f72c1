package com.talnoro.fix.content;

import com.talnoro.a3.a3utils.contentrecognition.api.AbstractStringContentRecogniser;

public class FIXContentRecognition
extends AbstractStringContentRecogniser {
    public String getID() {
        return "fix.content.recognition";
    }

    protected int getConfidence(String contents) {
        // Every FIX message starts with tag 8, BeginString; anything else scores zero.
        return contents.startsWith("8=FIX.") ? 10 : 0;
    }
}
