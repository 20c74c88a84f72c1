/*
 * Creates bare quickfix messages and repeating groups for the FIX expander code. A message gets
 * only BeginString and MsgType in its header, and a group takes its delimiter and field order from
 * the dictionary loaded for the begin string.
 */
package com.talnoro.fix.expander;

import com.talnoro.fix.schema.FIXSchemaSource;

import quickfix.DataDictionary;
import quickfix.Group;
import quickfix.Message;
import quickfix.MessageFactory;
import quickfix.field.BeginString;
import quickfix.field.MsgType;

public class SimpleMessageFactory implements MessageFactory {

    @Override
    public Message create(String beginString, String msgType) {
        final Message message = new Message();
        message.getHeader().setField(new BeginString(beginString));
        message.getHeader().setField(new MsgType(msgType));
        return message;
    }

    public Group create(String beginString, String msgType, int correspondingFieldID) {
        DataDictionary dd = FIXSchemaSource.getDictionaries().get(beginString);
        // Returns null when no dictionary is loaded for the begin string, or when the message type
        // has no group at that tag.
        if (dd == null) {
            return null;
        }

        DataDictionary.GroupInfo groupInfo = dd.getGroup(msgType, correspondingFieldID);
        if (groupInfo == null) {
            return null;
        }

        return new Group(correspondingFieldID, groupInfo.getDelimeterField(), groupInfo.getDataDictionary().getOrderedFields());
    }
}
