package com.hp.tpd.remotecopy.web;

import com.hp.tpd.share.resteasy.filters.LoggingFilter;

import javax.ws.rs.ext.Provider;

/**
 * @see com.hp.tpd.share.resteasy.filters.LoggingFilter
 */
@Provider
public class RemoteCopyLoggingFilter extends LoggingFilter {
}
