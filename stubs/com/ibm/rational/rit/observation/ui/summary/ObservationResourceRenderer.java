// Stand-in for the host program's observation summary renderer type: used only as a return type here.
package com.ibm.rational.rit.observation.ui.summary;

public interface ObservationResourceRenderer {
}
