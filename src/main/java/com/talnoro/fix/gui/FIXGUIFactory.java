/*
 * Supplies the configuration panes for the one supported template, FIX over TCP. The transport
 * pane is a FIXTransportConfigPane, and both consumer and producer get a pane with no visible
 * fields that just keeps the message and config it is given and passes their contents back on
 * request.
 */
package com.talnoro.fix.gui;

import com.talnoro.a3.a3core.A3GUIFactory;
import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.a3core.MessageField;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.MapChangeListener;

public class FIXGUIFactory extends A3GUIFactory {
	private static final String[] SUPPORTED_TEMPLATES = new String[]
        {
            "FIX over TCP"
        };

	public String[] getSupportedTemplateTypes() {
		return SUPPORTED_TEMPLATES;
	}

	public A3GUIPane getConsumerPane(Transport ignored, TagSupport ts) { 
		return new InvisibleConfig(ts);
	}

	public A3GUIPane getProducerPane(Transport ignored, TagSupport ts) {
		return new InvisibleConfig(ts);
	}


	public A3GUIPane getTransportConfigPane(TagSupport ts) {
		return new FIXTransportConfigPane(ts);
	}

	private static class InvisibleConfig extends A3GUIPane
	{
		private Message message;
		private Config config;

		InvisibleConfig(TagSupport ts)
		{
			super(ts);
		}

		public void setMessage(Message message)
		{
			this.message = message;
		}

		/**
		 * Appends a new field with the same name and value for each field of the message stored by
		 * setMessage, so setMessage must run first; the argument is added to, not replaced.
		 */
		public void getMessage(Message message)
		{
			for(int i=0; i<this.message.size(); i++)
			{
				MessageField mf = (MessageField)this.message.get(i);
				message.add(new MessageField(mf.getName(), mf.getValue()));
			}
		}

		public void restoreState(Config config)
		{
			this.config = new SimpleXMLConfig();
			config.copyTo(this.config);
		}

		public void saveState(Config config)
		{
			// Before any restoreState call nothing is stored, so the target config is left
			// untouched.
			if (this.config != null)
			{
				this.config.copyTo(config);
			}
		}

		public void onChanged(MapChangeListener.Change change) 
		{
		}

		public void setEnabled(boolean enabled) 
		{
		}

		public void setListeners(ListenerFactory factory) 
		{
		}

	}

}
