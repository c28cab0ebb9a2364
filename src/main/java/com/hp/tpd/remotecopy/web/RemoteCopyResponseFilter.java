package com.hp.tpd.remotecopy.web;

import com.hp.tpd.share.resteasy.filters.HypermediaResponseFilter;

import javax.ws.rs.ext.Provider;

/**
 * @see com.hp.tpd.share.resteasy.filters.HypermediaResponseFilter
 */
@Provider
public class RemoteCopyResponseFilter extends HypermediaResponseFilter {
}
