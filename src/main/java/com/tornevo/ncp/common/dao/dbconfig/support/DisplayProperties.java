/*
 * Holds an ldapURL and ldapUserDSN string pair, set together by the constructor and replaceable
 * one at a time through the setters; the test reads both back to check that configuration loads.
 */
package com.tornevo.ncp.common.dao.dbconfig.support;

public class DisplayProperties {
    private String ldapURL;
    private String ldapUserDSN;

    public DisplayProperties(final String ldapURL,
            final String ldapUserDSN) {
        this.ldapURL = ldapURL;
        this.ldapUserDSN = ldapUserDSN;
    }

    public void setLdapURL(final String ldapURL) {
        this.ldapURL = ldapURL;
    }

    public String getLdapURL() {
        return ldapURL;
    }

    public void setLdapUserDSN(final String ldapUserDSN) {
        this.ldapUserDSN = ldapUserDSN;
    }

    public String getLdapUserDSN() {
        return ldapUserDSN;
    }

}
