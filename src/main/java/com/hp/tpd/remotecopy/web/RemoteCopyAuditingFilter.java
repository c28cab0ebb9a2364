package com.hp.tpd.remotecopy.web;

import com.hp.tpd.foundation.resteasy.filters.AuditingFilter;

import javax.ws.rs.ext.Provider;

/**
 * @see com.hp.tpd.foundation.resteasy.filters.AuditingFilter
 */
@Provider
public class RemoteCopyAuditingFilter extends AuditingFilter {
}
