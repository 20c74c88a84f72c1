package com.talnoro.fix.monitoring;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.DefaultMessage;
import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.a3core.MessageField;
import com.talnoro.eventmonitor.DefaultUnmaskedMonitorEvent;
import com.talnoro.eventmonitor.DirectionType;
import com.talnoro.eventmonitor.UnmaskedMonitorEvent;
import com.talnoro.fix.DataDictionaryProvider;
import com.talnoro.fix.DataDictionaryUtils;
import com.talnoro.fix.expander.FIXtoA3Message;
import com.talnoro.lang.Provider;
import com.talnoro.lang.Providers;

import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import quickfix.MessageFactory;

class FIXMonitorEvent {

    private static String X_getTagValue(Pattern p, String string) {
    	Matcher m = p.matcher(string);
        if (m.find()) {
            return m.group(1);
        }
        return null;
    }

    private final static Pattern
    	s_beginstring = Pattern.compile("8=([^\u0001]*)"),
    	s_msgType = Pattern.compile("35=([^\u0001]*)");

	public static UnmaskedMonitorEvent wrap(final String schemaId, final MessageFactory fixMessageFactory, final DataDictionaryProvider dataDictionaryProvider, final UnmaskedMonitorEvent event) {
		try {
			final String data = new String((byte[])((MessageField)event.getUnmaskedMessage().getBody().get(0)).getValue(), Charset.forName("ascii"));
			final String msgType = X_getTagValue(s_msgType, data);
			final Message header = event.getUnmaskedMessage().getHeader();

			// The FIX message is only parsed when first requested
			final Provider<A3Message> provider = Providers.once(new Provider<A3Message>() {
				@Override
				public A3Message get() {
					return getUnmaskedMessage(schemaId, fixMessageFactory, dataDictionaryProvider, data, msgType, header);
				}
			});

			return new DefaultUnmaskedMonitorEvent(null, getDescription(dataDictionaryProvider, msgType), event.getTimestamp(), event.getCorrelationValue(), adaptActionType(event.getGHTesterActionType())){
				@Override
				public A3Message getUnmaskedMessage() {
					return provider.get();
				}
			};
		} catch (Exception e) {
			return new DefaultUnmaskedMonitorEvent(e.getMessage());
		}
	}

	protected static String getDescription(DataDictionaryProvider dataDictionaryProvider, String msgType) {
		return new StringBuilder(String.valueOf(msgType)).append(" (")
			.append(DataDictionaryUtils.getNameForMessageType(DataDictionaryUtils.dictionaryForMessageType(dataDictionaryProvider, msgType), msgType)).append(")").toString();
	}

	private static String adaptActionType(final String actionType) {
		DirectionType direction = DirectionType.getDirectionForAction(actionType);

		if (direction == DirectionType.REQUEST) {
			return DirectionType.getActionForDirection(DirectionType.PUBLISH);
		} else if (direction == DirectionType.REPLY) {
			return DirectionType.getActionForDirection(DirectionType.SUBSCRIBE);
		}
		return actionType;
	}

	protected static A3Message getUnmaskedMessage(String schemaId, MessageFactory fixMessageFactory, DataDictionaryProvider dataDictionaryProvider, String fixString, String msgType, Message header) {
		A3Message a3Message;
		quickfix.Message m = fixMessageFactory.create(X_getTagValue(s_beginstring, fixString), msgType);
		try {
			m.fromString(fixString, dataDictionaryProvider.getSessionDictionary(), dataDictionaryProvider.getApplicationDictionary(), false);
			a3Message = FIXtoA3Message.convert(m, dataDictionaryProvider);
			a3Message.addProperty("usefulID", schemaId);
			a3Message.setHeader(header);
		} catch (Exception e) {
			Logger.getLogger(FIXMonitorEvent.class.getName()).log(Level.WARNING, null, e);
			a3Message = new A3Message(new DefaultMessage(), new DefaultMessage());
			a3Message.getBody().add(new MessageField("error", e.getMessage()));
			a3Message.getBody().add(new MessageField("fixData", fixString));
		}

		return a3Message;
	}
}
