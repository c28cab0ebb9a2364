package com.hp.tpd.remotecopy.web.v1.service;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.ListCommunicator;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.HypermediaUtil;
import com.hp.tpd.foundation.web.v1.model.lists.ListV1;
import com.hp.tpd.remotecopy.logic.interfaces.RemoteCopyLogic;
import com.hp.tpd.remotecopy.logic.util.RCLinksGraphUtil;
import com.hp.tpd.remotecopy.web.v1.model.AvailSysPortCountsV1;
import com.hp.tpd.remotecopy.web.v1.model.RCClusterTopologyGraphV1;
import com.hp.tpd.remotecopy.web.v1.model.RCClusterV1;
import com.hp.tpd.remotecopy.web.v1.model.RCCreateConfigV1;
import com.hp.tpd.remotecopy.web.v1.model.RCEditTargetV1;
import com.hp.tpd.remotecopy.web.v1.model.RCGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.RCLinkV1;
import com.hp.tpd.remotecopy.web.v1.model.RCObjectV1;
import com.hp.tpd.remotecopy.web.v1.model.RCPortV1;
import com.hp.tpd.remotecopy.web.v1.model.RCPortsConfigV1;
import com.hp.tpd.remotecopy.web.v1.model.RCRemoveLinkPairV1;
import com.hp.tpd.remotecopy.web.v1.model.RCRemoveTargetsV1;
import com.hp.tpd.remotecopy.web.v1.model.RCTargetV1;
import com.hp.tpd.remotecopy.web.v1.model.SystemPerformanceDataElementViewV1;
import com.hp.tpd.remotecopy.web.v1.model.journal.RCManageAllJournalsV1;
import com.hp.tpd.remotecopy.web.v1.model.quorum.RCQuorumConfigV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCAllowedVolumesV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCCreateGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCFailoverGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCGroupComboV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCModifyGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCRecoverGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCRestoreGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCRevertFailoverGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCStartGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCStopGroupV1;
import com.hp.tpd.remotecopy.web.v1.model.rcgroup.RCSyncGroupV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.logic.module.LogicModuleNotFoundException;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.representations.ObjectRepresentation;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.search.IndexResourceForSearch;
import com.hp.tpd.share.web.annotations.RegisterLinkRelation;
import com.hp.tpd.share.web.annotations.RegisterService;
import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.hp.tpd.share.web.v1.wrappers.OperationDeniedInfoWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseValueGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.MatrixParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

@Path("/rcservice")
@RegisterService("rcservice")
public class RemoteCopyRestV1 extends ServerResource {

	private static Logger log = Logger.getLogger(RemoteCopyRestV1.class);
	/**
	 * Column header keys handed to the allowed-volumes collection in getRCAllowedVolumes; the one
	 * static list is passed to every such collection, so changing it here changes the headers of
	 * every response from that endpoint.
	 */
	private static ArrayList<String> rcAllowedVolFilteredColumnHeaders = new ArrayList<>(
			Arrays.asList("RCAllowedVolumesV1.vvName", "RCAllowedVolumesV1.vvSetNames", "RCAllowedVolumesV1.vvSize"));
	/**
	 * Preference keys the allowed-volumes collection declares it needs; the key is the same one
	 * that getUserCapacityUnit reads, so the capacity unit used for vvSize and the declared
	 * preference stay in step.
	 */
	private static ArrayList<String> rcAllowedVolFilteredPreferences = new ArrayList<String>(
			Arrays.asList("dataformat-capacitydisplay-volumes"));

	/**
	 * Holds no state, so one instance can serve any request; the logic module is looked up again
	 * on every call instead of being cached in a field.
	 */
	public RemoteCopyRestV1() throws LogicModuleNotFoundException {
	}

	/**
	 * Resolves the logic module registered under the given API version and casts it to
	 * RemoteCopyLogic, so each request's X-API-Version header decides which implementation handles
	 * it; a failed lookup reaches the caller as a BaseException.
	 */
	private RemoteCopyLogic getLogicModule(String apiVersion) throws BaseException {
		return (RemoteCopyLogic) ServerResource.getLogicModule(apiVersion, RemoteCopyLogic.class);
	}

