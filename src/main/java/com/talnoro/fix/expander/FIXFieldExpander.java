package com.talnoro.fix.expander;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.MessageFieldNodes;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractNonCollapsibleFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.CollapseSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.fix.DataDictionaryUtils;
import com.talnoro.fix.schema.FIXSchemaSource;
import com.talnoro.schema.Schema;
import com.talnoro.schema.StaticSchemaProvider;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

import quickfix.DataDictionary;
import quickfix.FieldMap;
import quickfix.FieldNotFound;
import quickfix.Group;
import quickfix.Message;
import quickfix.MessageFactory;
import quickfix.MessageUtils;
import quickfix.field.MsgType;

public class FIXFieldExpander extends AbstractNonCollapsibleFieldExpander {

    private static final MessageFactory s_messageFactory = new SimpleMessageFactory();

    /**
     * Abstract interface for reading data from a schema node.
     */
    public interface NodeAccessor<T> {
        String getName(T node);
        String getValue(T node);
        int getChildCount(T node);
        boolean isMessage(T node);
        T getChild(T node, int index);
        Iterator<T> getChildIterator(T node);
    }

    public interface NodeBuilder<T> {
        T createNode();

        void setValue(T node, String value, Type type);
        void setMetaType(T node, String metaType);
        void setName(T node, String name);

        void addChild(T parent, T child);
    }

    private static class MessageFieldNodeBuilder implements NodeBuilder<MessageFieldNode> {
        private final MessageFieldNode m_nodeFactory;
        private final boolean m_isSetValue;

        public MessageFieldNodeBuilder(MessageFieldNode nodeFactory, boolean isSetValue) {
            m_nodeFactory = nodeFactory;
            m_isSetValue = isSetValue;
        }

        public MessageFieldNode createNode() {
            return m_nodeFactory.createNewNode();
        }

        public void setValue(MessageFieldNode node, String value, Type type) {
            node.setExpression(value, type);
            if (m_isSetValue) {
                node.setValue(value, type);
            }
        }

        public void setMetaType(MessageFieldNode node, String metaType) {
            node.setMetaType(metaType);
        }

        public void setName(MessageFieldNode node, String name) {
            node.setName(name);
        }

        public void addChild(MessageFieldNode parent, MessageFieldNode child) {
            parent.addChild(child);
        }
    }

    /**
     * An implementation of NodeAccessor for MessageFieldNodeS. Enables lookup of
     * field name and field expression for collapsing purposes.
     */
    private static class MessageFieldNodeAccessor implements NodeAccessor<MessageFieldNode> {

        private final boolean m_useGetValue;

        public MessageFieldNodeAccessor(boolean useGetValue) {
            m_useGetValue = useGetValue;
        }

        public String getName(MessageFieldNode node) {
            return node.getName();
        }

        public String getValue(MessageFieldNode node) {
            return node.getExpression(m_useGetValue);
        }

        public int getChildCount(MessageFieldNode node) {
            return node.getChildCount();
        }

        public boolean isMessage(MessageFieldNode node) {
            return node.isMessage();
        }

        public MessageFieldNode getChild(MessageFieldNode node, int index) {
            return (MessageFieldNode) node.getChild(index);
        }

        public Iterator<MessageFieldNode> getChildIterator(MessageFieldNode node) {
            return node.getChildren().iterator();
        }
    }

    private static final NodeAccessor<MessageFieldNode> s_getValueNodeAccessor = new MessageFieldNodeAccessor(true);
    private static final NodeAccessor<MessageFieldNode> s_contentNodeAccessor = new MessageFieldNodeAccessor(false);

    private static final String FIX_CALC = "__FIX_CALC";

    /**
     * Create a new FIXFieldExpander encapsulating the supplied properties.
     *
     * @param properties properties that may be used to expand and collapse.
     */
    public FIXFieldExpander(FieldExpanderProperties properties) {
        super(properties);
    }

