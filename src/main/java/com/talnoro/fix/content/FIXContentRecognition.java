package com.talnoro.fix.content;

import com.talnoro.a3.a3utils.contentrecognition.api.AbstractStringContentRecogniser;
import com.talnoro.fix.FIXPluginConstants;

public class FIXContentRecognition
extends AbstractStringContentRecogniser {
    public String getID() {
        return FIXPluginConstants.FIX_CONTENT_RECOGNITION_ID;
    }

    protected int getConfidence(String contents) {
        // Every FIX message starts with tag 8, BeginString (FIX.x.y or FIXT.1.1); anything else scores zero.
        return contents.startsWith("8=FIX.") || contents.startsWith("8=FIXT.") ? 10 : 0;
    }
}
