/*
 * Registers the shared client-preferences session data filter as a JAX-RS provider without
 * changes.
 */
package com.hp.tpd.remotecopy.web;

import com.hp.tpd.foundation.web.ClientPreferencesSessionDataFilter;

import javax.ws.rs.ext.Provider;

@Provider
public class RemoteCopySessionDataFilter extends ClientPreferencesSessionDataFilter {

}