    /*
     * (non-Javadoc)
     * @see com.talnoro.a3.a3utils.fieldexpander.api.AbstractNonCollapsibleFieldExpander#doExpandField(com.talnoro.a3.a3utils.MessageFieldNode, com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings)
     */
    protected void doExpandField(MessageFieldNode node, ExpandSettings expandSettings) throws Exception {
        if ( node.getExpression() != null ) {
            // Expand from FIX expression
            if (node.getExpression().length() < 10) {
                throw new Exception("The field cannot be expanded because it is too short to be a FIX message");
            }

            // Lookup the message from the schema.
            final String beginString = node.getExpression().substring(2 , 9 );

            final String messageType = MessageUtils.getMessageType(node.getExpression());
            if (StringUtils.isBlank(messageType)) {
                throw new Exception("The FIX message does not contain field 35 to indicate message type");
            }

            boolean doUnknownProcessing = false;
            final Schema schema = StaticSchemaProvider.getSchemaProvider().getSchemaByNamespace(beginString, FIXSchemaSource.SCHEMA_SOURCE_TYPE);
            if (schema == null) {
                // No schema so no dictionary, so fallback to enhanced text processing
                doUnknownProcessing = true;
                Logger.getLogger(this.getClass().getName()).severe("No schema could be found for the message, please configure one with a namespace of " + beginString);
            }

            final DataDictionary dd = FIXSchemaSource.getDictionaries().get(beginString);
            if ( dd == null ) {
                doUnknownProcessing = true;
                Logger.getLogger(this.getClass().getName()).severe("No dictionary loaded for " + beginString);
            }

            if ( dd != null && !dd.isMsgType(messageType) ) {
                doUnknownProcessing = true;
                Logger.getLogger(this.getClass().getName()).severe("Unable to load message definition for " + messageType);
            }

            if ( schema != null ) {
                // It is possible that the FIX properties from the previous
                // state are still completely present. This may cause an
                // invalid name to be looked up, if the message tag is
                // changed to point to a different message. Setting the
                // schema name and root based on the message content
                // before looking up allows this to work consistently.
                getProperties().setSchemaName(schema.getName());
            }

            getProperties().setRoot(messageType);

            //Keep the field expander properties in sync
            final FieldExpanderProperties props = node.getFieldExpanderProperties();
            if ( props != null ) {
                props.setSchemaName(getProperties().getSchemaName());
                props.setRoot(getProperties().getRoot());
            } else {
                node.setFieldExpanderProperties(getProperties());
            }

            final MessageFieldNode fixNode;
            if (doUnknownProcessing) {
                getProperties().setSchemaName(null);
                fixNode = expandUnknownMessage(node, node.getExpression(), expandSettings.isSetValue());
            } else {
                final Message message = s_messageFactory.create(beginString, messageType);
                message.fromString(node.getExpression(), dd, false);

                final MessageFieldNodeBuilder nodeBuilder = new MessageFieldNodeBuilder(node, expandSettings.isSetValue());
                fixNode = buildMessage(nodeBuilder, dd, message, messageType);
            }

            node.setCoreType(node.getType());
            node.setExpression("", NativeTypes.MESSAGE.getInstance());
            node.addChild(fixNode);
        } else {
            // Expand from object structure
            final Schema schema = getProperties().getSchema();
            if ( schema != null ) {
                addChild(node, schema, Schema.getNearestRoot(schema, getProperties().getRoot()), expandSettings.getMessageFieldNodeSettings(), expandSettings.getContextInfo());
            }
            else {
                throw new Exception("The field cannot be expanded because a FIX Dictionary hasn't been loaded");
            }
        }
    }

