/*
 * Shows two checkboxes that control whether FIX recording includes messages for all senders and
 * for all targets, and stores those flags in the edited resource's recording settings.
 * getComponent builds the panel once and loads the saved flags into it. It then marks the editor
 * dirty whenever a box changes. applyChanges writes both flags back and relies on the m_viewer
 * captured by the first getComponent call.
 */
package com.talnoro.ghTester.architectureschool.ui;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.ghTester.architectureschool.model.InfrastructureComponentDefinition;
import com.talnoro.ghTester.architectureschool.model.InfrastructureComponentEditor;
import com.talnoro.ghTester.recordingstudio.providers.RecordingStudioPageContibution;

import info.clearthought.layout.TableLayout;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FIXRecordingStudioPageContibution implements
		RecordingStudioPageContibution {

	JCheckBox m_includeAllSender = new JCheckBox(GHMessages.FIXRecordingStudioPageContibution_includeMessagesForAllSender);
	JCheckBox m_includeAllTarget = new JCheckBox(GHMessages.FIXRecordingStudioPageContibution_includeMessagesForAllTarget);

	/** the component */
    private JPanel m_component;

    private InfrastructureComponentEditor m_viewer;

	@Override
	public Component getComponent(InfrastructureComponentEditor viewer)  {
        // The panel is built only on the first call. Later calls ignore their viewer argument and
        // return the same panel.
        if (m_component == null) {
        	this.m_viewer = viewer;
        	// Building comes first so that restoring overrides the false defaults set in
        	// X_buildGUI.
        	X_buildGUI();
	        X_restoreState(((InfrastructureComponentDefinition)this.m_viewer.getResource()).getRecordingSettings());
	        // watch changes
	        m_includeAllSender.addChangeListener(new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent event) {
						m_viewer.fireDirty();
					}
        	});
	        m_includeAllSender.setToolTipText(GHMessages.FIXRecordingStudioPageContibution_selectedRecordingTheTransportSender);
	        // watch changes
	        m_includeAllTarget.addChangeListener(new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent event) {
						m_viewer.fireDirty();
					}
	        });
	        m_includeAllTarget.setToolTipText(GHMessages.FIXRecordingStudioPageContibution_selectedRecordingTheTransportTarget);
        } 

		return m_component;
	}

	@Override
	public void applyChanges(){
        // A new config replaces the stored settings entirely. Its keys must match the ones read in
        // X_restoreState.
        Config configRS = new SimpleXMLConfig();
        configRS.set("allSender", m_includeAllSender.isSelected()); //$NON-NLS-1$
        configRS.set("allTarget", m_includeAllTarget.isSelected()); //$NON-NLS-1$
        ((InfrastructureComponentDefinition) this.m_viewer.getResource()).setRecordingSettings(configRS);
	}
	
    private void X_buildGUI() {
        final double f = TableLayout.FILL;
        final double p = TableLayout.PREFERRED;
        final double gap = 5;

        // The layout is one filling column. Its rows are preferred, a 5-pixel gap, preferred,
        // another gap, and preferred. The boxes go in rows 0 and 2, and row 4 stays empty.
        m_component = new JPanel(new TableLayout(new double[][] { {f}, {p, gap, p, gap, p } }));
        m_component.setBorder(new TitledBorder(GHMessages.FIXRecordingStudioPageContibution_session));
        m_includeAllSender.setSelected(false);
        m_component.add(m_includeAllSender, "0,0");
        m_includeAllTarget.setSelected(false);
        m_component.add(m_includeAllTarget, "0,2");
    }

    private void X_restoreState(Config config){
        // With no saved settings, both boxes stay unchecked. A missing key also reads as false.
        if (config != null) {
        	m_includeAllSender.setSelected(config.getBoolean("allSender", false)); //$NON-NLS-1$
        	m_includeAllTarget.setSelected(config.getBoolean("allTarget", false)); //$NON-NLS-1$
        }
    }

}
