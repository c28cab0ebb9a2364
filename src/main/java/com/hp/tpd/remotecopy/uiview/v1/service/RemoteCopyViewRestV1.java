/*
 * Serves read-only view data for remote copy screens over JAX-RS: group combo lists and single
 * combos, their volumes, and dialog data for group, DR, quorum, target and link operations. Each
 * endpoint resolves a RemoteCopyViewLogic for the X-API-Version header and fetches wrappers from
 * it. It may filter them with a ChrpFilter built from the request and add HypermediaUtil links,
 * then returns them through buildResponse or okResponse. Some endpoints first check combos and
 * clusters from the TPDApi remote copy manager and throw 403 BaseExceptions. Multi-group endpoints
 * read the selected combo UIDs from a stored list named by listUID.
 */
package com.hp.tpd.remotecopy.uiview.v1.service;

import com.hp.tpd.foundation.intercomm.ListCommunicator;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.HypermediaUtil;
import com.hp.tpd.foundation.web.v1.model.lists.ListV1;
import com.hp.tpd.remotecopy.logic.util.AuthorizationCommand;
import com.hp.tpd.remotecopy.logic.util.BasicSessionAuthCommand;
import com.hp.tpd.remotecopy.logic.util.RCConfigFilterableViewCollection;
import com.hp.tpd.remotecopy.logic.util.RemoteCopyUtil;
import com.hp.tpd.remotecopy.uiview.logic.interfaces.RemoteCopyViewLogic;
import com.hp.tpd.remotecopy.uiview.v1.model.AvailSystemsV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCClusterEditV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCClusterOverviewV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCConfigGroupsV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCEditTargetDialogV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCManageJournalsDialogV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCRemoveLinksDialogV1;
import com.hp.tpd.remotecopy.uiview.v1.model.RCRemoveTargetDialogV1;
import com.hp.tpd.remotecopy.uiview.v1.model.quorum.RCQuorumConfigDialogDataV1;
import com.hp.tpd.remotecopy.uiview.v1.model.quorum.RCQuorumRemoveDialogDataV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupComboTargetVolumeV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupComboVolumeV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupCpgV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupCreateDialogV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCGroupMultipleDeleteInfoV1;
import com.hp.tpd.remotecopy.uiview.v1.model.rcgroup.RCViewGroupComboV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.RCConfigGroupsWrapperV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.PeerPersistenceEnum;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCGroupComboVolumesWrapperV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCGroupMultipleDRInfoWrapperV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCGroupMultipleGroupOpInfoWrapperV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCGroupTargetDialogWrapperV1;
import com.hp.tpd.remotecopy.uiview.v1.wrappers.rcgroup.RCViewGroupComboWrapperV1;
import com.hp.tpd.remotecopy.web.v1.model.AvailSystemsConfigV1;
import com.hp.tpd.remotecopy.web.v1.model.RCPrimaryGroupViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.collections.FilterableCollection;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.logic.module.LogicModuleNotFoundException;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.representations.ObjectRepresentation;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.search.IndexResourceForSearch;
import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.web.annotations.RegisterLinkRelation;
import com.hp.tpd.share.web.annotations.RegisterService;
import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDRemoteCopyManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDEnumInterface;
import com.tpd.inform.data.rc.TPDDisasterRecoveryState;
import com.tpd.inform.data.rc.TPDRCopyConfigType;
import com.tpd.inform.data.rc.TPDRemoteCopy;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * Mounted at /rcviewservice and registered as rcviewservice. The relation names each method
 * registers with RegisterLinkRelation are the same names this class passes with service
 * rcviewservice to HypermediaUtil, such as dialogdatacreategroup, supportedtargets, volumes and
 * the authgroup* relations.
 */
@Path("/rcviewservice")
@RegisterService(value = "rcviewservice")
public class RemoteCopyViewRestV1 extends ServerResource {
    /**
     * Shared static logger; getUri writes to it when a template cannot be built, and
     * getGroupCombosVolumes writes to it when a volume link cannot be resolved.
     */
    private static final Logger logger = Logger.getLogger(RemoteCopyViewRestV1.class);

    /**
     * The constructor does nothing; all work happens per request in the endpoint methods, which
     * hold their data in locals rather than fields.
     */
    public RemoteCopyViewRestV1() throws LogicModuleNotFoundException {

    }

    /**
     * Looks up the logic implementation for the given API version on every call, so requests with
     * different X-API-Version headers can reach different implementations. The lookup result is
     * cast to RemoteCopyViewLogic, and any BaseException from the lookup propagates out of the
     * calling endpoint unchanged.
     */
    private RemoteCopyViewLogic getLogicModule(String apiVersion) throws BaseException {
        return (RemoteCopyViewLogic) ServerResource.getLogicModule(apiVersion, RemoteCopyViewLogic.class);
    }