    public static <T> T buildMessage(final NodeBuilder<T> nodeBuilder, final DataDictionary dd, final Message fixMsg, final String msgType) {
        final T messageNode = nodeBuilder.createNode();
        nodeBuilder.setValue(messageNode, "", NativeTypes.MESSAGE.getInstance());
        nodeBuilder.setMetaType(messageNode, DataDictionaryUtils.getNameForMessageType(dd, msgType));
        nodeBuilder.setName(messageNode, msgType);
        Set<Integer> fields = DataDictionaryUtils.getFields(dd, msgType);
        for (int field : fields) {
            if ( dd.isGroup(msgType, field) ) {
                appendGroup(nodeBuilder, messageNode, msgType, field, dd, dd, fixMsg);
            } else if ( fixMsg.isSetField(field) ) {
                createScalar(nodeBuilder, messageNode, msgType, field, dd, fixMsg);
            }
        }
        return messageNode;
    }


    /**
     * The group's structure is read from dd, which is the message's dictionary or, for a nested
     * group, the enclosing group's. Field names come from messageDD, since group dictionaries hold none.
     */
    private static <T> void appendGroup(NodeBuilder<T> nodeBuilder, T parentNode, String msgType, int fieldNo, DataDictionary dd, DataDictionary messageDD, FieldMap fixMsg) {
        if ( !fixMsg.isSetField(fieldNo) ) {
            return;
        }

        final T groupNode = nodeBuilder.createNode();
        nodeBuilder.setValue(groupNode, "", NativeTypes.MESSAGE.getInstance());
        nodeBuilder.setMetaType(groupNode, messageDD.getFieldName(fieldNo));
        nodeBuilder.setName(groupNode, String.valueOf(fieldNo));

        final List<Group> groups = fixMsg.getGroups(fieldNo);
        for ( Group group : groups ) {
            DataDictionary.GroupInfo groupInfo = dd.getGroup(msgType, fieldNo);
            DataDictionary groupDD = groupInfo.getDataDictionary();
            final T groupInstance = nodeBuilder.createNode();
            nodeBuilder.setValue(groupInstance, "", NativeTypes.MESSAGE.getInstance());
            nodeBuilder.setMetaType(groupInstance, messageDD.getFieldName(fieldNo));

            for ( int innerField : groupDD.getOrderedFields() ) {
                // its ok to assume msgType is valid here
                // so type the group contents off the dictionary
                // instead of from the message
                if ( groupDD.isGroup(msgType, innerField) ) {
                    appendGroup(nodeBuilder, groupInstance, msgType, innerField, groupDD, messageDD, group);
                } else {
                    createScalar(nodeBuilder, groupInstance, msgType, innerField, messageDD, group);
                }
            }

            nodeBuilder.addChild(groupNode, groupInstance);

        }
        nodeBuilder.addChild(parentNode, groupNode);
    }

