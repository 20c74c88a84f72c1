package com.talnoro.fix.transport;

/**
 * An enumeration of the supported FIX versions.
 * 
 */
public enum FIXVersion {
    /**
     * Each constant stores an application version and a transport version. Config stores the
     * constant's name(), so renaming a constant stops saved configs from restoring.
     */
    V4_0("FIX.4.0", "FIX.4.0"), //$NON-NLS-1$ //$NON-NLS-2$
    V4_1("FIX.4.1", "FIX.4.1"), //$NON-NLS-1$ //$NON-NLS-2$
    V4_2("FIX.4.2", "FIX.4.2"), //$NON-NLS-1$ //$NON-NLS-2$
    V4_3("FIX.4.3", "FIX.4.3"), //$NON-NLS-1$ //$NON-NLS-2$
    V4_4("FIX.4.4", "FIX.4.4"), //$NON-NLS-1$ //$NON-NLS-2$
    /**
     * From FIX 5.0 the session layer moved to its own FIXT.1.1 version, so only this entry has a
     * transport version that differs from its application version.
     */
    V5_0("FIX.5.0", "FIXT.1.1"); //$NON-NLS-1$ //$NON-NLS-2$

    private final String m_appVersion;
    private final String m_tranVersion;

    /**
     * Constructor
     * 
     * @param appVersion
     *            the application version string
     * @param tranVersion
     *            the transport version string
     */
    FIXVersion(String appVersion, String tranVersion) {
        m_appVersion = appVersion;
        m_tranVersion = tranVersion;
    }

    /**
     * Returns the application version string for this FIX version.
     * 
     * @return the application version string for this FIX version
     */
    public String getAppVersion() {
        return m_appVersion;
    }

    /**
     * Returns the transport version string for this FIX version.
     * 
     * @return the transport version string for this FIX version
     */
    public String getTranVersion() {
        return m_tranVersion;
    }

}
