/*
 * Registers FIX support with the A3 plugin host. A static list pairs each extension point with a
 * string ID, getExtensions exposes that list, and getInstance turns one of those IDs into the
 * object behind it. Each of the fourteen registered IDs has a matching branch in getInstance, so
 * the strings in the static block and in getInstance must stay identical. Each getInstance call
 * builds a new object. The type string fix_transport links the transport item, the physical
 * mapping and the network model, and FIXResourceHandler checks resources against the same string.
 */
package com.talnoro.fix;

import com.talnoro.a3.a3core.A3GUIFactory;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.a3.a3utils.contentrecognition.api.ContentRecognitionPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.nodeformatters.api.NodeFormatterFeature;
import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.a3.plugins.A3Plugin;
import com.talnoro.fix.content.FIXContentRecognition;
import com.talnoro.fix.expander.FIXFieldExpanderFactory;
import com.talnoro.fix.gui.FIXGUIFactory;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.fix.schema.FIXSchemaEditableResourceTemplate;
import com.talnoro.fix.schema.FIXSchemaSource;
import com.talnoro.fix.schema.FIXSchemaSourceTemplate;
import com.talnoro.fix.transport.FIXTransportEditableResourceTemplate;
import com.talnoro.fix.transport.FIXTransportPhysicalHostTranslator;
import com.talnoro.fix.transport.FIXTransportTemplate;
import com.talnoro.ghTester.applicationmodel.ApplicationModelRoot;
import com.talnoro.ghTester.applicationmodel.extensions.ApplicationModelPlugin;
import com.talnoro.ghTester.domainmodel.extensions.DomainModelLogicalItemPlugin;
import com.talnoro.ghTester.domainmodel.extensions.DomainModelPhysicalItemPlugin;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.ghTester.network.extensions.NetworkModelPlugin;
import com.talnoro.schema.SchemaTypeDescriptor;
import com.talnoro.schema.SchemaTypePlugin;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;

import java.util.ArrayList;

public class FIXPlugin extends A3Plugin {

	/**
	 * Shared by the schema type plugin, the schema editable resource and the node formatter, so
	 * all three show the same localized name and text, the fix/book_purple.png icon and the
	 * BusinessFinance category.
	 */
	private static final SchemaTypeDescriptor FIX_SCHEMA_TYPE_DESCRIPTOR = new SchemaTypeDescriptor(GHMessages.FIXPlugin_fixDictionaryDescriptor, "fix/book_purple.png", GHMessages.FIXPlugin_containsFixDictionariesToCreateYourMessages, SchemaTypeDescriptor.SchemaCategory.BusinessFinance); //$NON-NLS-1$
	private static final String DESCRIPTION = GHMessages.FIXPlugin_supportForFixMessages;

	/**
	 * Filled once by the static initializer when the class loads; getExtensions hands out this
	 * same list instance to every caller.
	 */
	private static ArrayList<A3Extension> s_extensions = null;
	/**
	 * Registered under the MessageFormatter extension point and matched last in getInstance, which
	 * returns a FIXDynamicFormatter for it.
	 */
	private static final String FIX_FORMATTER_ID = "fix.formatter"; //$NON-NLS-1$

	static {
		if (s_extensions == null) {
			s_extensions = new ArrayList<A3Extension>();
			// Each add pairs an extension point with an ID. An ID added here without an equal
			// string in getInstance would resolve to null.
			s_extensions.add(new A3Extension(MessageFormatter.EXTENSION_POINT_ID, FIX_FORMATTER_ID));
			s_extensions.add(new A3Extension(SchemaTypePlugin.EXTENSION_POINT_ID, "fix.source.plugin")); //$NON-NLS-1$
			// EditableResourcePlugin gets two extensions: this one for dictionary schemas and
			// fix.transport.resource further down for transports.
			s_extensions.add(new A3Extension(EditableResourcePlugin.EXTENSION_POINT_ID, "fix.schema.resource")); //$NON-NLS-1$
			s_extensions.add(new A3Extension(ApplicationModelPlugin.EXTENSION_POINT_ID, "fix.schema.item")); //$NON-NLS-1$
			s_extensions.add(new A3Extension(DomainModelLogicalItemPlugin.EXTENSION_POINT_ID, "fix.schema.logicalItem")); //$NON-NLS-1$

			// The ID is the field expander constant plus ".plugin", giving
			// fix.fieldexpander.plugin. getInstance builds the same string, while the
			// FieldExpanderPlugin it returns is keyed by the bare constant.
			s_extensions.add(new A3Extension(FieldExpanderPlugin.EXTENSION_POINT_ID, FIXPluginConstants.FIX_FIELD_EXPANDER_ID + ".plugin")); //$NON-NLS-1$
			s_extensions.add(new A3Extension(NodeFormatterFeature.EXTENSION_POINT_ID, "fix.nodeformatter.plugin")); //$NON-NLS-1$
			s_extensions.add(new A3Extension(ContentRecognitionPlugin.EXTENSION_POINT_ID, "fix.contentrecognition.plugin")); //$NON-NLS-1$
			
			s_extensions.add(new A3Extension(TransportTemplate.EXTENSION_POINT_ID, "com.talnoro.fix.transport.FIXTransportTemplate")); //$NON-NLS-1$
			s_extensions.add(new A3Extension(EditableResourcePlugin.EXTENSION_POINT_ID, "fix.transport.resource")); //$NON-NLS-1$
			s_extensions.add(new A3Extension(ApplicationModelPlugin.EXTENSION_POINT_ID, "fix.transport.item")); //$NON-NLS-1$
			
			s_extensions.add(new A3Extension(DomainModelPhysicalItemPlugin.EXTENSION_POINT_ID, "physical.fix")); //$NON-NLS-1$			
			
			s_extensions.add(new A3Extension(A3GUIFactory.EXTENSION_POINT_ID, "fix.GUIFactory")); //$NON-NLS-1$
			s_extensions.add(new A3Extension(NetworkModelPlugin.EXTENSION_POINT_ID, "fix.network")); //$NON-NLS-1$
		}
	}
	