    private static <T> void createScalar(NodeBuilder<T> nodeBuilder, T parentNode, String msgType, int fieldNo, DataDictionary dd, FieldMap fixMsg) {
        if ( fixMsg.isSetField(fieldNo) ) {
            try {
                T child = nodeBuilder.createNode();
                nodeBuilder.setMetaType(child, dd.getFieldName(fieldNo));
                nodeBuilder.setName(child, String.valueOf(fieldNo));

                String value = fixMsg.getString(fieldNo);
                setNodeStringValue(nodeBuilder, child, value);

                nodeBuilder.addChild(parentNode, child);
            } catch (FieldNotFound e) {
                // we checked for this case, so... Ignore
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> Message createMessage(DataDictionary dd, MessageFactory messageFactory, String beginString, T rootNode, NodeAccessor<T> nodeAccessor) {
        final String messageName = nodeAccessor.getName(rootNode);
        final Message ret = messageFactory.create(beginString, messageName );
        if ( ! ret.getHeader().isSetField(MsgType.FIELD) ) {
            ret.getHeader().setString(MsgType.FIELD, messageName);
        }

        stuff(dd, messageName, rootNode, nodeAccessor, ret);
        return ret;
    }


    protected AbstractFieldExpander.Result collapse(MessageFieldNode node, CollapseSettings settings) {
        if ( node.getChildCount() != 1 ) {
            return fail();
        }

        final MessageFieldNode fixNode = (MessageFieldNode) node.getChild(0);
        String value = "";
        if ( getProperties().getSchema() == null ) {
            value = collapseUnknownMessage(fixNode, settings.isGetValue());
        } else {
            final String tns = getProperties().getSchema().getTargetNamespace();
            final DataDictionary dd = FIXSchemaSource.getDictionaries().get(tns);
            if ( settings.isGetValue() ) {
                value = createMessage(dd, s_messageFactory, tns, fixNode, s_getValueNodeAccessor ).toString();
            } else {
                value = createMessage(dd, s_messageFactory, tns, fixNode, s_contentNodeAccessor ).toString();
            }
        }

        return success(value);
    }

    private static <T> boolean isGroupRoot(NodeAccessor<T> nodeAccessor, T node) {
        if ( !nodeAccessor.isMessage(node) ) {
            return false;
        }

        if ( nodeAccessor.getChildCount(node) == 0 ) {
            return false;
        }

        return nodeAccessor.isMessage(nodeAccessor.getChild(node, 0));
    }

    private static <T> void stuffGroup(DataDictionary.GroupInfo groupInfo, String messageName, FieldMap parent, NodeAccessor<T> nodeAccessor, T node, int field) {
        final int delimField = groupInfo.getDelimeterField();
        final int[] order = groupInfo.getDataDictionary().getOrderedFields();

        final Iterator<T> groupIter = nodeAccessor.getChildIterator(node);
        while (groupIter.hasNext()) {
            final T groupNode = groupIter.next();
            final Iterator<T> instanceIter = nodeAccessor.getChildIterator(groupNode);
            final Group group = new Group(field, delimField, order);
            stuff(groupInfo.getDataDictionary(), messageName, instanceIter, nodeAccessor, group);
            parent.addGroup(group);
        }
    }

    private static <T> void stuff(DataDictionary dd, String messageName, Iterator<T> nodes, NodeAccessor<T> nodeAccessor, FieldMap parent) {
        while (nodes.hasNext()) {
            final T node = nodes.next();
            try {
                final int field = Integer.valueOf(nodeAccessor.getName(node));
                if ( isGroupRoot(nodeAccessor, node) ) {
                    stuffGroup(dd.getGroup(messageName, field), messageName, parent, nodeAccessor, node, field);
                } else {
                    final String value = nodeAccessor.getValue(node);
                    if ( StringUtils.isNotEmpty(value) ) {
                        parent.setString(field, value);
                    }
                }
            } catch ( NumberFormatException e ) {
                throw new RuntimeException("Invalid field name '" + nodeAccessor.getName(node) + "', this must be a number");
            }
        }
    }

    private static <T> void stuff(DataDictionary dd, String messageName, T sourceNode, NodeAccessor<T> nodeAccessor, Message message) {
        final Iterator<T> sourceIter = nodeAccessor.getChildIterator(sourceNode);
        stuff(dd, messageName, sourceIter, nodeAccessor, message);
    }

    private static <T> void setNodeStringValue(NodeBuilder<T> nodeBuilder, T child, String value) {
        final Type stringType = NativeTypes.STRING.getInstance();
        nodeBuilder.setValue(child, value, stringType);
    }

    private static void setNodeStringValue(MessageFieldNode node, String value, boolean isSetValue) {
        final Type stringType = NativeTypes.STRING.getInstance();
        node.setExpression(value, stringType);
        if (isSetValue) {
            node.setValue(value, stringType);
        }
    }

    private static MessageFieldNode createTagField(int tag, String value) {
        final MessageFieldNode tagNode = MessageFieldNodes.create();
        tagNode.setName(String.valueOf(tag));

        setNodeStringValue(tagNode, value, true);
        return tagNode;
    }

    // Defaults used when a message without a schema lacks tags 8, 9 or 10
    private static final MessageFieldNode s_default8Tag = createTagField(8, "FIX.4.4");
    private static final MessageFieldNode s_default9Tag = createTagField(9, FIX_CALC);
    private static final MessageFieldNode s_default10Tag = createTagField(10, FIX_CALC);

    /**
     * The following methods are used to expand and collapse FIX messages where
     * no schema exists.
     */
    private static MessageFieldNode expandUnknownMessage(MessageFieldNode nodeFactory, String fixMsg, boolean isSetValue) {
        final MessageFieldNode rootNode = nodeFactory.createNewNode();
        rootNode.setExpression(null, NativeTypes.MESSAGE.getInstance());
        if (isSetValue) {
            rootNode.setValue(null, NativeTypes.MESSAGE.getInstance());
        }

        for ( String field : fixMsg.split("\u0001") ) {
            String[] fieldParts = field.split("=", 2);
            String tag = fieldParts[0];
            String value = fieldParts.length == 2 ? fieldParts[1] : "";

            if ( "35".equals(tag) ) {
                rootNode.setName(value);
            } else {
                final MessageFieldNode tagNode = nodeFactory.createNewNode();
                tagNode.setName(tag);

                setNodeStringValue(tagNode, value, isSetValue);
                rootNode.addChild(tagNode);
            }
        }

        return rootNode;
    }


    private static String collapseUnknownMessage(MessageFieldNode fixMessage, boolean useGetValue) {
        final StringBuilder body = new StringBuilder();

        appendTag(body, "35", fixMessage.getName());
        // find the various separated fields
        MessageFieldNode tag_8 = s_default8Tag;
        MessageFieldNode tag_9 = s_default9Tag;
        MessageFieldNode tag_10 = s_default10Tag;
        for ( MessageFieldNode tag : fixMessage.getChildren() ) {
            if ( tag.getName().equals("8") ) {
                tag_8 = tag;
            } else if ( tag.getName().equals("9") ) {
                tag_9 = tag;
            } else if ( tag.getName().equals("10") ) {
                tag_10 = tag;
            } else {
                appendTag(body, tag, useGetValue);
            }
        }

        final StringBuilder wholeMessage = new StringBuilder();

        // append them in the required order
        final String msgLength = String.valueOf(body.length());
        appendTag(wholeMessage, tag_8, useGetValue);
        appendTag(wholeMessage, tag_9, msgLength, useGetValue);
        wholeMessage.append(body);
        appendTag(wholeMessage, tag_10, getChecksum(wholeMessage), useGetValue);
        return wholeMessage.toString();
    }

    /**
     * Calculates the checksum for the FIX message so far. The checksum is just the sum of the
     * characters with their unsigned values modulo 256. The decimal representation is always 3 digits.
     *
     * @param message
     *            the FIX message so far
     * @return the checksum as a string
     */
    private static String getChecksum(StringBuilder message) {
        long total = 0;
        char[] characters = new char[message.length()];
        message.getChars(0, message.length(), characters, 0);
        for (final char c : characters) {
            total += c & 0xFF;
        }

        DecimalFormat checksumFormat = new DecimalFormat("000");
        return checksumFormat.format(total % 256);
    }

    /**
     * Same as appending a tag to the message string builder, but
     * if the node value is the FIX_CALC constant the value
     * is replaced by the specified value.
     *
     * @param sb The string to append to
     * @param tag The tag node
     * @param fixCalcValue The value to use if the tag is FIX_CALC. This may be null to indicate it should remain as FIX_CALC.
     */
    private static void appendTag(StringBuilder sb, MessageFieldNode tag, String fixCalcValue, boolean useGetValue) {
        final String value = tag.getExpression(useGetValue);
        if (useGetValue && fixCalcValue != null && FIX_CALC.equals(value)) {
            appendTag(sb, tag.getName(), fixCalcValue);
        } else {
            appendTag(sb, tag.getName(), value);
        }
    }

    /**
     * Same as appending a tag to the message string builder
     */
    private static void appendTag(StringBuilder sb, MessageFieldNode tag, boolean useGetValue) {
        appendTag(sb, tag, null,useGetValue);
    }

    /**
     * Helper method to append a tag to the definition
     */
    private static void appendTag(StringBuilder sb, String tag, String tagValue) {
        sb.append(tag);
        sb.append('=');
        sb.append(tagValue);
        sb.append('\u0001');
    }
}
