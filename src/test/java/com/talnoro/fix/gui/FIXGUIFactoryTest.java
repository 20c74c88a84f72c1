/*
 * Checks that the consumer and producer panes from the FIX GUI factory each round-trip state and
 * messages. Saving into a config keeps the config's existing entries, and restoring a config then
 * saving it reproduces the name, attribute and child. A message set on a pane comes back with its
 * fields in the same order.
 */
package com.talnoro.fix.gui;

import static org.junit.Assert.assertEquals;

import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.DefaultMessage;
import com.talnoro.a3.a3core.MessageField;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.fix.FIXPlugin;
import com.talnoro.tags.TagSupport;

import org.junit.Test;

public class FIXGUIFactoryTest {

	@Test
	public void consumerAndProducerPanesCarryConfigAndMessage() {
		FIXGUIFactory factory = (FIXGUIFactory) new FIXPlugin().getInstance("fix.GUIFactory");
		TagSupport ts = new TagSupport();
		for (A3GUIPane pane : new A3GUIPane[] { factory.getConsumerPane(null, ts), factory.getProducerPane(null, ts) }) {
			SimpleXMLConfig out = new SimpleXMLConfig();
			out.set("k", "v");
			pane.saveState(out);
			// The pane's save must not drop an entry already present in the target config.
			assertEquals("v", out.getString("k"));

			SimpleXMLConfig in = new SimpleXMLConfig();
			in.setName("op");
			in.set("a", "1");
			in.addChild(in.createNew("child"));
			pane.restoreState(in);
			pane.saveState(out);
			// The comparison of whole configs covers the name, the attribute and the child element
			// together.
			assertEquals(in.toString(), out.toString());

			DefaultMessage message = new DefaultMessage();
			message.add(new MessageField("35", "D"));
			message.add(new MessageField("49", "A"));
			pane.setMessage(message);
			DefaultMessage got = new DefaultMessage();
			pane.getMessage(got);
			assertEquals("[35=D, 49=A]", got.toString());
		}
	}
}
