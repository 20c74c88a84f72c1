/*
 * Converts a quickfix Message into an A3Message tree by running FIXFieldExpander.buildMessage with
 * a builder that makes MessageField nodes. Message and group nodes get an empty DefaultMessage as
 * their value, and children are added into that value. This works because buildMessage sets a
 * node's message value before adding any child to it.
 */
package com.talnoro.fix.expander;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.DefaultMessage;
import com.talnoro.a3.a3core.MessageField;
import com.talnoro.fix.DataDictionaryProvider;
import com.talnoro.fix.DataDictionaryUtils;
import com.talnoro.type.Type;

import java.text.ParseException;

import quickfix.FieldNotFound;
import quickfix.Message;
import quickfix.field.MsgType;

public class FIXtoA3Message {
    private static class MessageNodeBuilder implements FIXFieldExpander.NodeBuilder<MessageField> {
        @Override
        public MessageField createNode() {
            return new MessageField();
        }

        @Override
        public void setValue(MessageField node, String value, Type type) {
            if ( type.isMessage() ) {
                node.setValue(new DefaultMessage(), type.getType());
            } else {

                try {
                    // Scalars arrive as text with the string type from buildMessage; on
                    // ParseException the trace is printed and no value is set.
                    node.setValue(type.valueOf(value), type.getType());
                } catch (ParseException e) {
                    //TODO: somehow we have to handle this
                    e.printStackTrace();
                }


            }
        }

        @Override
        public void setMetaType(MessageField node, String metaType) {
            node.setMetaType(metaType);
        }

        @Override
        public void setName(MessageField node, String name) {
            node.setName(name);
        }

        @Override
        public void addChild(MessageField parent, MessageField child) {
            // A child offered to a node whose value is not a message is dropped, with a note on
            // standard error.
            if ( !parent.containsMessage() ) {
                System.err.println("Attempt to add child to invalid node");
            } else {
                ((com.talnoro.a3.a3core.Message) parent.getValue()).add(child);
            }
        }
    }

    private static final FIXFieldExpander.NodeBuilder<MessageField> s_messageNodeBuilder = new MessageNodeBuilder();

    public static final A3Message convert(Message message, DataDictionaryProvider ddProvider) throws FieldNotFound {

        // Reading tag 35 throws FieldNotFound when the header lacks it.
        String msgType = message.getHeader().getString(MsgType.FIELD);
        MessageField fixMessage = FIXFieldExpander.buildMessage(s_messageNodeBuilder, DataDictionaryUtils.dictionaryForMessageType(ddProvider, msgType), message, msgType);

        A3Message ret = new A3Message(new DefaultMessage(), (com.talnoro.a3.a3core.Message) fixMessage.getValue());
        // The name is the message type, as buildMessage sets it on the root node.
        ret.setName(fixMessage.getName());

        return ret;
    }
}
