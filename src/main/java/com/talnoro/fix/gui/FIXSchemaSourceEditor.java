/*
 * Builds the source area of a FIX schema source editor: a borderless panel whose top holds the
 * schema source panel, filled from a config snapshot of the current definition, with this editor
 * registered for that panel's events.
 */
package com.talnoro.fix.gui;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;
import com.talnoro.ghTester.schema.gui.SchemaSourceEditor;
import com.talnoro.schema.factory.swing.SchemaSourcePanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class FIXSchemaSourceEditor extends SchemaSourceEditor {
	public FIXSchemaSourceEditor( SchemaSourceDefinition definition ) {
		super(definition);
	}
	
	@Override
	protected JPanel getJpSource() {
		JPanel retVal = new JPanel( new BorderLayout() );
		retVal.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		SchemaSourcePanel panel = getSchemaSourcePanel();
		// Without a schema source panel the result is an empty panel.
		if ( panel != null ) {
			SchemaSourceDefinition def = (SchemaSourceDefinition) getResource();
			SimpleXMLConfig config = new SimpleXMLConfig();
			def.saveSchemaSourceState( config );
    		retVal.add( panel.getComponent( config ), BorderLayout.NORTH );
    		
    		panel.addA3GUIPanelListener( this );
		}
		
		
		return retVal;
	}
}
