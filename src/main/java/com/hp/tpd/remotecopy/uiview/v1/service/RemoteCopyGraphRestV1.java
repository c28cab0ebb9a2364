/*
 * Exposes two read-only JSON GET endpoints under /rcviewservice that return replication graphs:
 * one for a whole cluster and one for a single group combo within a cluster. Each handler resolves
 * the logic implementation that matches the X-API-Version header. It passes that implementation
 * the request's base URI, the raw Authorization header value and the path identifiers. It then
 * wraps the returned model in an ObjectRepresentation bound to the request's UriInfo and answers
 * through okResponse.
 */
package com.hp.tpd.remotecopy.uiview.v1.service;

import com.hp.tpd.remotecopy.uiview.logic.interfaces.RemoteCopyGraphLogic;
import com.hp.tpd.remotecopy.uiview.v1.model.RCClusterGraphV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupComboGraphV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.LogicModuleNotFoundException;
import com.hp.tpd.share.representations.ObjectRepresentation;
import com.hp.tpd.share.web.annotations.RegisterLinkRelation;
import com.hp.tpd.share.web.annotations.RegisterService;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path(value = "/rcviewservice")
@RegisterService(value = "rcviewservice")
public class RemoteCopyGraphRestV1 extends ServerResource {

  public RemoteCopyGraphRestV1() throws LogicModuleNotFoundException {
    super();
  }

  /**
   * Casts whatever ServerResource returns for this version and interface to RemoteCopyGraphLogic;
   * any BaseException from the lookup propagates out of the calling endpoint unchanged.
   */
  private RemoteCopyGraphLogic getLogicModule(final String apiVersion) throws BaseException {
    return (RemoteCopyGraphLogic) ServerResource.getLogicModule(apiVersion, RemoteCopyGraphLogic.class);
  }

  @GET
  @Path(value = "/clusters/{ClusterUID}/graph")
  @Produces("application/json;charset=UTF-8")
  @RegisterLinkRelation(value = "graph")
  public Response getClusterGraph(@HeaderParam(value = "X-API-Version") String apiVersion,
      @HeaderParam(value = "Authorization") String sessionToken, @Context UriInfo uriInfo,
      @PathParam(value = "ClusterUID") String clusterUID) throws BaseException {
    // Nothing here checks the header values, so a request without an Authorization or
    // X-API-Version header reaches the lookup and logic call with null in that argument.
    final RCClusterGraphV1 wrapper = getLogicModule(apiVersion).getClusterGraph(uriInfo.getBaseUri(), sessionToken, clusterUID);
    // Only the representation's getObject result becomes the response body handed to okResponse.
    final ObjectRepresentation<RCClusterGraphV1> representation = new ObjectRepresentation<RCClusterGraphV1>(wrapper, uriInfo);
    return okResponse(representation.getObject());
  }

  @GET
  @Path(value = "/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/groupgraph")
  @Produces("application/json;charset=UTF-8")
  @RegisterLinkRelation(value = "groupgraph")
  public Response getGroupComboGraph(@HeaderParam(value = "X-API-Version") String apiVersion,
      @HeaderParam(value = "Authorization") String sessionToken, @Context UriInfo uriInfo,
      @PathParam(value = "ClusterUID") String clusterUID,
      @PathParam(value = "GroupComboUID") String groupComboUID) throws BaseException {

    // Same flow as the cluster graph, with the group combo identifier passed as a fourth argument
    // after the cluster identifier.
    final RCGroupComboGraphV1 wrapper =
        getLogicModule(apiVersion).getGroupComboGraph(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID);
    final ObjectRepresentation<RCGroupComboGraphV1> representation = new ObjectRepresentation<RCGroupComboGraphV1>(wrapper, uriInfo);
    return okResponse(representation.getObject());
  }

}