    /**
     * Lists the group combos of one cluster. The logic module builds the wrappers, and
     * getFilterableViewCollection filters them and adds per-item links and accessibility flags.
     * The groups POST link and the dialogdatacreategroup link are then attached to the whole
     * response body. Unlike getAllGroupCombos, this variant adds both links without consulting the
     * no-extra-fields flag or the RC_GROUP_CREATE authorization.
     */
    @Path("/clusters/{ClusterUID}/groupcombos")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "groupcombos")
    public Response getGroupCombos(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID) throws BaseException {

        // Reads the user's capacity display unit for volumes from the request's preferences,
        // passing GiB as the fallback; the unit is handed to the logic module so sizes in the
        // returned wrappers use it.
        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        // The BasicSessionAuthCommand is built before any data is fetched and the instance is not
        // kept, so only the effect of its constructor on this session token matters here.
        new BasicSessionAuthCommand(uriInfo.getBaseUri(), sessionToken);

        List<RCViewGroupComboV1> wrappers =
            this.getLogicModule(apiVersion).getGroupCombos(uriInfo.getBaseUri(), sessionToken, clusterUID, volumeCapacityUnit);

        FilterableViewCollection<RCViewGroupComboV1> collection =
            this.getFilterableViewCollection(wrappers, uriInfo, sessionToken);

        Response resp = this.buildResponse(collection, uriInfo);
        // The response entity built from the collection is cast to BaseHypermedia so that
        // collection-level links can be added to it in place after buildResponse has run.
        BaseHypermedia groups = (BaseHypermedia) resp.getEntity();

        HypermediaUtil.addLinkRelationWithMethod("groups", "remotecopy",
            "rcservice", "groups", "POST", "", uriInfo, groups);
        HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
            "dialogdatacreategroup", uriInfo, groups);

        return resp;
    }

    /**
     * Returns the primary group views for one system WWN. The logic module's list is filtered with
     * the request's ChrpFilter and returned without any added links.
     */
    @Path("/systems/{SystemWWN}/primarygroups")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "rcprimarygroups")
    public Response getPrimaryGroups(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @PathParam("SystemWWN") String systemWWN, @Context UriInfo uriInfo)
            throws BaseException {
        List<RCPrimaryGroupViewV1> wrappers =
            this.getLogicModule(apiVersion).getPrimaryGroups(uriInfo.getBaseUri(), sessionToken, systemWWN);
        FilterableCollection<RCPrimaryGroupViewV1> collection =
            new FilterableViewCollection<RCPrimaryGroupViewV1>(wrappers, RCPrimaryGroupViewV1.class).filter(
                new ChrpFilter(uriInfo));
        return this.buildResponse(collection, uriInfo);
    }

    /**
     * A second Java overload named getGroupCombos, told apart from the cluster variant by its path
     * and parameters. It takes a system WWN, returns RCPrimaryGroupViewV1 items from the logic
     * module's system-level getGroupCombos, and registers the separate relation
     * remotecopygroupcombos. Like getPrimaryGroups, it only filters and returns the list.
     */
    @Path("/systems/{SystemWWN}/rcgroupcombos")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "remotecopygroupcombos")
    public Response getGroupCombos(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @PathParam("SystemWWN") String systemWWN, @Context UriInfo uriInfo)
            throws BaseException {
        List<RCPrimaryGroupViewV1> wrappers =
            this.getLogicModule(apiVersion).getGroupCombos(uriInfo.getBaseUri(), sessionToken, systemWWN);
        FilterableCollection<RCPrimaryGroupViewV1> collection =
            new FilterableViewCollection<RCPrimaryGroupViewV1>(wrappers, RCPrimaryGroupViewV1.class).filter(
                new ChrpFilter(uriInfo));
        return this.buildResponse(collection, uriInfo);
    }

    /**
     * Lists every group combo the session can see and is indexed for search under the rc-groups
     * category. It builds the same filtered, decorated collection as the per-cluster endpoint. It
     * also declares stateDR and peerPersistence as enum fields so clients can filter on them. When
     * the no-extra-fields flag is set, the response goes out with no collection-level links at
     * all.
     */
    @Path("/groupcombos")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "groupcombos")
    @IndexResourceForSearch(returnType = RCViewGroupComboV1.class, category = "rc-groups", searchGroup = "SSMC")
    public Response getAllGroupCombos(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        new BasicSessionAuthCommand(uriInfo.getBaseUri(), sessionToken);
        List<RCViewGroupComboV1> wrappers =
            this.getLogicModule(apiVersion).getAllGroupCombos(uriInfo.getBaseUri(), sessionToken, volumeCapacityUnit);

        FilterableViewCollection<RCViewGroupComboV1> collection =
            this.getFilterableViewCollection(wrappers, uriInfo, sessionToken);

        // Registers NORMAL, FAILOVER and RECOVER as the values offered for the stateDR field. The
        // enum list is attached to the collection before buildResponse serializes it.
        collection
            .addFilterableEnum(
                "stateDR",
                new TPDEnumInterface[] { TPDDisasterRecoveryState.NORMAL, TPDDisasterRecoveryState.FAILOVER,
                    TPDDisasterRecoveryState.RECOVER });

        // Registers YES and NO from PeerPersistenceEnum as the values offered for the
        // peerPersistence field.
        collection.addFilterableEnum("peerPersistence",
            new LocalizableEnum[] { PeerPersistenceEnum.YES, PeerPersistenceEnum.NO });

        Response resp = this.buildResponse(collection, uriInfo);
        // Collection-level links are skipped entirely when the session asks for no extra fields;
        // otherwise dialogdatacreategroup is always added.
        if (!ClientSessionDataStore.INSTANCE.getSessionData().getNoExtraFields()) {
            BaseHypermedia groups = (BaseHypermedia) resp.getEntity();
            // The groups POST link is offered only when the session is authorized for
            // RC_GROUP_CREATE, so clients can use its presence to enable a create action.
            if (SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken, TPDOperation.RC_GROUP_CREATE)) {
                HypermediaUtil.addLinkRelationWithMethod("groups", "remotecopy",
                    "rcservice", "groups", "POST", "", uriInfo, groups);
            }
            HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
                "dialogdatacreategroup", uriInfo, groups);
        }
        return resp;
    }

    /**
     * Builds an absolute URI for a registered relation. It joins the base URI's scheme and
     * authority with the relation template from HypermediaUtil, then fills the template's
     * placeholders with values in the order given. On failure it returns an empty string rather
     * than throwing, so a broken link does not fail the whole request.
     */
    protected String getUri(UriInfo uriInfo, String plugin, String service, String relName, String filter, String... values) {
        String template = null;

        URI baseUri = uriInfo.getBaseUri();

        try {
            String uriBase =
                baseUri.getScheme() + "://" + baseUri.getAuthority() + "/";

            // get the template for a service and resource
            template = uriBase + HypermediaUtil.getURITemplate(baseUri, plugin, service, relName, filter);
            if (StringUtils.isEmpty(template)) {
                logger.error("failed to get URITemplate for " + baseUri + plugin + "/" + service
                    + "/" + relName);
                return "";
            }

            // get the uri and fill in the values
            return populateTemplate(template, values);

        } catch (Exception e) {
            // Any exception while resolving or filling the template is logged as a warning and
            // turned into an empty string; getFilterableViewCollection then adds the self link
            // with that empty value.
            logger.warn("Failed to get template. ", e);
            return "";
        }
    }

    /**
     * Collects array UIDs from every cluster without looking at session access, unlike
     * getAllClusterUIDs and getAllClusterNames.
     */
    private List<String> getConfigSystems() {
        // The list preserves first-seen order and rejects duplicates with contains, so an array in
        // several clusters appears once.
        List<String> allSystems = new ArrayList<String>();
        TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
        IList<TPDRemoteCopyCluster> clusters = rcMgr.getClusters();
        // Example: clusters with arrays [A, B] and [B, C] yield [A, B, C]; B is skipped the second
        // time because the list already holds it.
        for (TPDRemoteCopyCluster clusterObject : clusters) {
            for (String arrayUID : clusterObject.getArrayUIDs()) {
                if (!allSystems.contains(arrayUID)) {
                    allSystems.add(arrayUID);
                }
            }
        }
        return allSystems;

    }

    /**
     * Builds a cluster key by joining its array UIDs with commas in list order: [A, B, C] gives
     * "A,B,C" and [A] gives "A". A null array list returns null. An empty list also returns null,
     * because the loop never assigns the string.
     */
    private String getConfigUIDName(TPDRemoteCopyCluster clusterObject) {
        String configUIDName = null;
        List<String> arrayUIDs = clusterObject.getArrayUIDs();

        if (arrayUIDs == null) {
            return null;
        }

        // The first flag keeps a leading comma out: the first UID initializes the string and each
        // later UID is appended after a comma.
        boolean first = true;
        for (String arrayUID : arrayUIDs) {
            if (first) {
                configUIDName = arrayUID;
                first = false;
            } else {
                configUIDName += "," + arrayUID;
            }
        }
        return configUIDName;
    }

    /**
     * Returns the comma-joined key from getConfigUIDName for each cluster that has at least one
     * array in the session's accessible systems. A cluster is added once even when several of its
     * arrays match. Example: clusters [A, B] and [C, D] with accessible {B, C} yield ["A,B",
     * "C,D"]; with accessible {B} only "A,B".
     */
    private List<String> getAllClusterUIDs(UriInfo uriInfo, String sessionToken) {
        List<String> allClusterUIDs = new ArrayList<String>();
        Collection<String> accessibleSystems = null;
        TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
        IList<TPDRemoteCopyCluster> clusters = rcMgr.getClusters();
        try {
            // Uses false as the third argument, the same call getFilterableViewCollection makes
            // for its connected-systems set. A BaseException here is printed and the method
            // continues with accessibleSystems still unset.
            accessibleSystems = SessionCommunicator.getAccessibleSystems(uriInfo.getRequestUri(), sessionToken, false);
        } catch (BaseException e) {
            e.printStackTrace();
        }
        for (TPDRemoteCopyCluster clusterObject : clusters) {
            String configUIDName = getConfigUIDName(clusterObject);
            for (String arrayUID : clusterObject.getArrayUIDs()) {

                if (accessibleSystems.contains(arrayUID)) {
                    if (!allClusterUIDs.contains(configUIDName)) {
                        allClusterUIDs.add(configUIDName);
                    }
                }
            }
        }
        return allClusterUIDs;
    }

    /**
     * Follows the same rule as getAllClusterUIDs, but collects each qualifying cluster's display
     * name, which RCConfigGroupsWrapperV1 derives from the cluster object. Two clusters whose
     * wrappers report the same name contribute one entry.
     */
    private List<String> getAllClusterNames(UriInfo uriInfo, String sessionToken) {
        List<String> allClusterNames = new ArrayList<String>();
        Collection<String> accessibleSystems = null;
        TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
        IList<TPDRemoteCopyCluster> clusters = rcMgr.getClusters();
        try {
            accessibleSystems = SessionCommunicator.getAccessibleSystems(uriInfo.getRequestUri(), sessionToken, false);
        } catch (BaseException e) {
            e.printStackTrace();
        }
        for (TPDRemoteCopyCluster clusterObject : clusters) {
            // A wrapper is built for every cluster, even one none of whose arrays are accessible,
            // since the name is needed before the array loop decides.
            RCConfigGroupsWrapperV1 rcConfigGrpWrapper = new RCConfigGroupsWrapperV1(clusterObject);
            for (String arrayUID : clusterObject.getArrayUIDs()) {

                if (accessibleSystems.contains(arrayUID)) {
                    if (!allClusterNames.contains(rcConfigGrpWrapper.getName())) {
                        allClusterNames.add(rcConfigGrpWrapper.getName());
                    }
                }
            }
        }
        return allClusterNames;
    }

    /**
     * Builds the group combo collection used by both combo list endpoints. It fetches the
     * accessible systems with the flag false and with it true, plus every configured array, the
     * accessible cluster keys and the accessible cluster names. All of these go into an
     * RCConfigFilterableViewCollection, which then applies the request's ChrpFilter. Each
     * remaining member gets action links, a self link and, unless extra fields are suppressed,
     * accessibility flags for its source and target systems.
     */
    protected FilterableViewCollection<RCViewGroupComboV1> getFilterableViewCollection(List<RCViewGroupComboV1> wrappers,
            UriInfo uriInfo, String sessionToken) throws BaseException {
        Collection<String> allConnectedSystems =
            SessionCommunicator.getAccessibleSystems(uriInfo.getRequestUri(), sessionToken, false);
        Collection<String> allFilteredSystems =
            SessionCommunicator.getAccessibleSystems(uriInfo.getRequestUri(), sessionToken, true);

        RCConfigFilterableViewCollection<RCViewGroupComboV1> collection =
            new RCConfigFilterableViewCollection<RCViewGroupComboV1>(wrappers, RCViewGroupComboV1.class, allConnectedSystems,
                allFilteredSystems, getConfigSystems(), getAllClusterUIDs(uriInfo, sessionToken), getAllClusterNames(uriInfo, sessionToken));
        // The value returned by filter is not used; the loop below reads whatever
        // collection.getMembers() holds after the filter call.
        collection.filter(new ChrpFilter(uriInfo));
        // Caches access checks per array UID for the length of this call. Example: fifty combos
        // sharing source array A trigger one validateSystemAccessible call for A, and the other
        // forty-nine reads come from the map.
        Map<String, Boolean> systemAccessibleMap = new HashMap<String, Boolean>();

        for (RCViewGroupComboV1 wrapper : collection.getMembers()) {
            this.addGroupComboActionLinks(wrapper, uriInfo, wrapper.getClusterUID(), sessionToken);
            // The self link is added before the no-extra-fields check, so it is present even when
            // accessibility flags are skipped; it is built from the cluster UID and combo UID
            // through getUri.
            wrapper.addLink(
                "self",
                "GET",
                getUri(uriInfo, "remotecopy", "rcviewservice",
                    "groupcombo", "", wrapper.getClusterUID(), wrapper.getUID()));
            if (ClientSessionDataStore.INSTANCE.getSessionData().getNoExtraFields()) {
                continue;
            }

            String srcArrayUid = wrapper.getSourceArrayUID();
            String backupArrayUid = wrapper.getBackupArrayUID();
            String backupArray2Uid = wrapper.getBackupArray2UID();

            // accessibility results are cached per system for this request
            ((RCViewGroupComboWrapperV1) wrapper).setSourceSystemAccessible(this.canAccessSystem(srcArrayUid, systemAccessibleMap,
                uriInfo, sessionToken));
            ((RCViewGroupComboWrapperV1) wrapper).setTargetSystemAccessible(this.canAccessSystem(backupArrayUid, systemAccessibleMap,
                uriInfo, sessionToken));
            // The second backup array is checked only for combos reporting isSyncLongDistance; for
            // the rest, setTargetSystem2Accessible is not called.
            if (wrapper.isSyncLongDistance()) {
                ((RCViewGroupComboWrapperV1) wrapper).setTargetSystem2Accessible(this.canAccessSystem(backupArray2Uid,
                    systemAccessibleMap, uriInfo, sessionToken));
            }
        }
        return collection;
    }

    /**
     * Answers whether the session can reach an array. A null or empty UID gives false and is not
     * cached. A cached answer is returned when the map has one. Otherwise validateSystemAccessible
     * decides: no exception means true, and a BaseException means false. A null map turns caching
     * off, which getGroupCombo relies on for its one-off checks. Exceptions other than
     * BaseException propagate.
     */
    protected boolean canAccessSystem(String arrayUid, Map<String, Boolean> systemAccessibleMap, UriInfo uriInfo, String sessionToken) {
        if (StringUtils.isEmpty(arrayUid)) {
            return false;
        }

        if ((systemAccessibleMap != null) && systemAccessibleMap.containsKey(arrayUid)) {
            // The map stores Boolean values and containsKey was checked first, so unboxing the
            // result here does not see null.
            return systemAccessibleMap.get(arrayUid);
        }

        boolean result;
        try {
            SessionCommunicator.validateSystemAccessible(uriInfo.getRequestUri(), sessionToken, arrayUid);
            result = true;
        } catch (BaseException be) {
            result = false;
        }
        // Negative results are cached as well as positive ones, so an unreachable array is
        // validated once per call, not once per combo.
        if (systemAccessibleMap != null) {
            systemAccessibleMap.put(arrayUid, result);
        }
        return result;
    }

    /**
     * Determines if at least one cluster has all its systems authorized to create and modify RC Groups.
     */
    protected boolean isCreateGroupAllowed(AuthorizationCommand auth) {
        TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
        IList<TPDRemoteCopyCluster> clusterObjs = rcMgr.getClusters();
        // Stops at the first cluster that passes the per-cluster check. An empty cluster list
        // yields false.
        for (TPDRemoteCopyCluster cluster : clusterObjs) {
            if (this.isCreateGroupAllowed(auth, cluster.getUID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines if all systems in the given cluster are authorized to create and modify RC Groups.
     */
    protected boolean isCreateGroupAllowed(AuthorizationCommand auth, String clusterUID) {
        TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
        TPDRemoteCopyCluster cluster =
            (TPDRemoteCopyCluster) rcMgr.getObject(clusterUID);
        if (cluster != null) {
            for (String uid : cluster.getArrayUIDs()) {
                if (!auth.isAuthorized(uid, TPDOperation.RC_GROUP_CREATE, cluster.getDomain(), Arrays.asList(uid)) ||
                    !auth.isAuthorized(uid, TPDOperation.RC_GROUP_MODIFY, cluster.getDomain(), Arrays.asList(uid))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Dynamically adds HALs for group combo
     */
    protected void addGroupComboActionLinks(RCViewGroupComboV1 wrapper, UriInfo uriInfo, String clusterUID, String sessionToken)
            throws BaseException {

        // Suppressing extra fields drops every action link, including the create links and the
        // federation link.
        if (ClientSessionDataStore.INSTANCE.getSessionData().getNoExtraFields()) {
            return;
        }

        // The combo UID used in every link comes from the wrapper's underlying API object, which
        // must be a TPDRemoteCopyGroupCombo for this cast to succeed.
        TPDRemoteCopyGroupCombo combo = (TPDRemoteCopyGroupCombo) wrapper.getApiObject();

        // The create links are repeated on every item, so each row carries its own create action,
        // not just the collection.
        HypermediaUtil.addLinkRelationWithMethod("groups", "remotecopy",
            "rcservice", "groups", "POST", "", uriInfo, wrapper);
        HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
            "dialogdatacreategroup", uriInfo, wrapper);

        // Edit pairs the authgroupedit check, served by getAuthEditGroup, with a PUT to
        // rcservice's groupedit.
        HypermediaUtil.addLinkRelationWithMethod("authgroupedit", "remotecopy",
            "rcviewservice", "authgroupedit", "GET", "", uriInfo, wrapper,
            clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupedit", "remotecopy",
            "rcservice", "groupedit", "PUT", "", uriInfo, wrapper,
            clusterUID, combo.getUID());

        // Remove pairs the authgroupremove check with a DELETE to groupremove; unlike the other
        // operations, no plural auth relation is added here.
        HypermediaUtil.addLinkRelationWithMethod("authgroupremove", "remotecopy",
            "rcviewservice", "authgroupremove", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupremove", "remotecopy",
            "rcservice", "groupremove", "DELETE", "", uriInfo, wrapper,
            clusterUID, combo.getUID());

        // Start offers the single-combo check, the plural check served by getAuthStartGroups and a
        // POST to groupstart; there is no plural groupsstart action link.
        HypermediaUtil.addLinkRelationWithMethod("authgroupstart", "remotecopy",
            "rcviewservice", "authgroupstart", "GET", "", uriInfo, wrapper,
            clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupstart", "remotecopy",
            "rcservice", "groupstart", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("authgroupsstart", "remotecopy",
            "rcviewservice", "authgroupsstart", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());

        HypermediaUtil.addLinkRelationWithMethod("authgroupstop", "remotecopy",
            "rcviewservice", "authgroupstop", "GET", "", uriInfo, wrapper,
            clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("authgroupsstop", "remotecopy",
            "rcviewservice", "authgroupsstop", "GET", "", uriInfo, wrapper,
            clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupstop", "remotecopy",
            "rcservice", "groupstop", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());

        HypermediaUtil.addLinkRelationWithMethod("authgroupsync", "remotecopy",
            "rcviewservice", "authgroupsync", "GET", "", uriInfo, wrapper,
            clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("authgroupssync", "remotecopy",
            "rcviewservice", "authgroupssync", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupsync", "remotecopy",
            "rcservice", "groupsync", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());

        // Failover, switchover, revert, recover and restore each add four links: single and plural
        // auth checks plus single and plural POST actions.
        HypermediaUtil.addLinkRelationWithMethod("authgroupfailover", "remotecopy",
            "rcviewservice", "authgroupfailover", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("authgroupsfailover", "remotecopy",
            "rcviewservice", "authgroupsfailover", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupfailover", "remotecopy",
            "rcservice", "groupfailover", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupsfailover", "remotecopy",
            "rcservice", "groupsfailover", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());

        HypermediaUtil.addLinkRelationWithMethod("authgroupswitchover", "remotecopy",
            "rcviewservice", "authgroupswitchover", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("authgroupsswitchover", "remotecopy",
            "rcviewservice", "authgroupsswitchover", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupswitchover", "remotecopy",
            "rcservice", "groupswitchover", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupsswitchover", "remotecopy",
            "rcservice", "groupsswitchover", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());

        HypermediaUtil.addLinkRelationWithMethod("authgrouprevert", "remotecopy",
            "rcviewservice", "authgrouprevert", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("authgroupsrevert", "remotecopy",
            "rcviewservice", "authgroupsrevert", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("grouprevert", "remotecopy",
            "rcservice", "grouprevert", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupsrevert", "remotecopy",
            "rcservice", "groupsrevert", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());

        // The plural action for switchfailover is registered as rcgroupsswitchfailover, not
        // groupsswitchfailover, so its relation name differs in prefix from the other plural
        // actions.
        HypermediaUtil.addLinkRelationWithMethod("authgroupswitchfailover", "remotecopy",
            "rcviewservice", "authgroupswitchfailover", "GET", "",
            uriInfo, wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("authgroupsswitchfailover", "remotecopy",
            "rcviewservice", "authgroupsswitchfailover", "GET", "",
            uriInfo, wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupswitchfailover", "remotecopy",
            "rcservice", "groupswitchfailover", "POST", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("rcgroupsswitchfailover", "remotecopy",
            "rcservice", "rcgroupsswitchfailover", "POST", "", uriInfo,
            wrapper, clusterUID, combo.getUID());

        HypermediaUtil.addLinkRelationWithMethod("authgrouprecover", "remotecopy",
            "rcviewservice", "authgrouprecover", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("authgroupsrecover", "remotecopy",
            "rcviewservice", "authgroupsrecover", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("grouprecover", "remotecopy",
            "rcservice", "grouprecover", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupsrecover", "remotecopy",
            "rcservice", "groupsrecover", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());

        HypermediaUtil.addLinkRelationWithMethod("authgrouprestore", "remotecopy",
            "rcviewservice", "authgrouprestore", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("authgroupsrestore", "remotecopy",
            "rcviewservice", "authgroupsrestore", "GET", "", uriInfo,
            wrapper, clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("grouprestore", "remotecopy",
            "rcservice", "grouprestore", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());
        HypermediaUtil.addLinkRelationWithMethod("groupsrestore", "remotecopy",
            "rcservice", "groupsrestore", "POST", "", uriInfo, wrapper,
            clusterUID, combo.getUID());

        // Uses a shorter HypermediaUtil overload that targets the fmviewservice
        // migrationsourceitem relation with POST, passing rc-groups instead of the cluster and
        // combo UIDs.
        HypermediaUtil.addLinkRelationWithMethod("federation", "fmviewservice",
            "migrationsourceitem", "POST", uriInfo, wrapper,
            "rc-groups");
    }

    /**
     * Returns one group combo with its detail links. A null from the logic module makes this
     * method return null, which JAX-RS sends as 204 No Content. Otherwise it links the underlying
     * groups of the primary and both secondaries, adds the action links and dialog and
     * sub-resource links, and sets accessibility flags without caching. When the source system is
     * accessible, it adds that system as the parent.
     */
    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "groupcombo")
    public Response getGroupCombo(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID) throws BaseException {
        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        RCViewGroupComboV1 wrapper =
            this.getLogicModule(apiVersion).getGroupCombo(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                volumeCapacityUnit);
        if (wrapper == null) {
            return null;
        }
        // The empty string is passed as the filter argument to every link built below, so none of
        // them carries a query filter.
        String queryFilter = "";

        // Each side is linked independently and only for non-shadow combos: a combo with a primary
        // and one secondary gets rcgroup-primary and rcgroup-secondary1, and a shadow combo gets
        // none of the three.
        if (wrapper.getPrimary() != null && !wrapper.isShadowObject()) {
            String rcgUID = wrapper.getPrimary().getUID();
            String rcUID = wrapper.getPrimary().getRemoteCopyUID();
            // The rcgroup link takes three values in this order: the path's cluster UID, the
            // remote copy UID of that side, and the side's group UID.
            HypermediaUtil.addLinkRelation("rcgroup-primary", "remotecopy",
                "rcservice", "rcgroup", queryFilter, uriInfo, wrapper, clusterUID, rcUID,
                rcgUID);
        }
        if (wrapper.getSecondary1() != null && !wrapper.isShadowObject()) {
            String rcgUID = wrapper.getSecondary1().getUID();
            String rcUID = wrapper.getSecondary1().getRemoteCopyUID();
            HypermediaUtil.addLinkRelation("rcgroup-secondary1", "remotecopy",
                "rcservice", "rcgroup", queryFilter, uriInfo, wrapper, clusterUID, rcUID,
                rcgUID);
        }
        if (wrapper.getSecondary2() != null && !wrapper.isShadowObject()) {
            String rcgUID = wrapper.getSecondary2().getUID();
            String rcUID = wrapper.getSecondary2().getRemoteCopyUID();
            HypermediaUtil.addLinkRelation("rcgroup-secondary2", "remotecopy",
                "rcservice", "rcgroup", queryFilter, uriInfo, wrapper, clusterUID, rcUID,
                rcgUID);
        }

        // Action links use wrapper.getClusterUID(), while groupgraph, volumes and targetvolumes
        // below use the cluster and combo UIDs from the request path.
        this.addGroupComboActionLinks(wrapper, uriInfo, wrapper.getClusterUID(), sessionToken);
        HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
            "supportedtargets", uriInfo, wrapper);
        HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
            "dialogdatacreategroup", uriInfo, wrapper);

        HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
            "groupgraph", queryFilter, uriInfo, wrapper, clusterUID, groupComboUID);

        HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
            "volumes", queryFilter, uriInfo, wrapper, clusterUID, groupComboUID);

        HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
            "targetvolumes", queryFilter, uriInfo, wrapper, clusterUID, groupComboUID);

        // These checks pass a null map, so each non-empty UID triggers its own
        // validateSystemAccessible call; the second backup is checked only when isSyncLongDistance
        // is true.
        String srcArrayUid = wrapper.getSourceArrayUID();
        String backupArrayUid = wrapper.getBackupArrayUID();
        String backupArray2Uid = wrapper.getBackupArray2UID();

        ((RCViewGroupComboWrapperV1) wrapper).setSourceSystemAccessible(this.canAccessSystem(srcArrayUid, null, uriInfo,
            sessionToken));
        ((RCViewGroupComboWrapperV1) wrapper).setTargetSystemAccessible(this.canAccessSystem(backupArrayUid, null, uriInfo,
            sessionToken));
        if (wrapper.isSyncLongDistance()) {
            ((RCViewGroupComboWrapperV1) wrapper).setTargetSystem2Accessible(this.canAccessSystem(backupArray2Uid, null, uriInfo,
                sessionToken));
        }

        // The parent link names the source array UID and is added only when canAccessSrcSystem()
        // reports true, after the three accessibility setters above have run.
        if (wrapper.canAccessSrcSystem()) {
            HypermediaUtil.addParent("system", "systemviewservice",
                "system", "", uriInfo, wrapper,
                new String[] { wrapper.getSourceArrayUID() });
            ((RCViewGroupComboWrapperV1) wrapper).setSourceSystemAccessible(true);
        }

        // The representation is built from the decorated wrapper and its object is returned with
        // okResponse.
        ObjectRepresentation<RCViewGroupComboV1> representation = new ObjectRepresentation<RCViewGroupComboV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Lists the volumes of a group combo, sized in the user's volume capacity unit, with edit
     * passed through to the logic module (false when the query omits it). After filtering, each
     * volume gets a map URI that points at its page in the provisioning volume view, so the UI can
     * link across.
     */
    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/volumes")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "volumes")
    public Response getGroupCombosVolumes(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID,
            @QueryParam("edit") @DefaultValue("false") Boolean isEdit) throws BaseException {
        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        List<RCGroupComboVolumeV1> wrappers =
            this.getLogicModule(apiVersion).getRCGroupComboVolumes(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                volumeCapacityUnit, isEdit);

        FilterableViewCollection<RCGroupComboVolumeV1> collection =
            new FilterableViewCollection<RCGroupComboVolumeV1>(wrappers, RCGroupComboVolumeV1.class).filter(new ChrpFilter(uriInfo));

        // set volume uri so we can link from UI to Prov user interface
        for (RCGroupComboVolumeV1 wrapper : wrappers) {
            try {
                // Each entry is cast to RCGroupComboVolumesWrapperV1 to reach the array UID,
                // source volume name and the map URI setter.
                RCGroupComboVolumesWrapperV1 gvv = (RCGroupComboVolumesWrapperV1) wrapper;
                // The storage array is found by the wrapper's array UID, then the volume by its
                // source name on that array. Any exception from either lookup or from template
                // building ends in the catch below.
                TPDStorageArray array = TPDApi.getStorageArrayByUID(gvv.getArrayUID());

                TPDBaseObject vv = TPDApi.getInstance().getProvisioningManager().getVolumeByName(array, gvv.getSourceVVName());
                String template =
                    HypermediaUtil.getURITemplate(uriInfo.getBaseUri(), "provisioning",
                        "volumeviewservice", "volume", "");
                // The provisioning volume template is filled with the volume's own array UID and
                // UID, in that order.
                String vvUri = HypermediaUtil.populateTemplate(template, new String[] { vv.getArrayUID(), vv.getUID() });
                // Makes the URI root-relative: "a/b" becomes "/a/b", a value already starting with
                // "/" is kept, and null stays null.
                if ((vvUri != null) && !vvUri.startsWith("/")) {
                    vvUri = "/" + vvUri;
                }
                gvv.setMapUri(vvUri);

            } catch (Exception e) {
                // A failure is logged and that volume keeps no map URI; the remaining volumes are
                // still processed and the list is still returned.
                logger.error(e.getLocalizedMessage(), e);
                // ignore link for a volume
            }
        }

        return this.buildResponse(collection, uriInfo);
    }

    /**
     * Lists a combo's target volumes. The remote flag, false by default, is passed to the logic
     * module unchanged, and the result is filtered but gets no links.
     */
    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/targetvolumes")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "targetvolumes")
    public Response getGroupCombosTargetVolumes(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @PathParam("ClusterUID") String clusterUID,
            @PathParam("GroupComboUID") String groupComboUID, @QueryParam("remote") @DefaultValue("false") Boolean remote,
            @Context UriInfo uriInfo) throws BaseException {

        List<RCGroupComboTargetVolumeV1> wrappers =
            this.getLogicModule(apiVersion).getRCGroupComboTargetVolumes(uriInfo.getBaseUri(), sessionToken, clusterUID,
                groupComboUID, remote);

        FilterableViewCollection<RCGroupComboTargetVolumeV1> collection =
            new FilterableViewCollection<RCGroupComboTargetVolumeV1>(wrappers, RCGroupComboTargetVolumeV1.class)
                .filter(new ChrpFilter(uriInfo));

        return this.buildResponse(collection, uriInfo);
    }

    /**
     * Returns the create-group dialog data, with an edit flag and an optional cluster UID. Without
     * a cluster UID, isCreateEditGroupsAllowed must first find at least one usable cluster or it
     * throws 403. With a cluster UID, that check is not made here. The result carries a
     * supportedtargets link for the next dialog step.
     */
    @Path("/groupcombos/dialogdata/creategroup")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "dialogdatacreategroup")
    public Response getCreateGroupData(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("edit") @DefaultValue("false") Boolean isEdit, @QueryParam("clusterUID") String clusterUID)
            throws BaseException {
        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        if ((clusterUID == null) || clusterUID.isEmpty()) {
            this.isCreateEditGroupsAllowed(uriInfo.getBaseUri(), sessionToken);
        }
        RCGroupCreateDialogV1 wrapper =
            this.getLogicModule(apiVersion).getCreateGroupData(uriInfo.getBaseUri(), sessionToken, isEdit, clusterUID,
                volumeCapacityUnit);

        HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
            "supportedtargets", uriInfo, wrapper);

        ObjectRepresentation<RCGroupCreateDialogV1> representation = new ObjectRepresentation<RCGroupCreateDialogV1>(wrapper,
            uriInfo);
        return this.okResponse(representation.getObject());
    }

    /**
     * Returns the target choices for the group dialog for a system, with edit and sldChecked flags
     * that default to false. It adds checkexistingname and rcallowedvolumes links keyed by the
     * wrapper's cluster UID and a cpgs link. The groups POST link is added only when the session
     * holds RC_GROUP_CREATE. The logic module decides which cluster the wrapper reports.
     */
    @Path("/groupcombos/supportedtargets")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "supportedtargets")
    public Response getSupportedTargets(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("systemUID") String systemUID, @QueryParam("edit") @DefaultValue("false") Boolean isEdit,
            @QueryParam("sldChecked") @DefaultValue("false") Boolean sldChecked,
            @QueryParam("groupComboUID") String groupComboUID) throws BaseException {

        RCGroupTargetDialogWrapperV1 wrapper =
            this.getLogicModule(apiVersion).getSupportedTargets(uriInfo.getBaseUri(), sessionToken, systemUID, isEdit, sldChecked,
                groupComboUID);

        // add links
        HypermediaUtil.addLinkRelation("remotecopy", "rcservice",
            "checkexistingname", uriInfo, wrapper, wrapper.getClusterUID());

        HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice", "cpgs",
            uriInfo, wrapper);

        // The authorization check runs against the session as a whole, not against a specific
        // system or cluster.
        if (SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken, TPDOperation.RC_GROUP_CREATE)) {
            HypermediaUtil.addLinkRelationWithMethod("remotecopy", "rcservice",
                "groups", "POST", uriInfo, wrapper);
        }

        HypermediaUtil.addLinkRelationWithMethod("remotecopy", "rcservice",
            "rcallowedvolumes", "POST", uriInfo, wrapper, wrapper.getClusterUID());

        ObjectRepresentation<RCGroupTargetDialogWrapperV1> representation = new ObjectRepresentation<RCGroupTargetDialogWrapperV1>(
            wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Passes the cluster overview straight from the logic module, with no links added.
     */
    @Path("/clusters/{ClusterUID}/overview")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "rcclusteroverview")
    public Response getClusterOverview(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID) throws BaseException {
        RCClusterOverviewV1 wrapper =
            this.getLogicModule(apiVersion).getClusterOverview(uriInfo.getBaseUri(), sessionToken, clusterUID);
        ObjectRepresentation<RCClusterOverviewV1> representation = new ObjectRepresentation<RCClusterOverviewV1>(wrapper, uriInfo);
        return this.okResponse(representation.getObject());
    }

    /**
     * Lists the CPGs for a system UID and domain, both taken from the query string and passed
     * through unchanged, then filters them.
     */
    @Path("/groupcombos/cpgs")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "cpgs")
    public Response getSystemCpgs(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("systemUID") String systemUID, @QueryParam("domain") String domain) throws BaseException {

        List<RCGroupCpgV1> wrappers =
            this.getLogicModule(apiVersion).getSystemCpgs(uriInfo.getBaseUri(), sessionToken, systemUID, domain);

        FilterableViewCollection<RCGroupCpgV1> collection =
            new FilterableViewCollection<RCGroupCpgV1>(wrappers, RCGroupCpgV1.class).filter(new ChrpFilter(uriInfo));

        return this.buildResponse(collection, uriInfo);
    }

    /**
     * The single-combo auth endpoints differ only in the operation and two booleans passed to
     * getAuthGroupCombo. Start, stop, sync, edit and remove pass true and true. Switchover,
     * revert, recover and restore pass false and true. Failover and switchfailover pass false and
     * false. A null wrapper becomes a null return, sent as 204.
     */
    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/authgroupstart")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupstart")
    public Response getAuthStartGroup(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        RCViewGroupComboV1 wrapper =
            this.getLogicModule(apiVersion).getAuthGroupCombo(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                TPDOperation.RC_GROUP_START, true, true, volumeCapacityUnit);
        if (wrapper == null) {
            return null;
        }
        ObjectRepresentation<RCViewGroupComboV1> representation = new ObjectRepresentation<RCViewGroupComboV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/authgroupstop")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupstop")
    public Response getAuthStopGroup(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        RCViewGroupComboV1 wrapper =
            this.getLogicModule(apiVersion).getAuthGroupCombo(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                TPDOperation.RC_GROUP_STOP, true, true, volumeCapacityUnit);
        if (wrapper == null) {
            return null;
        }
        ObjectRepresentation<RCViewGroupComboV1> representation = new ObjectRepresentation<RCViewGroupComboV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Builds dialog data for stopping several combos at once. The selected combo UIDs come from
     * the list named by listUID. An empty list gives noContentResponse before the logic module is
     * called. Multi-group endpoints pass the request URI where single-combo endpoints pass the
     * base URI.
     */
    @Path("/groupcombos/dialogdata/stop")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupsstop")
    public Response getAuthStopGroups(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("listUID") String listUID) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> ids = groupList.getMembers();
        if (ids.isEmpty()) {
            return this.noContentResponse();
        }
        RCGroupMultipleGroupOpInfoWrapperV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForGroupsOperation(uriInfo.getRequestUri(), sessionToken, ids,
                TPDOperation.RC_GROUP_STOP, volumeCapacityUnit);

        ObjectRepresentation<RCGroupMultipleGroupOpInfoWrapperV1> representation =
            new ObjectRepresentation<RCGroupMultipleGroupOpInfoWrapperV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Single-combo sync check, using RC_GROUP_SYNC with both flags true.
     */
    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/authgroupsync")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupsync")
    public Response getAuthSyncGroup(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID) throws BaseException {
        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        RCViewGroupComboV1 wrapper =
            this.getLogicModule(apiVersion).getAuthGroupCombo(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                TPDOperation.RC_GROUP_SYNC, true, true, volumeCapacityUnit);
        if (wrapper == null) {
            return null;
        }
        ObjectRepresentation<RCViewGroupComboV1> representation = new ObjectRepresentation<RCViewGroupComboV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Multi-combo sync dialog, built from the stored list. An empty selection gives no content;
     * otherwise getDialogDataForGroupsOperation runs with RC_GROUP_SYNC.
     */
    @Path("/groupcombos/dialogdata/sync")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupssync")
    public Response getAuthSyncGroups(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("listUID") String listUID) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);

        List<String> ids = groupList.getMembers();

        if (ids.isEmpty()) {
            return this.noContentResponse();
        }

        RCGroupMultipleGroupOpInfoWrapperV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForGroupsOperation(uriInfo.getRequestUri(), sessionToken, ids,
                TPDOperation.RC_GROUP_SYNC, volumeCapacityUnit);

        ObjectRepresentation<RCGroupMultipleGroupOpInfoWrapperV1> representation =
            new ObjectRepresentation<RCGroupMultipleGroupOpInfoWrapperV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Multi-combo start dialog. Unlike the stop and sync variants, it reads no capacity preference
     * and passes null as the unit to the logic module.
     */
    @Path("/groupcombos/dialogdata/start")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupsstart")
    public Response getAuthStartGroups(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("listUID") String listUID) throws BaseException {

        ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> ids = groupList.getMembers();
        if (ids.isEmpty()) {
            return this.noContentResponse();
        }
        RCGroupMultipleGroupOpInfoWrapperV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForGroupsOperation(uriInfo.getRequestUri(), sessionToken, ids,
                TPDOperation.RC_GROUP_START, null);

        ObjectRepresentation<RCGroupMultipleGroupOpInfoWrapperV1> representation =
            new ObjectRepresentation<RCGroupMultipleGroupOpInfoWrapperV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Single-combo failover check. It is one of two operations that pass false for both flags.
     */
    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/authgroupfailover")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupfailover")
    public Response getAuthFailoverGroup(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID) throws BaseException {
        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        RCViewGroupComboV1 wrapper =
            this.getLogicModule(apiVersion).getAuthGroupCombo(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                TPDOperation.RC_GROUP_FAILOVER, false, false, volumeCapacityUnit);
        if (wrapper == null) {
            return null;
        }
        ObjectRepresentation<RCViewGroupComboV1> representation = new ObjectRepresentation<RCViewGroupComboV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Multi-combo failover dialog. validateMultipleSelectionForDROperation must pass before any
     * dialog data is built, and its exception aborts the request. DR operations use
     * getDialogDataForGroupsDR rather than getDialogDataForGroupsOperation.
     */
    @Path("/groupcombos/dialogdata/failover")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupsfailover")
    public Response getAuthFailoverGroups(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("listUID") String listUID) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> ids = groupList.getMembers();
        if (ids.isEmpty()) {
            return this.noContentResponse();
        }

        RemoteCopyUtil.validateMultipleSelectionForDROperation(uriInfo.getBaseUri(), sessionToken, volumeCapacityUnit, ids);

        RCGroupMultipleDRInfoWrapperV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForGroupsDR(uriInfo.getRequestUri(), sessionToken, ids,
                TPDOperation.RC_GROUP_FAILOVER, volumeCapacityUnit);

        ObjectRepresentation<RCGroupMultipleDRInfoWrapperV1> representation =
            new ObjectRepresentation<RCGroupMultipleDRInfoWrapperV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Switchover for one combo is refused with 403 when the combo reports synchronous long
     * distance. The check runs before the capacity preference is read or the logic module is
     * called. A UID the manager does not resolve gives a null combo, which passes this check and
     * is left to the logic module.
     */
    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/authgroupswitchover")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupswitchover")
    public Response getAuthSwitchoverGroup(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID) throws BaseException {

        // the switchover command cannot be run on a sync long distance group
        TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
        TPDRemoteCopyGroupCombo combo = (TPDRemoteCopyGroupCombo) rcMgr.getObject(groupComboUID);
        if ((combo != null) && combo.isSynchronousLongDistance()) {
            throw new BaseException("This operation is not supported on SLD group.",
                403).setExtendedErrorMessage("RemoteCopy.0058");
        }
        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        RCViewGroupComboV1 wrapper =
            this.getLogicModule(apiVersion).getAuthGroupCombo(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                TPDOperation.RC_GROUP_SWITCHOVER, false, true, volumeCapacityUnit);
        if (wrapper == null) {
            return null;
        }
        ObjectRepresentation<RCViewGroupComboV1> representation = new ObjectRepresentation<RCViewGroupComboV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Single-combo revert. It uses the same long-distance refusal as switchover, then asks the
     * logic module about RC_GROUP_REVERSE with the flags false and true.
     */
    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/authgrouprevert")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgrouprevert")
    public Response getAuthRevertFailoverGroup(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID) throws BaseException {

        // the revert command cannot be run on a sync long distance group
        TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
        TPDRemoteCopyGroupCombo combo = (TPDRemoteCopyGroupCombo) rcMgr.getObject(groupComboUID);
        if ((combo != null) && combo.isSynchronousLongDistance()) {
            throw new BaseException("This operation is not supported on SLD group.",
                403).setExtendedErrorMessage("RemoteCopy.0058");
        }

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        RCViewGroupComboV1 wrapper =
            this.getLogicModule(apiVersion).getAuthGroupCombo(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                TPDOperation.RC_GROUP_REVERSE, false, true, volumeCapacityUnit);
        if (wrapper == null) {
            return null;
        }
        ObjectRepresentation<RCViewGroupComboV1> representation = new ObjectRepresentation<RCViewGroupComboV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Single-combo recover has no long-distance check here; any restriction is left to the logic
     * module's RC_GROUP_RECOVER check.
     */
    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/authgrouprecover")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgrouprecover")
    public Response getAuthRecoverGroup(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        RCViewGroupComboV1 wrapper =
            this.getLogicModule(apiVersion).getAuthGroupCombo(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                TPDOperation.RC_GROUP_RECOVER, false, true, volumeCapacityUnit);
        if (wrapper == null) {
            return null;
        }
        ObjectRepresentation<RCViewGroupComboV1> representation = new ObjectRepresentation<RCViewGroupComboV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Multi-combo recover dialog. After the selection is validated, every long-distance combo in
     * the selection must share one failover target. Non-long-distance combos and unknown UIDs are
     * ignored by that check.
     */
    @Path("/groupcombos/dialogdata/recover")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupsrecover")
    public Response getAuthRecoverGroups(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("listUID") String listUID) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> ids = groupList.getMembers();
        if (ids.isEmpty()) {
            return this.noContentResponse();
        }

        RemoteCopyUtil.validateMultipleSelectionForDROperation(uriInfo.getBaseUri(), sessionToken, volumeCapacityUnit, ids);

        // the recover command cannot be run on sync long distance groups with different targets
        String failoverTargetID = null;
        // The first long-distance combo's target becomes the reference. Example: [X long-distance,
        // target t1; Y not long-distance; Z long-distance, target t2] is rejected at Z, while [X
        // t1, Z t1] passes. If the first target read is null, the reference stays unset and the
        // next long-distance combo supplies it.
        for (String groupComboUID : ids) {
            TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
            TPDRemoteCopyGroupCombo combo = (TPDRemoteCopyGroupCombo) rcMgr.getObject(groupComboUID);
            if ((combo != null) && combo.isSynchronousLongDistance()) {
                if (failoverTargetID == null) {
                    failoverTargetID = combo.getFailoverTargetID();
                } else if (!failoverTargetID.equals(combo.getFailoverTargetID())) {
                    throw new BaseException("Select groups that are failed over to the same target.",
                        403).setExtendedErrorMessage("RemoteCopy.0140");
                }
            }
        }

        RCGroupMultipleDRInfoWrapperV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForGroupsDR(uriInfo.getRequestUri(), sessionToken, ids,
                TPDOperation.RC_GROUP_RECOVER, volumeCapacityUnit);

        ObjectRepresentation<RCGroupMultipleDRInfoWrapperV1> representation =
            new ObjectRepresentation<RCGroupMultipleDRInfoWrapperV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Single-combo restore check, using RC_GROUP_RESTORE with the flags false and true.
     */
    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/authgrouprestore")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgrouprestore")
    public Response getAuthRestoreGroup(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID) throws BaseException {
        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        RCViewGroupComboV1 wrapper =
            this.getLogicModule(apiVersion).getAuthGroupCombo(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                TPDOperation.RC_GROUP_RESTORE, false, true, volumeCapacityUnit);
        if (wrapper == null) {
            return null;
        }
        ObjectRepresentation<RCViewGroupComboV1> representation = new ObjectRepresentation<RCViewGroupComboV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Multi-combo restore dialog. It runs the same selection validation and shared failover target
     * rule as the recover endpoint, then builds DR dialog data for RC_GROUP_RESTORE.
     */
    @Path("/groupcombos/dialogdata/restore")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupsrestore")
    public Response getAuthRestoreGroups(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("listUID") String listUID) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> ids = groupList.getMembers();
        if (ids.isEmpty()) {
            return this.noContentResponse();
        }

        RemoteCopyUtil.validateMultipleSelectionForDROperation(uriInfo.getBaseUri(), sessionToken, volumeCapacityUnit, ids);

        // the restore command cannot be run on sync long distance groups with different targets
        String failoverTargetID = null;
        for (String groupComboUID : ids) {
            TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
            TPDRemoteCopyGroupCombo combo = (TPDRemoteCopyGroupCombo) rcMgr.getObject(groupComboUID);
            if ((combo != null) && combo.isSynchronousLongDistance()) {
                if (failoverTargetID == null) {
                    failoverTargetID = combo.getFailoverTargetID();
                } else if (!failoverTargetID.equals(combo.getFailoverTargetID())) {
                    throw new BaseException("Select groups that are failed over to the same target.",
                        403).setExtendedErrorMessage("RemoteCopy.0140");
                }
            }
        }

        RCGroupMultipleDRInfoWrapperV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForGroupsDR(uriInfo.getRequestUri(), sessionToken, ids,
                TPDOperation.RC_GROUP_RESTORE, volumeCapacityUnit);

        ObjectRepresentation<RCGroupMultipleDRInfoWrapperV1> representation =
            new ObjectRepresentation<RCGroupMultipleDRInfoWrapperV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Edit check for one combo. When the cluster's config type is SYNC_LONG_DIST, every array in
     * the cluster must be accessible and hold both create and modify rights, or a 403 is thrown.
     * Other config types, and clusters the manager cannot find, skip that check. The final check
     * is RC_GROUP_MODIFY with both flags true.
     */
    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/authgroupedit")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupedit")
    public Response getAuthEditGroup(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID) throws BaseException {
        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
        TPDRemoteCopyCluster cluster = (TPDRemoteCopyCluster) rcMgr.getObject(clusterUID);
        if (cluster != null) {
            TPDRCopyConfigType configType = cluster.getConfigType();
            if (configType == TPDRCopyConfigType.SYNC_LONG_DIST) {
                // this can throw a BaseException with forbidden code
                this.isCreateEditGroupAllowed(uriInfo.getBaseUri(), sessionToken, clusterUID);
            }

        }

        RCViewGroupComboV1 wrapper =
            this.getLogicModule(apiVersion).getAuthGroupCombo(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                TPDOperation.RC_GROUP_MODIFY, true, true, volumeCapacityUnit);
        if (wrapper == null) {
            return null;
        }
        ObjectRepresentation<RCViewGroupComboV1> representation = new ObjectRepresentation<RCViewGroupComboV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Multi-combo delete dialog, served at /groupcombos/dialogdata/delete. It registers the same
     * relation name, authgroupremove, as the single-combo getAuthRemoveGroup. An empty selection
     * gives no content.
     */
    @Path("/groupcombos/dialogdata/delete")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupremove")
    public Response getAuthRemoveGroups(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("listUID") String listUID) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> ids = groupList.getMembers();
        if (ids.isEmpty()) {
            return this.noContentResponse();
        }

        RCGroupMultipleDeleteInfoV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForGroupsDelete(uriInfo.getRequestUri(), sessionToken, ids,
                volumeCapacityUnit);

        ObjectRepresentation<RCGroupMultipleDeleteInfoV1> representation =
            new ObjectRepresentation<RCGroupMultipleDeleteInfoV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/authgroupremove")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupremove")
    public Response getAuthRemoveGroup(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID) throws BaseException {
        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        RCViewGroupComboV1 wrapper =
            this.getLogicModule(apiVersion).getAuthGroupCombo(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                TPDOperation.RC_GROUP_REMOVE, true, true, volumeCapacityUnit);
        if (wrapper == null) {
            return null;
        }
        ObjectRepresentation<RCViewGroupComboV1> representation = new ObjectRepresentation<RCViewGroupComboV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Throws unless at least one cluster qualifies for creating groups. Clusters are tried one by
     * one, and any BaseException raised while checking a cluster skips only that cluster. A
     * cluster qualifies when some link is up, it has at least two remote copies, and at least two
     * of them pass both the access check and the RC_GROUP_CREATE check. A null or empty cluster
     * list gets its own 403.
     */
    protected void isCreateEditGroupsAllowed(URI reqBaseURI, String sessionToken) throws BaseException {
        TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
        IList<TPDRemoteCopyCluster> clusterObjs = rcMgr.getClusters();
        boolean isValidClusterFound = false;
        boolean isAuthClusterFound = false;
        boolean isAnyLinksUp = false;
        if ((clusterObjs != null) && (clusterObjs.size() > 0)) {
            for (TPDRemoteCopyCluster cluster : clusterObjs) {
                try {
                    // The link check runs first, so a cluster whose links are all down is skipped
                    // before any permission calls, and isAnyLinksUp is set only for clusters that
                    // pass it.
                    isAnyRCopyLinkUp(reqBaseURI, sessionToken, cluster.getUID());
                    isAnyLinksUp = true;
                    List<TPDRemoteCopy> objs = cluster.getRemoteCopies();
                    List<TPDBaseObject> accessibleRemoteCopies = new ArrayList<TPDBaseObject>();
                    // Example: three remote copies with one unreachable leaves two accessible, so
                    // the cluster qualifies. Two remote copies with one lacking create rights
                    // leaves one, so the throw below is caught and the cluster is skipped.
                    if ((objs != null) && (objs.size() >= 2)) {
                        for (TPDRemoteCopy obj : objs) {
                            try {
                                SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, obj.getArrayUID());
                                SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, obj.getArrayUID(), obj.getDomain(),
                                    null, TPDOperation.RC_GROUP_CREATE);
                                accessibleRemoteCopies.add(obj);
                            } catch (BaseException e) {
                                // check permission or not connect
                                SessionCommunicator.ignoreForbiddenException(e);
                            }
                        }
                        // A remote copy whose access or permission check fails is passed to
                        // ignoreForbiddenException and left out of the count; the cluster needs
                        // two that pass.
                        if (accessibleRemoteCopies.size() < 2) {
                            // fewer than two systems are accessible with create permission
                            throw new BaseException("All remote copy systems in the configuration are not selected.",
                                403).setExtendedErrorMessage("RemoteCopy.0006");
                        }
                        isValidClusterFound = true;
                        isAuthClusterFound = true;
                    } else {
                        throw new BaseException("All remote copy systems in the configuration are not selected.",
                            403).setExtendedErrorMessage("RemoteCopy.0006");
                    }
                } catch (BaseException e) {
                    // a cluster that fails the checks is skipped
                }
            }
            // The three flags are checked in a fixed order, so the first unmet condition decides
            // which 403 message key the caller sees.
            if (!isValidClusterFound) {
                throw new BaseException("All remote copy systems in the configuration are not selected.",
                    403).setExtendedErrorMessage("RemoteCopy.0006");
            }
            if (!isAuthClusterFound) {
                throw new BaseException("The action cannot be performed due to insufficient privileges for the operation.",
                    403)
                    .setExtendedErrorMessage("SharedUtil.0031");
            }
            if (!isAnyLinksUp) {
                throw new BaseException("All the links in the remote copy configuration are down.",
                    403).setExtendedErrorMessage("RemoteCopy.0042");
            }
        } else {
            throw new BaseException("Unable to find the remote copy configuration to create remote copy group.",
                403).setExtendedErrorMessage("RemoteCopy.0045");
        }
    }

    /**
     * Checks every array of one cluster and stops at the first failure. An access failure is
     * rethrown as a 403 with its own message key. Create and modify permission failures propagate
     * unchanged from checkUserPermissions. Permission checks use the cluster's domain.
     */
    protected void isCreateEditGroupAllowed(URI reqBaseURI, String sessionToken, String clusterUID) throws BaseException {
        TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
        TPDRemoteCopyCluster cluster =
            (TPDRemoteCopyCluster) rcMgr.getObject(clusterUID);

        for (String uid : cluster.getArrayUIDs()) {
            try {
                SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, uid);
            } catch (BaseException e) {
                throw new BaseException("Cannot perform this operation. Source and Backup system in the configuration must be connected with required user privilege and selected in the system selector.",
                    403).setExtendedErrorMessage("RemoteCopy.0043");
            }
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, uid, cluster.getDomain(), null,
                TPDOperation.RC_GROUP_CREATE);
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, uid, cluster.getDomain(), null,
                TPDOperation.RC_GROUP_MODIFY);
        }

    }

    /**
     * Throws 403 when no remote copy in the cluster has a link up, judged by isAnyLinkUp(true).
     * Example: with three remote copies, three down throws, while two down passes. An empty remote
     * copy list throws too, since zero down equals size zero.
     */
    protected void isAnyRCopyLinkUp(URI reqBaseURI, String sessionToken, String clusterUID) throws BaseException {
        TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
        TPDRemoteCopyCluster cluster =
            (TPDRemoteCopyCluster) rcMgr.getObject(clusterUID);
        int downLinkCount = 0;
        List<TPDRemoteCopy> remoteCopies = cluster.getRemoteCopies();
        for (TPDRemoteCopy rcopy : remoteCopies) {
            if (!rcopy.isAnyLinkUp(true)) {
                // links are not in green state
                downLinkCount++;
            }
        }
        if (remoteCopies.size() == downLinkCount) {
            // all links are down
            throw new BaseException("All the links in the remote copy configuration are down.",
                403).setExtendedErrorMessage("RemoteCopy.0042");
        }
    }

    /**
     * Passes the peer persistence configuration dialog data for a cluster straight from the logic
     * module, with no links added.
     */
    @Path("/clusters/{ClusterUID}/quorumwitness/dialogdata/create")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "dialogdatacreatequorum")
    public Response getConfigurePeerPersistenceDialogData(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID) throws BaseException {

        RCQuorumConfigDialogDataV1 wrapper =
            this.getLogicModule(apiVersion).getPeerPersistenceConfigDialogData(uriInfo.getBaseUri(), sessionToken, clusterUID);

        ObjectRepresentation<RCQuorumConfigDialogDataV1> representation =
            new ObjectRepresentation<RCQuorumConfigDialogDataV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Lists the systems available for a new configuration, read from the POSTed JSON parameters
     * and checked against RC_TARGET_CREATE with the flag false. The filtered collection gets links
     * for the configuration POST, this same availsystems POST, the authavailsystems check and the
     * two rc port PUT actions.
     */
    @Path("/availsystems")
    @POST
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "availsystems")
    public Response getAvailSystems(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            JsonActionParameters<AvailSystemsConfigV1> parameters) throws BaseException {
        List<AvailSystemsV1> wrappers =
            this.getLogicModule(apiVersion).getAvailSystems(uriInfo.getBaseUri(), sessionToken,
                TPDOperation.RC_TARGET_CREATE, false, parameters);
        FilterableViewCollection<AvailSystemsV1> collection =
            new FilterableViewCollection<AvailSystemsV1>(wrappers, AvailSystemsV1.class).filter(new ChrpFilter(uriInfo));

        Response resp = this.buildResponse(collection, uriInfo);
        BaseHypermedia wrapper = (BaseHypermedia) resp.getEntity();
        HypermediaUtil.addLinkRelationWithMethod("configs", "remotecopy",
            "rcservice", "configs", "POST", "", uriInfo, wrapper);
        HypermediaUtil.addLinkRelationWithMethod("availsystems", "remotecopy",
            "rcviewservice", "availsystems", "POST", "", uriInfo, wrapper);
        HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice", "authavailsystems",
            uriInfo, wrapper);
        HypermediaUtil.addLinkRelationWithMethod("pingrcports", "remotecopy",
            "rcservice", "pingrcports", "PUT", "", uriInfo, wrapper);
        HypermediaUtil.addLinkRelationWithMethod("updatercports", "remotecopy",
            "rcservice", "updatercports", "PUT", "", uriInfo, wrapper);
        return resp;
    }

    /**
     * Runs the same available-systems query with null parameters and discards the result, so the
     * outcome depends only on whether the call throws: an empty OK when it does not, the
     * BaseException's error when it does.
     */
    @Path("/authavailsystems")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authavailsystems")
    public Response getAuthAvailSystems(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo) throws BaseException {
        this.getLogicModule(apiVersion).getAvailSystems(uriInfo.getBaseUri(), sessionToken, TPDOperation.RC_TARGET_CREATE, false, null);
        return this.okResponse();
    }

    /**
     * Lists the peer persistence entries offered in the remove dialog for a cluster, filtered by
     * the request and returned with no links.
     */
    @Path("/clusters/{ClusterUID}/quorumwitness/dialogdata/remove")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "dialogdataremovequorum")
    public Response getConfigurePeerPersistenceRemoveDialogData(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID) throws BaseException {

        List<RCQuorumRemoveDialogDataV1> wrappers =
            this.getLogicModule(apiVersion).getPeerPersistenceRemoveConfigDialogData(uriInfo.getBaseUri(), sessionToken, clusterUID);

        FilterableViewCollection<RCQuorumRemoveDialogDataV1> collection =
            new FilterableViewCollection<RCQuorumRemoveDialogDataV1>(wrappers, RCQuorumRemoveDialogDataV1.class).filter(new ChrpFilter(
                uriInfo));

        return this.buildResponse(collection, uriInfo);

    }

    /**
     * Returns the groups of one cluster as a single object from the logic module, with no links
     * added.
     */
    @Path("/clusters/{clusterUid}/groups")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "rcconfiggroups")
    public Response getClusterGroups(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("clusterUid") String clusterUid) throws BaseException {
        RCConfigGroupsV1 wrapper = this.getLogicModule(apiVersion).getClusterGroups(uriInfo.getBaseUri(), sessionToken, clusterUid);
        ObjectRepresentation<RCConfigGroupsV1> representation = new ObjectRepresentation<RCConfigGroupsV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Returns edit-configuration data for a cluster, built from the POSTed parameters with
     * RC_TARGET_CREATE and the flag false. The links are added to the wrapper after the
     * representation is constructed, and the response takes representation.getObject().
     * editavailsystems and autheditconfig carry the cluster UID; configs and the port links do
     * not.
     */
    @Path("/clusters/{clusterUid}/availsystems")
    @POST
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "editavailsystems")
    public Response getEditConfigAvailSystems(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo, @PathParam("clusterUid") String clusterUid,
            JsonActionParameters<AvailSystemsConfigV1> parameters) throws BaseException {
        RCClusterEditV1 wrapper =
            this.getLogicModule(apiVersion).getEditConfigAvailSystems(uriInfo.getBaseUri(), sessionToken,
                TPDOperation.RC_TARGET_CREATE, false, parameters, clusterUid);
        ObjectRepresentation<RCClusterEditV1> representation = new ObjectRepresentation<RCClusterEditV1>(wrapper, uriInfo);
        HypermediaUtil.addLinkRelationWithMethod("configs", "remotecopy",
            "rcservice", "configs", "POST", "", uriInfo, wrapper);
        HypermediaUtil.addLinkRelationWithMethod("editavailsystems", "remotecopy",
            "rcviewservice", "editavailsystems", "POST", "", uriInfo,
            wrapper, clusterUid);
        HypermediaUtil.addLinkRelation("remotecopy", "rcviewservice",
            "autheditconfig", uriInfo, wrapper, clusterUid);
        HypermediaUtil.addLinkRelationWithMethod("pingrcports", "remotecopy",
            "rcservice", "pingrcports", "PUT", "", uriInfo, wrapper);
        HypermediaUtil.addLinkRelationWithMethod("updatercports", "remotecopy",
            "rcservice", "updatercports", "PUT", "", uriInfo, wrapper);
        return this.okResponse(representation.getObject());
    }

    /**
     * Authorization check for editing a cluster's configuration, using RC_TARGET_CREATE and false;
     * the wrapper comes back with no links.
     */
    @Path("/clusters/{clusterUid}/autheditconfig")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "autheditconfig")
    public Response getAuthEditConfiguration(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo, @PathParam("clusterUid") String clusterUid)
            throws BaseException {
        RCClusterEditV1 wrapper =
            this.getLogicModule(apiVersion).getAuthEditConfig(uriInfo.getBaseUri(), sessionToken, TPDOperation.RC_TARGET_CREATE, false,
                clusterUid);
        ObjectRepresentation<RCClusterEditV1> representation = new ObjectRepresentation<RCClusterEditV1>(wrapper, uriInfo);
        return this.okResponse(representation.getObject());
    }

    /**
     * Authorization check for the add-links dialog, with the same operation and flag as the
     * edit-configuration check.
     */
    @Path("/clusters/{clusterUid}/authaddlinksdialog")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authaddlinksdialog")
    public Response getAuthAddLinksDialog(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo, @PathParam("clusterUid") String clusterUid)
            throws BaseException {
        RCClusterEditV1 wrapper =
            this.getLogicModule(apiVersion).getAuthAddLinksDialog(uriInfo.getBaseUri(), sessionToken, TPDOperation.RC_TARGET_CREATE,
                false, clusterUid);
        ObjectRepresentation<RCClusterEditV1> representation = new ObjectRepresentation<RCClusterEditV1>(wrapper, uriInfo);
        return this.okResponse(representation.getObject());
    }

    // Method to authorize switchfailover option
    @Path("/clusters/{ClusterUID}/groupcombos/{GroupComboUID}/authgroupswitchfailover")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupswitchfailover")
    public Response getAuthSwitchFailoverGroup(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("ClusterUID") String clusterUID, @PathParam("GroupComboUID") String groupComboUID) throws BaseException {
        // The reverse of the switchover and revert rule: only combos reporting synchronous long
        // distance get past this point. A UID the manager cannot resolve also falls into the 403
        // branch, because the condition needs a non-null combo. The check asks for
        // RC_GROUP_REVERSE with both flags false.
        TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();

        TPDRemoteCopyGroupCombo combo = (TPDRemoteCopyGroupCombo) rcMgr.getObject(groupComboUID);
        if ((combo != null) && combo.isSynchronousLongDistance()) {

            CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
                "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
            // This is authorize method
            RCViewGroupComboV1 wrapper =
                this.getLogicModule(apiVersion).getAuthGroupCombo(uriInfo.getBaseUri(), sessionToken, clusterUID, groupComboUID,
                    TPDOperation.RC_GROUP_REVERSE, false, false, volumeCapacityUnit);
            if (wrapper == null) {
                return null;
            }
            ObjectRepresentation<RCViewGroupComboV1> representation = new ObjectRepresentation<RCViewGroupComboV1>(wrapper, uriInfo);
            return this.okResponse(representation.getObject());
        } else {
            throw new BaseException("This operation is only supported on SLD group.",
                403)
                .setExtendedErrorMessage("RemoteCopy.0081");
        }
    }

    /**
     * Multi-combo revert dialog. After selection validation, any long-distance combo in the list
     * causes a 403; unknown UIDs are skipped. Dialog data is built for RC_GROUP_REVERSE.
     */
    @Path("/groupcombos/dialogdata/revertfailover")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupsrevert")
    public Response getAuthRevertFailoverGroups(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("listUID") String listUID) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> ids = groupList.getMembers();
        if (ids.isEmpty()) {
            return this.noContentResponse();
        }

        RemoteCopyUtil.validateMultipleSelectionForDROperation(uriInfo.getBaseUri(), sessionToken, volumeCapacityUnit, ids);

        // the revert command cannot be run on a sync long distance group
        for (String groupComboUID : ids) {
            TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
            TPDRemoteCopyGroupCombo combo = (TPDRemoteCopyGroupCombo) rcMgr.getObject(groupComboUID);
            if ((combo != null) && combo.isSynchronousLongDistance()) {

                throw new BaseException("This operation is not supported on SLD group.",
                    403).setExtendedErrorMessage("RemoteCopy.0058");
            }
        }

        RCGroupMultipleDRInfoWrapperV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForGroupsDR(uriInfo.getRequestUri(), sessionToken, ids,
                TPDOperation.RC_GROUP_REVERSE, volumeCapacityUnit);

        ObjectRepresentation<RCGroupMultipleDRInfoWrapperV1> representation =
            new ObjectRepresentation<RCGroupMultipleDRInfoWrapperV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Multi-combo switchfailover dialog. Here the long-distance and shared failover target checks
     * run before validateMultipleSelectionForDROperation, the reverse of the order in the recover
     * and restore endpoints. The DR dialog data uses RC_GROUP_REVERSE.
     */
    @Path("/groupcombos/dialogdata/switchfailover")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupsswitchfailover")
    public Response getAuthSwitchFailoverGroups(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("listUID") String listUID) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> ids = groupList.getMembers();
        if (ids.isEmpty()) {
            return this.noContentResponse();
        }

        // the switchfailover command can only be run on sync long distance groups with the same target
        String failoverTargetID = null;
        // Every resolved combo must be long-distance, and all of them must share one failover
        // target. Example: [X long-distance t1, Y long-distance t1] passes, while [X t1, Y not
        // long-distance] fails on Y's type. Null combos from unresolved UIDs fall through every
        // branch and are skipped.
        for (String groupComboUID : ids) {
            TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
            TPDRemoteCopyGroupCombo combo = (TPDRemoteCopyGroupCombo) rcMgr.getObject(groupComboUID);
            if ((combo != null) && !combo.isSynchronousLongDistance()) {

                throw new BaseException("This operation is only supported on SLD group.",
                    403)
                    .setExtendedErrorMessage("RemoteCopy.0081");
            }
            if ((combo != null) && (failoverTargetID == null)) {
                failoverTargetID = combo.getFailoverTargetID();
            } else if ((combo != null) && !failoverTargetID.equals(combo.getFailoverTargetID())) {
                throw new BaseException("Select groups that are failed over to the same target.",
                    403).setExtendedErrorMessage("RemoteCopy.0140");
            }
        }

        RemoteCopyUtil.validateMultipleSelectionForDROperation(uriInfo.getBaseUri(), sessionToken, volumeCapacityUnit, ids);

        RCGroupMultipleDRInfoWrapperV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForGroupsDR(uriInfo.getRequestUri(), sessionToken, ids,
                TPDOperation.RC_GROUP_REVERSE, volumeCapacityUnit);

        ObjectRepresentation<RCGroupMultipleDRInfoWrapperV1> representation =
            new ObjectRepresentation<RCGroupMultipleDRInfoWrapperV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Multi-combo switchover dialog. After selection validation, a long-distance combo is refused
     * unless is3DCPP() is true. Example: long-distance with is3DCPP passes, long-distance without
     * it throws, and a non-long-distance combo passes.
     */
    @Path("/groupcombos/dialogdata/switchover")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "authgroupsswitchover")
    public Response getAuthSwitchoverGroups(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @QueryParam("listUID") String listUID) throws BaseException {

        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);

        ListV1 groupList = ListCommunicator.getList(uriInfo.getRequestUri(), listUID);
        List<String> ids = groupList.getMembers();
        if (ids.isEmpty()) {
            return this.noContentResponse();
        }

        RemoteCopyUtil.validateMultipleSelectionForDROperation(uriInfo.getBaseUri(), sessionToken, volumeCapacityUnit, ids);

        // the switchover command cannot be run on a sync long distance group unless it is 3DC peer persistence
        for (String groupComboUID : ids) {
            TPDRemoteCopyManagerIfc rcMgr = TPDApi.getInstance().getRemoteCopyManager();
            TPDRemoteCopyGroupCombo combo = (TPDRemoteCopyGroupCombo) rcMgr.getObject(groupComboUID);
            if ((combo != null) && combo.isSynchronousLongDistance() && !combo.is3DCPP()) {

                throw new BaseException("This operation is not supported on SLD group.",
                    403).setExtendedErrorMessage("RemoteCopy.0058");
            }
        }

        RCGroupMultipleDRInfoWrapperV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForGroupsDR(uriInfo.getRequestUri(), sessionToken, ids,
                TPDOperation.RC_GROUP_SWITCHOVER, volumeCapacityUnit);

        ObjectRepresentation<RCGroupMultipleDRInfoWrapperV1> representation =
            new ObjectRepresentation<RCGroupMultipleDRInfoWrapperV1>(wrapper, uriInfo);

        return this.okResponse(representation.getObject());
    }

    /**
     * Returns the remove-links dialog data for a cluster, linked to the rcservice POST that
     * removes a link pair, which carries the cluster UID.
     */
    @Path("/clusters/{clusterUid}/linkpairs")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "dialogdataremovelinks")
    public Response getRCLinkPairs(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("clusterUid") String clusterUid) throws BaseException {
        RCRemoveLinksDialogV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForRemoveLinks(uriInfo.getBaseUri(), sessionToken, clusterUid);
        ObjectRepresentation<RCRemoveLinksDialogV1> representation = new ObjectRepresentation<RCRemoveLinksDialogV1>(wrapper, uriInfo);
        HypermediaUtil.addLinkRelationWithMethod("configtargetsremovelinkpair", "remotecopy",
            "rcservice", "configtargetsremovelinkpair", "POST", "", uriInfo,
            wrapper, clusterUid);
        return this.okResponse(representation.getObject());
    }

    /**
     * Returns the remove-targets dialog data for a cluster, linked to the rcservice POST that
     * removes targets for that cluster.
     */
    @Path("/clusters/{clusterUid}/targetpairs")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "rcremovetargets")
    public Response getRCTargetPairs(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("clusterUid") String clusterUid) throws BaseException {
        RCRemoveTargetDialogV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForRemoveTargets(uriInfo.getBaseUri(), sessionToken, clusterUid);
        ObjectRepresentation<RCRemoveTargetDialogV1> representation = new ObjectRepresentation<RCRemoveTargetDialogV1>(wrapper, uriInfo);
        HypermediaUtil.addLinkRelationWithMethod("configtargetsremove", "remotecopy",
            "rcservice", "configtargetsremove", "POST", "", uriInfo,
            wrapper, clusterUid);
        return this.okResponse(representation.getObject());
    }

    /**
     * Returns the edit-targets dialog data for a cluster, linked to the rcservice editrctarget
     * POST with the cluster UID.
     */
    @Path("/clusters/{clusterUid}/edittargets")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "dialogdataedittargets")
    public Response getRCTargets(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo,
            @PathParam("clusterUid") String clusterUid) throws BaseException {
        RCEditTargetDialogV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForEditTargets(uriInfo.getBaseUri(), sessionToken, clusterUid);
        ObjectRepresentation<RCEditTargetDialogV1> representation = new ObjectRepresentation<RCEditTargetDialogV1>(wrapper, uriInfo);
        HypermediaUtil.addLinkRelationWithMethod("editrctarget", "remotecopy",
            "rcservice", "editrctarget", "POST", "", uriInfo,
            wrapper, clusterUid);
        return this.okResponse(representation.getObject());
    }

    /**
     * Returns the manage-journals dialog data. It reads the same volume capacity preference as the
     * other endpoints, but falls back to MiB instead of GiB when the user has none set.
     */
    @Path("/clusters/journals")
    @GET
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @RegisterLinkRelation(value = "rcmanagejournals")
    public Response getRCManageJournals(@HeaderParam("X-API-Version") String apiVersion,
            @HeaderParam("Authorization") String sessionToken, @Context UriInfo uriInfo) throws BaseException {
        CapacityUnit volumeCapacityUnit = UserPreferences.getUserCapacityUnit(uriInfo,
            "dataformat-capacitydisplay-volumes", CapacityUnit.MiB);
        RCManageJournalsDialogV1 wrapper =
            this.getLogicModule(apiVersion).getDialogDataForManageJournals(uriInfo.getBaseUri(), sessionToken, volumeCapacityUnit);
        ObjectRepresentation<RCManageJournalsDialogV1> representation =
            new ObjectRepresentation<RCManageJournalsDialogV1>(wrapper, uriInfo);
        return this.okResponse(representation.getObject());
    }
}