	@Override
	public String getDescription() {
		return DESCRIPTION;
	}

	@Override
	public Iterable<A3Extension> getExtensions() {
		return s_extensions;
	}

	@Override
	public Object getInstance(String extensionID) {
		// Returning early keeps the equals calls below from throwing a NullPointerException on a
		// null ID.
		if (extensionID == null) {
			return null;
		}
		
		if (extensionID.equals("com.talnoro.fix.transport.FIXTransportTemplate")) { //$NON-NLS-1$
			return new FIXTransportTemplate();
		} else if (extensionID.equals("fix.GUIFactory")) { //$NON-NLS-1$
			return new FIXGUIFactory();
		} else if (extensionID.equals("fix.transport.resource")) { //$NON-NLS-1$
			return EditableResourcePlugin.createPluginTransport(new FIXTransportEditableResourceTemplate(null, new FIXTransportTemplate()), "fix"); //$NON-NLS-1$
		} else if (extensionID.equals("fix.transport.item")) { //$NON-NLS-1$
			// Transport items are placed under the PHYSICAL application model root, while schema
			// items are placed under LOGICAL.
			return new ApplicationModelPlugin("fix_transport", ApplicationModelRoot.PHYSICAL); //$NON-NLS-1$
		} else if (extensionID.equals("physical.fix")){ //$NON-NLS-1$
			// Maps the fix_transport type onto infrastructure_component_resource in the domain
			// model.
			return DomainModelPhysicalItemPlugin.createSingleMapping("fix_transport", "infrastructure_component_resource"); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (extensionID.equals("fix.network")){ //$NON-NLS-1$
			return new NetworkModelPlugin("fix_transport", new FIXTransportPhysicalHostTranslator()); //$NON-NLS-1$
			
		} else if (extensionID.equals(FIXPluginConstants.FIX_FIELD_EXPANDER_ID + ".plugin")) { //$NON-NLS-1$
			// Ties the expander to FIXSchemaSource.SCHEMA_SOURCE_TYPE, the same source type that
			// the schema type plugin registers.
			return new FieldExpanderPlugin(FIXPluginConstants.FIX_FIELD_EXPANDER_ID, new FIXFieldExpanderFactory(), FIXSchemaSource.SCHEMA_SOURCE_TYPE, "default.previewfactory"); //$NON-NLS-1$
		} else if (extensionID.equals("fix.source.plugin")) { //$NON-NLS-1$
			return new SchemaTypePlugin(FIXSchemaSource.SCHEMA_SOURCE_TYPE, FIX_SCHEMA_TYPE_DESCRIPTOR, true, null);
		} else if (extensionID.equals("fix.schema.resource")) { //$NON-NLS-1$
			return EditableResourcePlugin.createPluginSchema(
					new FIXSchemaEditableResourceTemplate( null, new FIXSchemaSourceTemplate() ),
					FIX_SCHEMA_TYPE_DESCRIPTOR,
					"fxs" ); //$NON-NLS-1$
		} else if (extensionID.equals("fix.schema.item")) { //$NON-NLS-1$
			return new ApplicationModelPlugin("fix_schema", ApplicationModelRoot.LOGICAL); //$NON-NLS-1$
		} else if (extensionID.equals("fix.schema.logicalItem")) { //$NON-NLS-1$
			return new DomainModelLogicalItemPlugin("fix_schema"); //$NON-NLS-1$
		} else if (extensionID.equals("fix.nodeformatter.plugin")) { //$NON-NLS-1$
			// Links by ID to the content recognition and field expander features, so those
			// constants must match the IDs that are registered for them.
			return new NodeFormatterFeature(FIXPluginConstants.FIX_NODE_FORMAT_ID, 
					FIX_SCHEMA_TYPE_DESCRIPTOR,
					null,
					FIXPluginConstants.FIX_CONTENT_RECOGNITION_ID,
					FIXPluginConstants.FIX_FIELD_EXPANDER_ID,
					null, null, NativeTypes.STRING.getInstance(),
					new Type[0]);
		} else if (extensionID.equals("fix.contentrecognition.plugin")) { //$NON-NLS-1$
			return new ContentRecognitionPlugin(new FIXContentRecognition());
		} else if (extensionID.equals(FIX_FORMATTER_ID)) { 
			return new FIXDynamicFormatter();
		}
		
		// An ID with no branch gets the same null answer as a null ID.
		return null;
	}
}
