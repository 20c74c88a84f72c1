/*
 * Lays out a FIX schema source panel with a namespace text field in front of the inherited
 * location label, URI field and select button, all in one row. Every edit to the namespace fires a
 * pane event so listeners learn of the change. saveState and restoreState handle the inherited
 * state first, then store or load the namespace under the key "namespace".
 */
package com.talnoro.fix.gui;

import com.talnoro.a3.a3core.A3GUIPaneEvent;
import com.talnoro.config.Config;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.fix.schema.FIXSchemaSource;
import com.talnoro.schema.factory.SchemaSourceLocationRenderer;
import com.talnoro.schema.factory.swing.SchemaSourcePanel;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.genericGUI.comboboxes.MRUHistorySource;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FIXSchemaSourcePanel extends SchemaSourcePanel {
    private JTextField m_jtfNamespace;
    
    public FIXSchemaSourcePanel(TagSupport ts, MRUHistorySource source, String identityLabel, Component identityEditingComponent, SchemaSourceLocationRenderer renderer) {
        // The only file extension passed to the parent is xml.
        super(ts, source, identityLabel, identityEditingComponent, renderer, Collections.singleton("xml"), FIXSchemaSource.SCHEMA_SOURCE_TYPE.getDisplayName(),null);
    }

    @Override
    protected void setupPanel() {

        // One row, with 5-pixel gaps between columns; the URI field in column 6 takes the FILL
        // width.
        m_component
                .setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED },
                        { TableLayout.PREFERRED } }));

        m_component.add(new JLabel(GHMessages.FIXSchemaSourcePanel_namespace), "0,0");
        m_jtfNamespace = new JTextField(20);
        // The listener is attached when the field is created, so every edit, including text set by
        // restoreState, fires an event.
        m_jtfNamespace.getDocument().addDocumentListener(getDocListener());
        m_component.add(m_jtfNamespace, "2,0");
        m_component.add(m_locationLabel, "4,0");
        m_component.add(getURITF(), "6,0");
        m_component.add(getSelectButton(), "8,0");
    }

    private DocumentListener getDocListener() {
        return new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent event) {
                // All three kinds of document change fire the same event, with this listener as
                // its source.
                fireEvent(new A3GUIPaneEvent(this, 79, false));
            }

            @Override
            public void insertUpdate(DocumentEvent event) {
                fireEvent(new A3GUIPaneEvent(this, 79, false));
            }

            @Override
            public void removeUpdate(DocumentEvent event) {
                fireEvent(new A3GUIPaneEvent(this, 79, false));
            }

        };
    }

    @Override
    public void saveState(Config config) {
        super.saveState(config);
        config.set("namespace", m_jtfNamespace.getText());
    }

    @Override
    public void restoreState(Config config) {
        // Relies on setupPanel having already created the namespace field; the inherited state is
        // restored first, then the namespace.
        super.restoreState(config);
        m_jtfNamespace.setText(config.getString("namespace"));
    }
}
