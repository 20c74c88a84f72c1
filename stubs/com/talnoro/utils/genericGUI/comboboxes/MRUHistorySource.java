// Stand-in for the host program's most-recently-used history source: a parameter type only.
package com.talnoro.utils.genericGUI.comboboxes;

public interface MRUHistorySource {
}
