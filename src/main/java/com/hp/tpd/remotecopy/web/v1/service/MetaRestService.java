/*
 * Publishes the shared meta service without changes under the /metaservice path and the registered
 * service name.
 */
package com.hp.tpd.remotecopy.web.v1.service;

import com.hp.tpd.share.web.annotations.RegisterService;

import javax.ws.rs.Path;

@Path(value = "/metaservice")
@RegisterService(value = "metaservice")
public class MetaRestService extends com.hp.tpd.share.metaservice.MetaRestService {
}