	@Path("/availportcnts")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "availportcounts")
	public Response getAvailSysPortCounts(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo) throws BaseException {
		// The final argument is false here, while getRCPorts passes true to its own port lookup;
		// whatever that flag selects is decided inside the logic module.
		List<AvailSysPortCountsV1> wrappers = getLogicModule(apiVersion).getAvailSysPortCounts(uriInfo.getBaseUri(),
				sessionToken, false);
		return buildResponse(wrappers, AvailSysPortCountsV1.class, uriInfo);
	}

	@Path("/clusters/{clusterUid}/rcopies/{rcopyUid}/rcports")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "rcports")
	public Response getRCPorts(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("clusterUid") String clusterUid, @PathParam("rcopyUid") String rcopyUid) throws BaseException {
		// Only rcopyUid is passed to the logic call, so the ports come from the remote copy alone
		// and the cluster path segment serves only to match the route.
		List<RCPortV1> wrappers = getLogicModule(apiVersion).getRemoteCopyPorts(uriInfo.getBaseUri(), sessionToken,
				rcopyUid, true);
		return buildResponse(wrappers, RCPortV1.class, uriInfo);
	}

	@Path("/clusters/{clusterUid}/rcopies/{rcopyUid}/rcgroups")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "rcgroups")
	public Response getRCGroups(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("clusterUid") String clusterUid, @PathParam("rcopyUid") String rcopyUid) throws BaseException {
		// Both path segments are forwarded, so the logic module picks groups by cluster as well as
		// by remote copy; the list is wrapped with the same buildResponse helper as the other
		// collection reads.
		List<RCGroupV1> wrappers = getLogicModule(apiVersion).getRCGroups(uriInfo.getBaseUri(), sessionToken,
				clusterUid, rcopyUid);
		return buildResponse(wrappers, RCGroupV1.class, uriInfo);
	}

	@Path("/clusters/{clusterUID}/rcopies/{rcopyUID}/rcgroups/{rcgroupUID}")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "rcgroup")
	public Response getRCGroup(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("clusterUID") String clusterUID, @PathParam("rcopyUID") String rcopyUID,
			@PathParam("rcgroupUID") String rcgroupUID) throws BaseException {

		// A single group is wrapped in an ObjectRepresentation bound to uriInfo, and only the
		// unwrapped object is returned, so no links are added here beyond what the logic module
		// set.
		RCGroupV1 wrapper = getLogicModule(apiVersion).getRCGroup(uriInfo.getBaseUri(), sessionToken, clusterUID,
				rcopyUID, rcgroupUID);
		ObjectRepresentation<RCGroupV1> representation = new ObjectRepresentation<RCGroupV1>(wrapper, uriInfo);
		return okResponse(representation.getObject());
	}

	@Path("/clusters")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "clusters")
	@IndexResourceForSearch(returnType = RCClusterV1.class, alwaysUseViewService = false, category = "rc-configs", searchGroup = "SSMC")
	public Response getClusters(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo) throws BaseException {

		// The collection is filtered from the query string and each surviving cluster gets its
		// action links before the self links below are added.
		List<RCClusterV1> wrappers = getLogicModule(apiVersion).getClusters(uriInfo.getBaseUri(), sessionToken);
		FilterableViewCollection<RCClusterV1> collection = getFilterableViewCollection(wrappers, uriInfo, sessionToken);

		// Self links are built from the clusters relation plus the member UID; for a member with
		// UID c1 the link ends in /c1, so the self link always matches the member's current UID.
		for (RCClusterV1 member : collection.getMembers()) {
			String uri = HypermediaUtil.getLinkRelation("remotecopy", "rcservice", "clusters",
					"", uriInfo) + "/" + member.getUID();
			member.addLink("self", "GET", uri);
		}
		// Collection-level links go onto the response entity, which is cast to BaseHypermedia;
		// they are only added when the session has not asked for noExtraFields.
		Response resp = buildResponse(collection, uriInfo);
		if (!ClientSessionDataStore.INSTANCE.getSessionData().getNoExtraFields()) {
			BaseHypermedia wrapper = (BaseHypermedia) resp.getEntity();
			// The collection-level configs POST link needs RC_TARGET_CREATE, while
			// addConfigActionLinks puts a configs link on each member with no such check.
			if (SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken,
					TPDOperation.RC_TARGET_CREATE)) {
				HypermediaUtil.addLinkRelationWithMethod("configs", "remotecopy", "rcservice",
						"configs", "POST", "", uriInfo, wrapper);
			}
			HypermediaUtil.addLinkRelationWithMethod("availsystems", "remotecopy",
					"rcviewservice", "availsystems", "POST", "", uriInfo, wrapper);
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice", "authavailsystems",
					uriInfo, wrapper);
		}
		return resp;
	}

	/**
	 * Applies ChrpFilter, built from the request's query, before adding links, so links are only
	 * computed for members that survive filtering; it is protected so a subclass can change how
	 * the cluster collection is built.
	 */
	protected FilterableViewCollection<RCClusterV1> getFilterableViewCollection(List<RCClusterV1> wrappers,
			UriInfo uriInfo, String sessionToken) throws BaseException {
		FilterableViewCollection<RCClusterV1> collection = new FilterableViewCollection<>(wrappers, RCClusterV1.class)
				.filter(new ChrpFilter(uriInfo));
		// Each member's own UID is passed as the cluster UID, so in addConfigActionLinks
		// clusterUID and wrapper.getUID() hold the same value.
		for (RCClusterV1 wrapper : collection.getMembers()) {
			String clusterUID = wrapper.getUID();
			addConfigActionLinks(wrapper, uriInfo, clusterUID, sessionToken);
		}
		return collection;
	}

	/**
	 * Adds the per-cluster action links when the session allows extra fields. Four of them
	 * (configs, availsystems, authavailsystems, editconfig) take no UID parameter; all the others
	 * are filled with the cluster UID. Only the quorum create and remove links depend on an
	 * authorization result.
	 */
	protected void addConfigActionLinks(RCClusterV1 wrapper, UriInfo uriInfo, String clusterUID, String sessionToken)
			throws BaseException {
		if (!ClientSessionDataStore.INSTANCE.getSessionData().getNoExtraFields()) {
			HypermediaUtil.addLinkRelationWithMethod("configs", "remotecopy", "rcservice",
					"configs", "POST", "", uriInfo, wrapper);
			HypermediaUtil.addLinkRelationWithMethod("availsystems", "remotecopy",
					"rcviewservice", "availsystems", "POST", "", uriInfo, wrapper);
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice", "authavailsystems",
					uriInfo, wrapper);

			HypermediaUtil.addLinkRelationWithMethod("editconfig", "remotecopy", "rcservice",
					"editconfig", "POST", "", uriInfo, wrapper);
			HypermediaUtil.addLinkRelationWithMethod("editavailsystems", "remotecopy",
					"rcviewservice", "editavailsystems", "POST", "", uriInfo,
					wrapper, new String[] { clusterUID });
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice", "autheditconfig",
					uriInfo, wrapper, new String[] { clusterUID });

			// QUORUM_WITNESS authorizes both the create and the remove links, but each pair is
			// guarded by its own isOperationAuthorized call, so the check runs twice for each
			// cluster in the collection.
			if (SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken,
					TPDOperation.QUORUM_WITNESS)) {
				HypermediaUtil.addLinkRelationWithMethod("createquorumwitness", "remotecopy",
						"rcservice", "createquorumwitness", "POST", "", uriInfo, wrapper,
						new String[] { clusterUID });
				HypermediaUtil.addLinkRelationWithMethod("dialogdatacreatequorum", "remotecopy",
						"rcviewservice", "dialogdatacreatequorum", "GET", "", uriInfo,
						wrapper, new String[] { clusterUID });
			}

			if (SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken,
					TPDOperation.QUORUM_WITNESS)) {
				HypermediaUtil.addLinkRelationWithMethod("removequorumwitness", "remotecopy",
						"rcservice", "removequorumwitness", "DELETE", "", uriInfo, wrapper,
						new String[] { clusterUID });
				HypermediaUtil.addLinkRelationWithMethod("dialogdataremovequorum", "remotecopy",
						"rcviewservice", "dialogdataremovequorum", "GET", "", uriInfo,
						wrapper, new String[] { clusterUID });
			}

			// From here on, the target, link-pair and journal links use wrapper.getUID(), which is
			// the same value as clusterUID for callers in this class.
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
					"rcremovetargets", uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("configtargetsremove", "remotecopy",
					"rcservice", "configtargetsremove", "POST", "", uriInfo,
					wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
					"dialogdataedittargets", uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("editrctarget", "remotecopy", "rcservice",
					"editrctarget", "POST", "", uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
					"dialogdataremovelinks", uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("configtargetsremovelinkpair", "remotecopy",
					"rcservice", "configtargetsremovelinkpair", "POST", "",
					uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
					"authaddlinksdialog", uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("editrcjournal", "remotecopy",
					"rcservice", "editrcjournal", "POST", "", uriInfo, wrapper,
					new String[] { wrapper.getUID() });

		}
	}

	@Path("/clusters/{ClusterUID}/groupcombos")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupcombos")
	public Response getGroupCombos(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("ClusterUID") String clusterUID) throws BaseException {

		// Lists the group combos of one cluster; the logic module builds the wrappers and
		// buildResponse turns them into the collection response.
		List<RCGroupComboV1> wrappers = getLogicModule(apiVersion).getGroupCombos(uriInfo.getBaseUri(), sessionToken,
				clusterUID);
		return buildResponse(wrappers, RCGroupComboV1.class, uriInfo);
	}

	/**
	 * JAX-RS prefers a path with more literal characters, so a GET on
	 * groupcombos/checkexistingname reaches this method and not getGroupCombo with
	 * checkexistingname taken as a combo UID.
	 */
	@Path("/clusters/{ClusterUID}/groupcombos/checkexistingname")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "checkexistingname")
	public Response isGroupNameExisting(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("ClusterUID") String clusterUID, @QueryParam("groupName") String groupName,
			@QueryParam("systemUID") String systemUID) throws BaseException {

		// The answer is returned as a wrapped Boolean with a 200 status whether the name exists or
		// not; callers read the value, not the status.
		boolean exists = getLogicModule(apiVersion).isGroupNameExisting(uriInfo.getBaseUri(), sessionToken, clusterUID,
				groupName, systemUID);
		BaseValueGetWrapper<Boolean> value = new BaseValueGetWrapper<Boolean>(exists);
		return okResponse(value);
	}

	@Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupcombo")
	public Response getGroupCombo(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID)
					throws BaseException {

		RCGroupComboV1 wrapper = getLogicModule(apiVersion).getGroupCombo(uriInfo.getBaseUri(), sessionToken,
				clusterUID, groupComboUID);
		// An empty filter means every rcgroup link below is built without a query string.
		String queryFilter = "";
		// Each role link is added only when that role is present, so a combo with no secondary2
		// gets no rcgroup-secondary2 link. Each link fills the rcgroup template with cluster,
		// remote copy and group UIDs in that order, which matches the path of getRCGroup.
		if (wrapper.getPrimary() != null) {
			String rcgUID = wrapper.getPrimary().getUID();
			String rcUID = wrapper.getPrimary().getRemoteCopyUID();
			HypermediaUtil.addLinkRelation("rcgroup-primary", "remotecopy", "rcservice",
					"rcgroup", queryFilter, uriInfo, wrapper, new String[] { clusterUID, rcUID, rcgUID });
		}
		if (wrapper.getSecondary1() != null) {
			String rcgUID = wrapper.getSecondary1().getUID();
			String rcUID = wrapper.getSecondary1().getRemoteCopyUID();
			HypermediaUtil.addLinkRelation("rcgroup-secondary1", "remotecopy", "rcservice",
					"rcgroup", queryFilter, uriInfo, wrapper, new String[] { clusterUID, rcUID, rcgUID });
		}

		if (wrapper.getSecondary2() != null) {
			String rcgUID = wrapper.getSecondary2().getUID();
			String rcUID = wrapper.getSecondary2().getRemoteCopyUID();
			HypermediaUtil.addLinkRelation("rcgroup-secondary2", "remotecopy", "rcservice",
					"rcgroup", queryFilter, uriInfo, wrapper, new String[] { clusterUID, rcUID, rcgUID });
		}
		// The groupgraph link is always added, using the path's cluster and combo UIDs, whichever
		// roles are present.
		HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice", "groupgraph",
				queryFilter, uriInfo, wrapper, new String[] { clusterUID, groupComboUID });
		ObjectRepresentation<RCGroupComboV1> representation = new ObjectRepresentation<RCGroupComboV1>(wrapper, uriInfo);
		return okResponse(representation.getObject());
	}

	@Path("/clusters/{ClusterUID}/rcopies")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "rccopies")
	public Response getRemoteCopies(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("ClusterUID") String clusterUID) throws BaseException {

		List<RCObjectV1> wrappers = getLogicModule(apiVersion).getRemoteCopies(uriInfo.getBaseUri(), sessionToken,
				clusterUID);
		return buildResponse(wrappers, RCObjectV1.class, uriInfo);
	}

	@Path("/clusters/{ClusterUID}/rcopies/{RCopyUID}")
	@GET
	@Produces("application/json;charset=UTF-8")
	public Response getRemoteCopy(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("ClusterUID") String clusterUID, @PathParam("RCopyUID") String rcopyUID) throws BaseException {

		// The links below take wrapper.getUID() as the remote copy UID, not the rcopyUID path
		// value, so they follow whatever UID the logic module returned.
		RCObjectV1 wrapper = getLogicModule(apiVersion).getRemoteCopy(uriInfo.getBaseUri(), sessionToken, clusterUID,
				rcopyUID);
		// RCopyUID is the UID for rcopy;
		HypermediaUtil.addLinkRelation("remotecopy", "rcservice", "rctargets", uriInfo,
				wrapper, new String[] { clusterUID, wrapper.getUID() });
		HypermediaUtil.addLinkRelation("remotecopy", "rcservice", "rclinks", uriInfo,
				wrapper, new String[] { clusterUID, wrapper.getUID() });
		HypermediaUtil.addLinkRelation("remotecopy", "rcservice", "rcgroups", uriInfo,
				wrapper, new String[] { clusterUID, wrapper.getUID() });

		// The filter text keeps its {rcopyUID} placeholder as written and is passed together with
		// two parameters, the system WWN and then the remote copy UID, to build the alerts link.
		String alertFilter = "?objectType=remotecopy&objectUIDs={rcopyUID}";
		String systemWWN = wrapper.getSystemWWN();
		HypermediaUtil.addLinkRelation("notification", "alertservice", "alerts", alertFilter,
				uriInfo, wrapper, new String[] { systemWWN, wrapper.getUID() });

		ObjectRepresentation<RCObjectV1> representation = new ObjectRepresentation<RCObjectV1>(wrapper, uriInfo);
		return okResponse(representation.getObject());
	}

	@Path("/clusters/{ClusterUID}/rcopies/{RCopyUID}/links")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "rclinks")
	public Response getLinks(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("ClusterUID") String clusterUID, @PathParam("RCopyUID") String rcUID) throws BaseException {

		// Links for one remote copy within a cluster; getAllLinks below returns the links for the
		// whole cluster instead.
		List<RCLinkV1> wrappers = getLogicModule(apiVersion).getLinks(uriInfo.getBaseUri(), sessionToken, clusterUID,
				rcUID);
		return buildResponse(wrappers, RCLinkV1.class, uriInfo);
	}

	@Path("/clusters/{ClusterUID}/links")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "rcclusterlinks")
	public Response getAllLinks(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("ClusterUID") String clusterUID) throws BaseException {

		// Returns all links in the cluster, with no remote copy filter, using the same RCLinkV1
		// wrapper as getLinks.
		List<RCLinkV1> wrappers = getLogicModule(apiVersion).getAllLinks(uriInfo.getBaseUri(), sessionToken,
				clusterUID);
		return buildResponse(wrappers, RCLinkV1.class, uriInfo);
	}

	@Path("/clusters/{clusterUid}")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "cluster")
	public Response getRCCluster(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken,
			@HeaderParam("Accept-Language") String acceptLanguages, @HeaderParam("Cookie") String cookie,
			@Context UriInfo uriInfo, @PathParam("clusterUid") String clusterUid) throws BaseException {

		// The cluster's graph data must be present, since its systems are read right away; a null
		// graph would fail at the loop.
		RCClusterV1 wrapper = getLogicModule(apiVersion).getCluster(uriInfo.getBaseUri(), sessionToken, clusterUid);
		List<String> selectedSystemsList = new ArrayList<>();
		RCClusterTopologyGraphV1 graphWrapper = wrapper.getGraphData();
		// Collects the UID of every system in the topology graph so that performance data can be
		// asked for those systems only.
		for (RCClusterTopologyGraphV1.RCClusterGraphSystem system : graphWrapper.getSystems()) {
			selectedSystemsList.add(system.getUid());
		}
		// The UIDs are joined with commas, for example s1 and s2 become "s1,s2"; a graph with no
		// systems gives an empty string, so the query passed on is just "selectedSystems=".
		String selectedSystems = StringUtils.join(selectedSystemsList, ',');

		// The performance data is set on the wrapper before the links and the representation are
		// built, so the returned object carries both.
		addRcLinksPerformanceGraphData(wrapper, selectedSystems, uriInfo, cookie, acceptLanguages, sessionToken);
		addRcConfigLinks(wrapper, uriInfo);

		ObjectRepresentation<RCClusterV1> representation = new ObjectRepresentation<RCClusterV1>(wrapper, uriInfo);
		return okResponse(representation.getObject());
	}

	/**
	 * Adds the cluster detail links when the session allows extra fields. Unlike
	 * addConfigActionLinks it checks no authorization, so the quorum create and remove links
	 * always appear here, and every link is filled with the cluster UID.
	 */
	private void addRcConfigLinks(RCClusterV1 wrapper, UriInfo uriInfo) throws BaseException {
		if (!ClientSessionDataStore.INSTANCE.getSessionData().getNoExtraFields()) {
			HypermediaUtil.addLinkRelation("remotecopy", "rcservice", "rccopies", uriInfo,
					wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcservice", "groupcombos", uriInfo,
					wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcservice", "rcclusterlinks",
					uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcservice", "rcclustertargets",
					uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice", "graph", uriInfo,
					wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
					"dialogdatacreategroup", uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
					"rcclusteroverview", uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
					"rcconfiggroups", uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("createquorumwitness", "remotecopy",
					"rcservice", "createquorumwitness", "POST", "", uriInfo, wrapper,
					new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("dialogdatacreatequorum", "remotecopy",
					"rcviewservice", "dialogdatacreatequorum", "GET", "", uriInfo, wrapper,
					new String[] { wrapper.getUID() });
			// removequorumwitness is added with addLinkRelation, with no method given, while its
			// create counterpart above names POST explicitly.
			HypermediaUtil.addLinkRelation("remotecopy", "rcservice", "removequorumwitness",
					uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("dialogdataremovequorum", "remotecopy",
					"rcviewservice", "dialogdataremovequorum", "GET", "", uriInfo, wrapper,
					new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("editavailsystems", "remotecopy",
					"rcviewservice", "editavailsystems", "POST", "", uriInfo, wrapper,
					new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice", "autheditconfig",
					uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("configtargetsaddlinks", "remotecopy",
					"rcservice", "configtargetsaddlinks", "POST", "", uriInfo, wrapper,
					new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
					"dialogdataremovelinks", uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("configtargetsremovelinkpair", "remotecopy",
					"rcservice", "configtargetsremovelinkpair", "POST", "",
					uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
					"rcremovetargets", uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("configtargetsremove", "remotecopy",
					"rcservice", "configtargetsremove", "POST", "", uriInfo,
					wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
					"dialogdataedittargets", uriInfo, wrapper, new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("editrctarget", "remotecopy", "rcservice",
					"editrctarget", "POST", "", uriInfo, wrapper,
					new String[] { wrapper.getUID() });
			HypermediaUtil.addLinkRelationWithMethod("editrcjournal", "remotecopy", "rcservice",
					"editrcjournal", "POST", "", uriInfo, wrapper,
					new String[] { wrapper.getUID() });

		}
	}

	/**
	 * Prefixes the joined system UIDs with "selectedSystems=" to form the query, fetches the RC
	 * links performance data with the caller's cookie, languages and token, and stores it on the
	 * wrapper as a SystemPerformanceDataElementViewV1. It declares no checked exception, unlike
	 * the other helpers.
	 */
	private void addRcLinksPerformanceGraphData(RCClusterV1 wrapper, String selectedSystems, UriInfo uriInfo,
			String cookie, String acceptLanguages, String sessionToken) {
		RCLinksGraphUtil.RcLinksPerformanceData performanceGraphData = RCLinksGraphUtil.getRcLinksPerformanceGraphData(
				"selectedSystems=" + selectedSystems, uriInfo, cookie, acceptLanguages, sessionToken);
		SystemPerformanceDataElementViewV1 rcLinksPerformanceGraphData = new SystemPerformanceDataElementViewV1(
				performanceGraphData.getPerformanceData());
		wrapper.setRcLinksPerformanceData(rcLinksPerformanceGraphData);
	}

	@Path("/clusters/{ClusterUID}/rcopies/{RCopyUID}/targets")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "rctargets")
	public Response getTargets(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("ClusterUID") String clusterUID, @PathParam("RCopyUID") String rcUID) throws BaseException {

		// Targets of one remote copy within a cluster; getAllTargets below drops the remote copy
		// filter.
		List<RCTargetV1> wrappers = getLogicModule(apiVersion).getTargets(uriInfo.getBaseUri(), sessionToken, clusterUID,
				rcUID);
		return buildResponse(wrappers, RCTargetV1.class, uriInfo);
	}

	@Path("/clusters/{ClusterUID}/targets")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "rcclustertargets")
	public Response getAllTargets(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("ClusterUID") String clusterUID) throws BaseException {

		// Returns every target in the cluster through the same RCTargetV1 wrapper, with no remote
		// copy filter.
		List<RCTargetV1> wrappers = getLogicModule(apiVersion).getAllTargets(uriInfo.getBaseUri(), sessionToken,
				clusterUID);
		return buildResponse(wrappers, RCTargetV1.class, uriInfo);
	}

	@Path("/clusters/{ClusterUID}/rcopies/{RCopyUID}/rcgroups")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	public Response createRCGroup(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, JsonActionParameters<RCCreateGroupV1> parameters,
			@PathParam("ClusterUID") String clusterUID, @PathParam("RCopyUID") String rcopyUID, @Context UriInfo uriInfo)
					throws BaseException {
		// The absolute request path is passed to the logic module along with the parsed body, and
		// the reply is an accepted response made of the task and its URI rather than the created
		// group.
		ApplicationTaskResponse response = getLogicModule(apiVersion).createRCGroup(uriInfo.getBaseUri(), sessionToken,
				clusterUID, rcopyUID, parameters, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/groupcombos")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groups")
	public Response createRCGroupCombo(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, JsonActionParameters<RCCreateGroupV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		// Creates a group combo from the body alone, with no cluster in the path, so the body must
		// identify everything the logic module needs.
		ApplicationTaskResponse response = getLogicModule(apiVersion).createRCGroupCombo(uriInfo.getBaseUri(),
				sessionToken, parameters, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{clusterUID}/groupcombos/{groupComboUID}")
	@PUT
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupedit")
	public Response edit(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("clusterUID") String clusterUID, @PathParam("groupComboUID") String groupComboUID,
			JsonActionParameters<RCModifyGroupV1> parameters) throws BaseException {
		// A PUT on the combo path edits it; the body is parsed into RCModifyGroupV1 and the change
		// runs as a task returned with an accepted response.
		ApplicationTaskResponse response = getLogicModule(apiVersion).editRCGroupCombo(uriInfo.getBaseUri(),
				sessionToken, clusterUID, groupComboUID, parameters, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());

	}

	@Path("/clusters/{clusterUID}/groupcombos/{groupComboUID}")
	@DELETE
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupremove")
	@Deprecated
	public Response remove(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("clusterUID") String clusterUID, @PathParam("groupComboUID") String groupComboUID)
			throws BaseException {

		// Unlike most action methods, this one passes no absolute request path to the logic
		// module, only the cluster and combo UIDs.
		ApplicationTaskResponse response = getLogicModule(apiVersion).removeRCGroup(uriInfo.getBaseUri(), sessionToken,
				clusterUID, groupComboUID);

		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/groupcombos")
	@DELETE
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupsremove")
	public Response removeGroups(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@QueryParam("listUID") String listUID) throws BaseException {

		// The list of group UIDs is fetched by listUID, relative to the request URI; an empty list
		// ends the request with 204 No Content before the logic module is reached.
		ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
		List<String> ids = groupList.getMembers();
		if (ids.isEmpty()) {
			return noContentResponse();
		}
		ApplicationTaskResponse response = getLogicModule(apiVersion).removeRCGroups(uriInfo.getBaseUri(), sessionToken,
				ids);

		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/rcopies/{RcopyUID}/rcgroups/{RcgroupUID}/start")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@Deprecated
	public Response startRCGroup(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("RcopyUID") String rcopyUID, @PathParam("RcgroupUID") String rcgroupUID,
			JsonActionParameters<RCStartGroupV1> parameters, @Context UriInfo uriInfo) throws BaseException {
		// Starts one group addressed by cluster, remote copy and group UIDs; the batch
		// startRCGroups endpoint takes its groups from the body instead.
		ApplicationTaskResponse taskResponse = getLogicModule(apiVersion).startRCGroup(uriInfo.getBaseUri(),
				sessionToken, clusterUID, rcopyUID, rcgroupUID, parameters, uriInfo.getAbsolutePath());

		return acceptedResponse(taskResponse.getApplicationTask(), taskResponse.getTaskURI());
	}

	@Path("/start")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupsstart")
	public Response startRCGroups(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, JsonActionParameters<RCStartGroupV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		// Groups to start are read from the body only; no capacity unit or request path goes to
		// the logic module for this batch call.
		ApplicationTaskResponse response = getLogicModule(apiVersion).startRCGroups(uriInfo.getBaseUri(), sessionToken,
				parameters);
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/start")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupstart")
	public Response startRCGroupCombo(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("GroupComboUID") String groupComboUID, JsonActionParameters<RCStartGroupV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		// Starts a whole group combo addressed by cluster and combo UID, passing the absolute
		// request path as the single-group variants do.
		ApplicationTaskResponse taskResponse = getLogicModule(apiVersion).startRCGroupCombo(uriInfo.getBaseUri(),
				sessionToken, clusterUID, groupComboUID, parameters, uriInfo.getAbsolutePath());

		return acceptedResponse(taskResponse.getApplicationTask(), taskResponse.getTaskURI());

	}

	@Path("/clusters/{ClusterUID}/rcopies/{RcopyUID}/rcgroups/{RcgroupUID}/stop")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@Deprecated
	public Response stopRCGroup(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("RcopyUID") String rcopyUID, @PathParam("RcgroupUID") String rcgroupUID,
			JsonActionParameters<RCStopGroupV1> parameters, @Context UriInfo uriInfo) throws BaseException {
		// Stops one group addressed by cluster, remote copy and group UIDs, returning the started
		// task with an accepted response.
		ApplicationTaskResponse response = getLogicModule(apiVersion).stopRCGroup(uriInfo.getBaseUri(), sessionToken,
				clusterUID, rcopyUID, rcgroupUID, parameters, uriInfo.getAbsolutePath());

		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/stop")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupstop")
	@Deprecated
	public Response stopRCGroupCombo(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("GroupComboUID") String groupComboUID, JsonActionParameters<RCStopGroupV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		// Stops a whole combo by cluster and combo UID; the batch stopGroups below takes its
		// groups from the body.
		ApplicationTaskResponse response = getLogicModule(apiVersion).stopRCGroupCombo(uriInfo.getBaseUri(),
				sessionToken, clusterUID, groupComboUID, parameters, uriInfo.getAbsolutePath());

		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/stop")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupsstop")
	public Response stopGroups(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			JsonActionParameters<RCStopGroupV1> parameters) throws BaseException {

		// Reads the user's volume capacity unit preference, falling back to GiB, so that the logic
		// module can express volume sizes in the unit the user has chosen.
		CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
				"dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
		ApplicationTaskResponse response = getLogicModule(apiVersion).stopRCGroups(uriInfo.getBaseUri(), sessionToken,
				volumeCapacityUnit, parameters);
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/failover")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupfailover")
	@Deprecated
	public Response failoverRCGroupCombo(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("GroupComboUID") String groupComboUID, JsonActionParameters<RCFailoverGroupV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		// Fails over one combo by cluster and combo UID; failoverGroups below is the batch form
		// that takes the capacity unit.
		ApplicationTaskResponse response = getLogicModule(apiVersion).failoverRCGroupCombo(uriInfo.getBaseUri(),
				sessionToken, clusterUID, groupComboUID, parameters, uriInfo.getAbsolutePath());

		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/failover")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupsfailover")
	public Response failoverGroups(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			JsonActionParameters<RCFailoverGroupV1> parameters) throws BaseException {

		// Same capacity preference and GiB default as stopGroups; note that here the unit is
		// passed after the parameters, the reverse of the stopRCGroups call.
		CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
				"dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
		ApplicationTaskResponse response = getLogicModule(apiVersion).failoverRCGroups(uriInfo.getBaseUri(),
				sessionToken, parameters, volumeCapacityUnit);
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("revertfailover")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupsrevert")
	public Response revertFailoverRCGroups(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken,
			JsonActionParameters<RCRevertFailoverGroupV1> parameters, @Context UriInfo uriInfo) throws BaseException {

		CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
				"dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
		// Capacity unit and parameters go to the logic module in the same order as for
		// failoverRCGroups, with no request path.
		ApplicationTaskResponse response = getLogicModule(apiVersion).revertFailoverRCGroups(uriInfo.getBaseUri(),
				sessionToken, parameters, volumeCapacityUnit);
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/rcopies/{RcopyUID}/rcgroups/{RcgroupUID}/failover")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	public Response failoverRCGroup(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("RcopyUID") String rcopyUID, @PathParam("RcgroupUID") String rcgroupUID,
			JsonActionParameters<RCFailoverGroupV1> parameters, @Context UriInfo uriInfo) throws BaseException {
		// Fails over one group addressed by cluster, remote copy and group UIDs; this single-group
		// form has no registered link relation.
		ApplicationTaskResponse response = getLogicModule(apiVersion).failoverRCGroup(uriInfo.getBaseUri(),
				sessionToken, clusterUID, rcopyUID, rcgroupUID, parameters, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/switchover")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupswitchover")
	public Response switchoverRCGroupCombo(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("GroupComboUID") String groupComboUID, @Context UriInfo uriInfo) throws BaseException {
		// Switchover has no request body; the logic module works from the cluster and combo UIDs
		// and the absolute request path.
		ApplicationTaskResponse response = getLogicModule(apiVersion).switchoverRCGroupCombo(uriInfo.getBaseUri(),
				sessionToken, clusterUID, groupComboUID, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/switchover")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupsswitchover")
	public Response switchoverGroups(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@QueryParam("listUID") String listUID) throws BaseException {

		// Group UIDs come from the stored list named by listUID, fetched relative to the request
		// URI.
		ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
		List<String> ids = groupList.getMembers();
		// An empty list is rejected with a 400 carrying extended message RemoteCopy.0085 for
		// groupUIDS, before the preference is read or the logic module is called; removeGroups
		// treats the same case as a 204 instead.
		if (ids.isEmpty()) {
			throw new BaseException("Missing required parameter: groupUIDS", 400)
					.setExtendedErrorMessage("RemoteCopy.0085", new String[] { "groupUIDS" });
		}
		CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
				"dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
		ApplicationTaskResponse response = getLogicModule(apiVersion).switchoverRCGroups(uriInfo.getBaseUri(),
				sessionToken, ids, volumeCapacityUnit);
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/sync")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupsync")
	@Deprecated
	public Response syncRCGroupCombo(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("GroupComboUID") String groupComboUID, JsonActionParameters<RCSyncGroupV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		// Synchronizes one combo by cluster and combo UID, forwarding the body and the absolute
		// request path.
		ApplicationTaskResponse response = getLogicModule(apiVersion).syncRCGroupCombo(uriInfo.getBaseUri(),
				sessionToken, clusterUID, groupComboUID, parameters, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/rcopies/{RcopyUID}/rcgroups/{RcgroupUID}/sync")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@Deprecated
	public Response syncRCGroup(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("RcopyUID") String rcopyUID, @PathParam("RcgroupUID") String rcgroupUID,
			JsonActionParameters<RCSyncGroupV1> parameters, @Context UriInfo uriInfo) throws BaseException {
		// Synchronizes one group addressed by cluster, remote copy and group UIDs; syncRCGroups is
		// the batch form.
		ApplicationTaskResponse response = getLogicModule(apiVersion).syncRCGroup(uriInfo.getBaseUri(), sessionToken,
				clusterUID, rcopyUID, rcgroupUID, parameters, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/revertfailover")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "grouprevert")
	@Deprecated
	public Response revertFailoverRCGroupCombo(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("GroupComboUID") String groupComboUID, JsonActionParameters<RCRevertFailoverGroupV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		// Reverts failover for one combo; revertFailoverRCGroups is the batch form and reads the
		// capacity unit.
		ApplicationTaskResponse response = getLogicModule(apiVersion).revertFailoverRCGroupCombo(uriInfo.getBaseUri(),
				sessionToken, clusterUID, groupComboUID, parameters, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/recover")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "grouprecover")
	@Deprecated
	public Response recoverRCGroupCombo(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("GroupComboUID") String groupComboUID, JsonActionParameters<RCRecoverGroupV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		// Recovers one combo by cluster and combo UID; recoverRCGroup below is the batch form.
		ApplicationTaskResponse response = getLogicModule(apiVersion).recoverRCGroupCombo(uriInfo.getBaseUri(),
				sessionToken, clusterUID, groupComboUID, parameters, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/recover")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupsrecover")
	public Response recoverRCGroup(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @MatrixParam("id") String id,
			JsonActionParameters<RCRecoverGroupV1> parameters, @Context UriInfo uriInfo) throws BaseException {

		// The id matrix parameter is not passed on; only the capacity unit and the body reach the
		// logic module.
		CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
				"dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
		ApplicationTaskResponse response = getLogicModule(apiVersion).recoverRCGroups(uriInfo.getBaseUri(),
				sessionToken, volumeCapacityUnit, parameters);
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/restore")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "grouprestore")
	@Deprecated
	public Response restoreRCGroupCombo(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("GroupComboUID") String groupComboUID, JsonActionParameters<RCRestoreGroupV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		// Restores one combo by cluster and combo UID, forwarding the body and the absolute
		// request path.
		ApplicationTaskResponse response = getLogicModule(apiVersion).restoreRCGroupCombo(uriInfo.getBaseUri(),
				sessionToken, clusterUID, groupComboUID, parameters, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/restore")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupsrestore")
	public Response restoreRCGroupsCombo(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, JsonActionParameters<RCRestoreGroupV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
				"dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
		// Unlike the other batch endpoints, restore also passes the absolute request path, placed
		// between the parameters and the capacity unit.
		ApplicationTaskResponse response = getLogicModule(apiVersion).restoreRCGroupsCombo(uriInfo.getBaseUri(),
				sessionToken, parameters, uriInfo.getAbsolutePath(), volumeCapacityUnit);
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	/**
	 * Both this path and checkexistingname win over the groupcombos/{GroupComboUID} template
	 * because their last segment is literal.
	 */
	@Path("/clusters/{ClusterUID}/groupcombos/rcallowedvolumes")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "rcallowedvolumes")
	public Response getRCAllowedVolumes(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			@PathParam("ClusterUID") String clusterUID, @QueryParam("excludeListUID") String excludeListUID,
			@QueryParam("systemWWN") String systemWWN, @QueryParam("removedVolumesUIDs") String removedVolumesUIDs,
			@QueryParam("domain") String domain, @QueryParam("isBackup") boolean isBackup,
			@QueryParam("vvSize") String vvSize, @QueryParam("pathMgmtEnabled") boolean isPathManagementEnabled)
					throws BaseException {

		// The capacity unit is passed to the logic module so that vvSize and the listed sizes are
		// read in the user's display unit, which defaults to GiB.
		CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
				"dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
		// Stays null when the query parameter is absent or the list is not found; the logic module
		// receives that null as is, not an empty list.
		List<String> removedVolumes = null;
		if (removedVolumesUIDs != null) {
			ListV1 removedVolumesUIDList = ListCommunicator.getList(uriInfo.getRequestUri(), removedVolumesUIDs);
			if (removedVolumesUIDList != null) {
				removedVolumes = removedVolumesUIDList.getMembers();
			}
		}
		List<RCAllowedVolumesV1> wrappers = getLogicModule(apiVersion).getRCAllowedVolumes(uriInfo.getBaseUri(),
				sessionToken, clusterUID, systemWWN, removedVolumes, domain, isBackup, vvSize, isPathManagementEnabled,
				volumeCapacityUnit);
		// Exclusion happens after the logic call: a missing list, or one with no members, leaves
		// the wrappers untouched.
		if (excludeListUID != null) {
			ListV1 excludeList = ListCommunicator.getList(uriInfo.getRequestUri(), excludeListUID);
			if (excludeList != null) {
				List<String> excludedUIDs = excludeList.getMembers();
				if (excludedUIDs.size() > 0) {
					// Keys the volumes by VV UID and removes the excluded keys; for volumes A, B
					// and C with B excluded, A and C remain. Two volumes with the same VV UID
					// would make Collectors.toMap throw IllegalStateException, and the rebuilt
					// list follows map order, not the logic module's order.
					Map<String, RCAllowedVolumesV1> filteredMap = wrappers.stream()
							.collect(Collectors.toMap(RCAllowedVolumesV1::getVVUID, v -> v));
					filteredMap.keySet().removeAll(excludedUIDs);
					wrappers = new ArrayList<RCAllowedVolumesV1>(filteredMap.values());
				}
			}
		}
		// ChrpFilter runs after the exclusion, so the query filter only sees volumes that survived
		// it.
		FilterableViewCollection<RCAllowedVolumesV1> collection = new FilterableViewCollection<>(wrappers,
				RCAllowedVolumesV1.class).filter(new ChrpFilter(uriInfo));
		// Column headers and needed preferences are set on the filtered collection just before the
		// response is built, so they go out with it.
		collection.setColumnHeaderKeys(rcAllowedVolFilteredColumnHeaders);
		collection.setNeededPreferences(rcAllowedVolFilteredPreferences);
		return buildResponse(collection, uriInfo);
	}

	@Path("/clusters/{ClusterUID}/quorumwitness/create")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "createquorumwitness")
	public Response configureQuorum(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			JsonActionParameters<RCQuorumConfigV1> parameters, @Context UriInfo uriInfo) throws BaseException {
		// Sets up the quorum witness for one cluster from the body, returning the task with an
		// accepted response.
		ApplicationTaskResponse response = getLogicModule(apiVersion).configureQuorum(uriInfo.getBaseUri(), sessionToken,
				clusterUID, parameters, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/quorumwitness/remove")
	@DELETE
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "removequorumwitness")
	public Response removeQuorum(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@Context UriInfo uriInfo) throws BaseException {
		// This DELETE declares a JSON body type but reads no body; only the cluster UID and the
		// absolute path reach the logic module.
		ApplicationTaskResponse response = getLogicModule(apiVersion).removeQuorum(uriInfo.getBaseUri(), sessionToken,
				clusterUID, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "configs")
	public Response createRCConfig(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken,
			JsonActionParameters<RCCreateConfigV1> parameters, @Context UriInfo uriInfo) throws BaseException {
		// Both this method and editRCConfig call updateRCConfig; the trailing flag, true here and
		// false there, is the only difference between the two calls, and both reply with a created
		// response.
		ApplicationTaskResponse response = getLogicModule(apiVersion).updateRCConfig(uriInfo.getBaseUri(), sessionToken,
				parameters, uriInfo.getAbsolutePath(), true);
		return createdResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/editcluster")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "editconfig")
	public Response editRCConfig(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken,
			JsonActionParameters<RCCreateConfigV1> parameters, @Context UriInfo uriInfo) throws BaseException {
		// Same call as createRCConfig with the flag set to false, also returning a created
		// response made of the task and its URI.
		ApplicationTaskResponse response = getLogicModule(apiVersion).updateRCConfig(uriInfo.getBaseUri(), sessionToken,
				parameters, uriInfo.getAbsolutePath(), false);
		return createdResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/configrcports")
	@PUT
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "updatercports")
	public Response updateRCPorts(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, JsonActionParameters<RCPortsConfigV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		// The logic module returns loose entity objects, not a task; the loop returns 403 with the
		// whole list as soon as it meets any OperationDeniedInfoWrapperV1, and an empty or
		// denial-free list is returned as accepted with the base URI.
		List<Object> entityObjects = getLogicModule(apiVersion).updateRCPorts(uriInfo.getBaseUri(), sessionToken,
				parameters, uriInfo.getAbsolutePath());
		for (Object entity : entityObjects) {
			if (entity instanceof OperationDeniedInfoWrapperV1) {
				return statusResponse(403, entityObjects);
			}
		}
		return acceptedResponse(entityObjects, uriInfo.getBaseUri().toString());
	}

	@Path("/getupdatedrcports")
	@GET
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "getupdatedrcports")
	public Response getUpdatedRCPorts(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @QueryParam("portUids") String portUids,
			@QueryParam("systemWWNs") String systemWWNs, @Context UriInfo uriInfo) throws BaseException {
		// Same denial scan as updateRCPorts, even though this is a GET; port UIDs and system WWNs
		// are passed as raw query strings, left for the logic module to parse.
		List<Object> entityObjects = getLogicModule(apiVersion).getUpdatedRCPorts(uriInfo.getBaseUri(), sessionToken,
				portUids, systemWWNs, uriInfo.getAbsolutePath());
		for (Object entity : entityObjects) {
			if (entity instanceof OperationDeniedInfoWrapperV1) {
				return statusResponse(403, entityObjects);
			}
		}
		return acceptedResponse(entityObjects, uriInfo.getBaseUri().toString());
	}

	@Path("/pingrcports")
	@PUT
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "pingrcports")
	public Response pingRCPorts(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, JsonActionParameters<RCPortsConfigV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		// Same pattern again: any denial entry turns the whole reply into a 403 that still carries
		// all of the entities.
		List<Object> entityObjects = getLogicModule(apiVersion).pingRCPorts(uriInfo.getBaseUri(), sessionToken,
				parameters, uriInfo.getAbsolutePath());
		for (Object entity : entityObjects) {
			if (entity instanceof OperationDeniedInfoWrapperV1) {
				return statusResponse(403, entityObjects);
			}
		}
		return acceptedResponse(entityObjects, uriInfo.getBaseUri().toString());
	}

	@Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/switchfailover")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupswitchfailover")
	@Deprecated
	public Response switchFailoverRCGroupCombo(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@PathParam("GroupComboUID") String groupComboUID, @Context UriInfo uriInfo) throws BaseException {
		// Switch-failover for a single combo takes no body, only the cluster and combo UIDs and
		// the absolute path.
		ApplicationTaskResponse response = getLogicModule(apiVersion).switchFailoverRCGroupCombo(uriInfo.getBaseUri(),
				sessionToken, clusterUID, groupComboUID, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("switchfailover")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "rcgroupsswitchfailover")
	public Response switchFailoverRCGroupCombos(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @QueryParam("listUID") String listUID,
			@Context UriInfo uriInfo) throws BaseException {
		CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
				"dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
		// Unlike switchoverGroups, an empty list is not checked for here; whatever members the
		// stored list holds, possibly none, go straight to the logic module.
		ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
		List<String> groupComboUIDs = groupList.getMembers();
		ApplicationTaskResponse response = getLogicModule(apiVersion).switchFailoverRCGroupCombos(uriInfo.getBaseUri(),
				sessionToken, volumeCapacityUnit, groupComboUIDs, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/sync")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "groupssync")
	public Response syncRCGroups(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, JsonActionParameters<RCSyncGroupV1> parameters,
			@Context UriInfo uriInfo) throws BaseException {
		// Same volume capacity preference and GiB default as the other batch group actions, passed
		// ahead of the parameters.
		CapacityUnit capacityUnit = UserPreferences.getUserCapacityUnit(uriInfo, "dataformat-capacitydisplay-volumes",
				CapacityUnit.GiB);
		ApplicationTaskResponse response = getLogicModule(apiVersion).syncRCGroups(uriInfo.getBaseUri(), sessionToken,
				capacityUnit, parameters);
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/removetargets")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "configtargetsremove")
	public Response removeTargets(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@Context UriInfo uriInfo, JsonActionParameters<RCRemoveTargetsV1> parameters) throws BaseException {
		// The absolute path comes before the parameters in this call, the reverse of the order
		// used by the link and target edit methods below.
		ApplicationTaskResponse response = getLogicModule(apiVersion).removeTargets(uriInfo.getBaseUri(), sessionToken,
				clusterUID, uriInfo.getAbsolutePath(), parameters);
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/addlinks")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "configtargetsaddlinks")
	public Response addLinksRCConfig(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@Context UriInfo uriInfo, JsonActionParameters<RCCreateConfigV1> parameters) throws BaseException {
		// Adding links goes through editRCTargetLinks with the flag set to true and, unlike
		// removeLinksRCConfig, replies with a created response.
		ApplicationTaskResponse response = getLogicModule(apiVersion).editRCTargetLinks(uriInfo.getBaseUri(),
				sessionToken, parameters, uriInfo.getAbsolutePath(), clusterUID, true);
		return createdResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/removelinkpair")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "configtargetsremovelinkpair")
	public Response removeLinksRCConfig(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@Context UriInfo uriInfo, JsonActionParameters<RCRemoveLinkPairV1> parameters) throws BaseException {
		// Removing a link pair runs as a task described by RCRemoveLinkPairV1 and replies with an
		// accepted response.
		ApplicationTaskResponse response = getLogicModule(apiVersion).removeRCLinkPair(uriInfo.getBaseUri(),
				sessionToken, parameters, uriInfo.getAbsolutePath(), clusterUID);
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	@Path("/clusters/{ClusterUID}/edittarget")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "editrctarget")
	public Response editRCTarget(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
			@Context UriInfo uriInfo, JsonActionParameters<RCEditTargetV1> parameters) throws BaseException {
		// Target edits run as a task for the cluster in the path, with the absolute request path
		// passed along.
		ApplicationTaskResponse response = getLogicModule(apiVersion).editRCTarget(uriInfo.getBaseUri(), sessionToken,
				parameters, uriInfo.getAbsolutePath(), clusterUID);
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

	/**
	 * The literal segment editjournal does not clash with /clusters/{clusterUid}, which is GET
	 * only, while this is POST; no cluster UID is taken, so the body must name the journals.
	 */
	@Path("/clusters/editjournal")
	@POST
	@Consumes("application/json;charset=UTF-8")
	@Produces("application/json;charset=UTF-8")
	@RegisterLinkRelation(value = "editrcjournal")
	public Response editRCJournals(@HeaderParam("X-API-Version") String apiVersion,
			@HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
			JsonActionParameters<RCManageAllJournalsV1> parameters) throws BaseException {
		// Journal changes for all listed groups run as one task, returned with an accepted
		// response.
		ApplicationTaskResponse response = getLogicModule(apiVersion).editRCJournals(uriInfo.getBaseUri(), sessionToken,
				parameters, uriInfo.getAbsolutePath());
		return acceptedResponse(response.getApplicationTask(), response.getTaskURI());
	}

}
