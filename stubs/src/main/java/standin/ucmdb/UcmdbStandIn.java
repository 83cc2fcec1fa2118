/*
 * Stand-in for the CMDB server's web service (an outside server holding configuration items and
 * their relations). Publish it with javax.xml.ws.Endpoint.publish, e.g. at
 * http://127.0.0.1:<port>/axis2/services/UcmdbService (wsdl_url is that address + "?wsdl").
 *
 * Run: java standin.ucmdb.UcmdbStandIn <url> <chunk size> [<query name>=<CI type> ...]
 *
 * It keeps the CIs and relations it is given (added CIs with a temporary id get a new CMDB id) and
 * answers from them:
 *  - getCIsById, getCIsByType, getCINeighbours (CIs of the neighbour type related either way);
 *  - topology queries: a query name is defined with defineQuery(name, ciType) and finds the CIs of
 *    that type, with the relations that start at them; parameterized nodes keep only the CIs
 *    whose string and integer properties equal the given parameters. For a query sent as XML,
 *    the root element's "class" attribute names the CI type;
 *  - answers with more CIs than the chunk size are left on the server in chunks, pulled with
 *    pullTopologyMapChunks and freed with releaseChunks.
 * The other operations are answered with a fault.
 */
package standin.ucmdb;

import com.hp.schemas.ucmdb._1.params.classmodel.*;
import com.hp.schemas.ucmdb._1.params.history.*;
import com.hp.schemas.ucmdb._1.params.impact.*;
import com.hp.schemas.ucmdb._1.params.query.*;
import com.hp.schemas.ucmdb._1.params.update.*;
import com.hp.schemas.ucmdb._1.services.ucmdb.UcmdbFault;
import com.hp.schemas.ucmdb._1.services.ucmdb.UcmdbServicePortType;
import com.hp.schemas.ucmdb._1.types.CI;
import com.hp.schemas.ucmdb._1.types.CINode;
import com.hp.schemas.ucmdb._1.types.CINodes;
import com.hp.schemas.ucmdb._1.types.CIProperties;
import com.hp.schemas.ucmdb._1.types.CIs;
import com.hp.schemas.ucmdb._1.types.ChunkInfo;
import com.hp.schemas.ucmdb._1.types.ChunkKey;
import com.hp.schemas.ucmdb._1.types.ID;
import com.hp.schemas.ucmdb._1.types.IntProp;
import com.hp.schemas.ucmdb._1.types.ParameterizedNode;
import com.hp.schemas.ucmdb._1.types.Relation;
import com.hp.schemas.ucmdb._1.types.RelationNode;
import com.hp.schemas.ucmdb._1.types.RelationNodes;
import com.hp.schemas.ucmdb._1.types.Relations;
import com.hp.schemas.ucmdb._1.types.ResComments;
import com.hp.schemas.ucmdb._1.types.StrProp;
import com.hp.schemas.ucmdb._1.types.Topology;
import com.hp.schemas.ucmdb._1.types.TopologyMap;
import com.hp.schemas.ucmdb._1.types.update.CIsAndRelationsUpdates;
import com.hp.schemas.ucmdb._1.types.update.ClientIDToCmdbID;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.jws.WebService;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Holds CIs, relations, query definitions and pending chunks in plain maps, and every served
 * operation and defineQuery is synchronized on the instance, so all of them read and change these
 * maps under one lock; the operations that are not served only build and throw a fault. Added CIs
 * and relations are stored as the very objects received in the request, with their ids rewritten
 * to CMDB ids, and updates merge properties into those stored objects. The query operations share
 * one path: ofType picks CIs by type, filter narrows them by parameters, answer gathers the
 * relations whose first end is one of them, and chunk decides whether the result goes back inline
 * or is split into chunks that stay in memory until releaseChunks removes them. getCIsById and
 * getCIsByType also chunk on the number of CIs, but their chunks carry no relations.
 */
@WebService(endpointInterface = "com.hp.schemas.ucmdb._1.services.ucmdb.UcmdbServicePortType",
        targetNamespace = "http://schemas.hp.com/ucmdb/1/services/ucmdb", serviceName = "UcmdbService",
        portName = "UcmdbServiceSOAP11port_http")
public class UcmdbStandIn implements UcmdbServicePortType {

    private final Map<String, CI> cis = new LinkedHashMap<String, CI>();
    private final Map<String, Relation> relations = new LinkedHashMap<String, Relation>();
    private final Map<String, String> queries = new HashMap<String, String>();
    private final Map<String, List<TopologyMap>> chunks = new HashMap<String, List<TopologyMap>>();
    private final AtomicLong ids = new AtomicLong();
    private final int chunkSize;

    /** @param chunkSize the most CIs one answer carries; bigger answers are chunked */
    public UcmdbStandIn(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public static void main(String[] args) {
        UcmdbStandIn server = new UcmdbStandIn(Integer.parseInt(args[1]));
        for (int i = 2; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            server.defineQuery(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        javax.xml.ws.Endpoint.publish(args[0], server);
        System.out.println("CMDB stand-in at " + args[0]);
    }

    /** Defines the named topology query that finds the CIs of the given type. */
    public synchronized void defineQuery(String name, String ciType) {
        queries.put(name, ciType);
    }

    // ------------------------------------------------------------------ updates

    public synchronized AddCIsAndRelationsResponse addCIsAndRelations(AddCIsAndRelations request) throws UcmdbFault {
        AddCIsAndRelationsResponse response = new AddCIsAndRelationsResponse();
        Map<String, String> created = new HashMap<String, String>();
        CIsAndRelationsUpdates updates = request.getCIsAndRelationsUpdates();
        if (updates.getCIsForUpdate() != null) {
            for (CI ci : updates.getCIsForUpdate().getCI()) {
                String id = store(ci.getID(), created, response);
                if (cis.containsKey(id) && Boolean.FALSE.equals(request.isUpdateExisting())) {
                    throw fault("CI " + id + " already exists");
                }
                ci.setID(id(id));
                cis.put(id, ci);
            }
        }
        if (updates.getRelationsForUpdate() != null) {
            for (Relation r : updates.getRelationsForUpdate().getRelation()) {
                String end1 = created.getOrDefault(r.getEnd1ID().getValue(), r.getEnd1ID().getValue());
                String end2 = created.getOrDefault(r.getEnd2ID().getValue(), r.getEnd2ID().getValue());
                if (!cis.containsKey(end1) || !cis.containsKey(end2)) {
                    throw fault("Relation " + r.getID().getValue() + " has an end that is not a known CI");
                }
                String id = store(r.getID(), created, response);
                r.setID(id(id));
                r.setEnd1ID(id(end1));
                r.setEnd2ID(id(end2));
                relations.put(id, r);
            }
        }
        response.setComments(new ResComments());
        return response;
    }

    /** @return the CMDB id: a new one for a temporary id (recorded in the response), else the id itself */
    private String store(ID id, Map<String, String> created, AddCIsAndRelationsResponse response) {
        if (!id.isTemp()) {
            return id.getValue();
        }
        String cmdbId = "cmdb" + ids.incrementAndGet();
        created.put(id.getValue(), cmdbId);
        ClientIDToCmdbID map = new ClientIDToCmdbID();
        map.setClientID(id.getValue());
        map.setCmdbID(cmdbId);
        response.getCreatedIDsMap().add(map);
        return cmdbId;
    }

    public synchronized UpdateCIsAndRelationsResponse updateCIsAndRelations(UpdateCIsAndRelations request) throws UcmdbFault {
        CIsAndRelationsUpdates updates = request.getCIsAndRelationsUpdates();
        if (updates.getCIsForUpdate() != null) {
            for (CI ci : updates.getCIsForUpdate().getCI()) {
                CI old = cis.get(ci.getID().getValue());
                if (old == null) {
                    throw fault("No CI with id " + ci.getID().getValue());
                }
                old.setProps(merge(old.getProps(), ci.getProps()));
            }
        }
        if (updates.getRelationsForUpdate() != null) {
            for (Relation r : updates.getRelationsForUpdate().getRelation()) {
                Relation old = relations.get(r.getID().getValue());
                if (old == null) {
                    throw fault("No relation with id " + r.getID().getValue());
                }
                old.setProps(merge(old.getProps(), r.getProps()));
            }
        }
        return new UpdateCIsAndRelationsResponse();
    }

    /** The old properties with the string and integer ones given replaced or added. */
    private static CIProperties merge(CIProperties old, CIProperties given) {
        if (old == null || given == null) {
            return given == null ? old : given;
        }
        if (given.getStrProps() != null) {
            if (old.getStrProps() == null) {
                old.setStrProps(given.getStrProps());
            } else {
                for (StrProp p : given.getStrProps().getStrProp()) {
                    old.getStrProps().getStrProp().removeIf(o -> o.getName().equals(p.getName()));
                    old.getStrProps().getStrProp().add(p);
                }
            }
        }
        if (given.getIntProps() != null) {
            if (old.getIntProps() == null) {
                old.setIntProps(given.getIntProps());
            } else {
                for (IntProp p : given.getIntProps().getIntProp()) {
                    old.getIntProps().getIntProp().removeIf(o -> o.getName().equals(p.getName()));
                    old.getIntProps().getIntProp().add(p);
                }
            }
        }
        return old;
    }

    public synchronized DeleteCIsAndRelationsResponse deleteCIsAndRelations(DeleteCIsAndRelations request) throws UcmdbFault {
        CIsAndRelationsUpdates updates = request.getCIsAndRelationsUpdates();
        if (updates.getRelationsForUpdate() != null) {
            for (Relation r : updates.getRelationsForUpdate().getRelation()) {
                relations.remove(r.getID().getValue());
            }
        }
        if (updates.getCIsForUpdate() != null) {
            for (CI ci : updates.getCIsForUpdate().getCI()) {
                String id = ci.getID().getValue();
                if (cis.remove(id) == null) {
                    throw fault("No CI with id " + id);
                }
                relations.values().removeIf(r -> r.getEnd1ID().getValue().equals(id) || r.getEnd2ID().getValue().equals(id));
            }
        }
        return new DeleteCIsAndRelationsResponse();
    }

    // ------------------------------------------------------------------ queries

    public synchronized GetCIsByIdResponse getCIsById(GetCIsById request) throws UcmdbFault {
        List<CI> found = new ArrayList<CI>();
        for (ID id : request.getIDs().getID()) {
            CI ci = cis.get(id.getValue());
            if (ci != null) {
                found.add(ci);
            }
        }
        GetCIsByIdResponse response = new GetCIsByIdResponse();
        response.setChunkInfo(chunk(found, new ArrayList<Relation>()));
        response.setCIs(response.getChunkInfo().getNumberOfChunks() == 0 ? cis(found) : new CIs());
        return response;
    }

    public synchronized GetCIsByTypeResponse getCIsByType(GetCIsByType request) throws UcmdbFault {
        List<CI> found = ofType(request.getType());
        GetCIsByTypeResponse response = new GetCIsByTypeResponse();
        response.setChunkInfo(chunk(found, new ArrayList<Relation>()));
        response.setCIs(response.getChunkInfo().getNumberOfChunks() == 0 ? cis(found) : new CIs());
        return response;
    }

    public synchronized GetCINeighboursResponse getCINeighbours(GetCINeighbours request) throws UcmdbFault {
        String id = request.getID().getValue();
        if (!cis.containsKey(id)) {
            throw fault("No CI with id " + id);
        }
        Topology topology = new Topology();
        topology.setCIs(new CIs());
        topology.setRelations(new Relations());
        for (Relation r : relations.values()) {
            String other = r.getEnd1ID().getValue().equals(id) ? r.getEnd2ID().getValue()
                    : r.getEnd2ID().getValue().equals(id) ? r.getEnd1ID().getValue() : null;
            CI neighbour = other == null ? null : cis.get(other);
            if (neighbour != null && (request.getNeighbourType() == null || request.getNeighbourType().equals(neighbour.getType()))) {
                topology.getCIs().getCI().add(neighbour);
                topology.getRelations().getRelation().add(r);
            }
        }
        GetCINeighboursResponse response = new GetCINeighboursResponse();
        response.setTopology(topology);
        return response;
    }

    public synchronized ExecuteTopologyQueryByNameResponse executeTopologyQueryByName(ExecuteTopologyQueryByName request)
            throws UcmdbFault {
        ExecuteTopologyQueryByNameResponse response = new ExecuteTopologyQueryByNameResponse();
        List<CI> found = ofType(queryType(request.getQueryName()));
        response.setChunkInfo(new ChunkInfo());
        response.setTopologyMap(answer(found, response.getChunkInfo()));
        return response;
    }

    public synchronized ExecuteTopologyQueryByNameWithParametersResponse executeTopologyQueryByNameWithParameters(
            ExecuteTopologyQueryByNameWithParameters request) throws UcmdbFault {
        ExecuteTopologyQueryByNameWithParametersResponse response = new ExecuteTopologyQueryByNameWithParametersResponse();
        List<CI> found = filter(ofType(queryType(request.getQueryName())), request.getParameterizedNodes());
        response.setChunkInfo(new ChunkInfo());
        response.setTopologyMap(answer(found, response.getChunkInfo()));
        return response;
    }

    public synchronized ExecuteTopologyQueryWithParametersResponse executeTopologyQueryWithParameters(
            ExecuteTopologyQueryWithParameters request) throws UcmdbFault {
        String type;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            type = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(request.getQueryXml()))).getDocumentElement()
                    .getAttribute("class");
        } catch (Exception e) {
            throw fault("Invalid query XML: " + e.getMessage());
        }
        ExecuteTopologyQueryWithParametersResponse response = new ExecuteTopologyQueryWithParametersResponse();
        response.setChunkInfo(new ChunkInfo());
        response.setTopologyMap(answer(filter(ofType(type), request.getParameterizedNodes()), response.getChunkInfo()));
        return response;
    }

    public synchronized PullTopologyMapChunksResponse pullTopologyMapChunks(PullTopologyMapChunks request) throws UcmdbFault {
        ChunkKey key = request.getChunkRequest().getChunkInfo().getChunksKey();
        List<TopologyMap> parts = key == null ? null : chunks.get(key.getKey1());
        int n = request.getChunkRequest().getChunkNumber();
        if (parts == null || n < 1 || n > parts.size()) {
            throw fault("No chunk " + n + " for this key");
        }
        PullTopologyMapChunksResponse response = new PullTopologyMapChunksResponse();
        response.setTopologyMap(parts.get(n - 1));
        return response;
    }

    public synchronized ReleaseChunksResponse releaseChunks(ReleaseChunks request) throws UcmdbFault {
        if (request.getChunksKey() == null || chunks.remove(request.getChunksKey().getKey1()) == null) {
            throw fault("No chunks for this key");
        }
        return new ReleaseChunksResponse();
    }

    private String queryType(String name) throws UcmdbFault {
        String type = queries.get(name);
        if (type == null) {
            throw fault("No query named " + name);
        }
        return type;
    }

    private List<CI> ofType(String type) {
        List<CI> found = new ArrayList<CI>();
        for (CI ci : cis.values()) {
            if (ci.getType().equals(type)) {
                found.add(ci);
            }
        }
        return found;
    }

    /** Keeps the CIs whose string and integer properties equal those of every parameterized node. */
    private static List<CI> filter(List<CI> found, List<ParameterizedNode> nodes) {
        List<CI> kept = new ArrayList<CI>();
        for (CI ci : found) {
            boolean ok = true;
            for (ParameterizedNode node : nodes) {
                CIProperties want = node.getParameters();
                if (want != null && want.getStrProps() != null) {
                    for (StrProp p : want.getStrProps().getStrProp()) {
                        ok &= p.getValue() == null || p.getValue().equals(str(ci, p.getName()));
                    }
                }
                if (want != null && want.getIntProps() != null) {
                    for (IntProp p : want.getIntProps().getIntProp()) {
                        ok &= p.getValue() == null || p.getValue().equals(integer(ci, p.getName()));
                    }
                }
            }
            if (ok) {
                kept.add(ci);
            }
        }
        return kept;
    }

    private static String str(CI ci, String name) {
        if (ci.getProps() != null && ci.getProps().getStrProps() != null) {
            for (StrProp p : ci.getProps().getStrProps().getStrProp()) {
                if (p.getName().equals(name)) {
                    return p.getValue();
                }
            }
        }
        return null;
    }

    private static Object integer(CI ci, String name) {
        if (ci.getProps() != null && ci.getProps().getIntProps() != null) {
            for (IntProp p : ci.getProps().getIntProps().getIntProp()) {
                if (p.getName().equals(name)) {
                    return p.getValue();
                }
            }
        }
        return null;
    }

    /** The topology map of the CIs and the relations starting at them, or an empty map when chunked. */
    private TopologyMap answer(List<CI> found, ChunkInfo info) {
        List<Relation> rels = new ArrayList<Relation>();
        for (Relation r : relations.values()) {
            for (CI ci : found) {
                if (r.getEnd1ID().getValue().equals(ci.getID().getValue())) {
                    rels.add(r);
                }
            }
        }
        ChunkInfo chunked = chunk(found, rels);
        info.setNumberOfChunks(chunked.getNumberOfChunks());
        info.setChunksKey(chunked.getChunksKey());
        return chunked.getNumberOfChunks() == 0 ? map(found, rels) : map(new ArrayList<CI>(), new ArrayList<Relation>());
    }

    /** Leaves an answer bigger than the chunk size on the server, in chunks. */
    private ChunkInfo chunk(List<CI> found, List<Relation> rels) {
        ChunkInfo info = new ChunkInfo();
        if (found.size() <= chunkSize) {
            return info;
        }
        List<TopologyMap> parts = new ArrayList<TopologyMap>();
        for (int i = 0; i < found.size(); i += chunkSize) {
            List<CI> part = found.subList(i, Math.min(found.size(), i + chunkSize));
            List<Relation> partRels = new ArrayList<Relation>();
            for (Relation r : rels) {
                for (CI ci : part) {
                    if (r.getEnd1ID().getValue().equals(ci.getID().getValue())) {
                        partRels.add(r);
                    }
                }
            }
            parts.add(map(part, partRels));
        }
        ChunkKey key = new ChunkKey();
        key.setKey1(UUID.randomUUID().toString());
        key.setKey2(String.valueOf(parts.size()));
        chunks.put(key.getKey1(), parts);
        info.setNumberOfChunks(parts.size());
        info.setChunksKey(key);
        return info;
    }

    private static TopologyMap map(List<CI> found, List<Relation> rels) {
        TopologyMap map = new TopologyMap();
        map.setCINodes(new CINodes());
        map.setRelationNodes(new RelationNodes());
        if (!found.isEmpty()) {
            CINode node = new CINode();
            node.setCIs(cis(found));
            map.getCINodes().getCINode().add(node);
        }
        if (!rels.isEmpty()) {
            RelationNode node = new RelationNode();
            node.setRelations(new Relations());
            node.getRelations().getRelation().addAll(rels);
            map.getRelationNodes().getRelationNode().add(node);
        }
        return map;
    }

    private static CIs cis(List<CI> found) {
        CIs result = new CIs();
        result.getCI().addAll(found);
        return result;
    }

    private static ID id(String value) {
        ID id = new ID();
        id.setValue(value);
        id.setTemp(false);
        return id;
    }

    /** A fault the client can read: its detail is a ucmdbFault element with the message. */
    private static UcmdbFault fault(String message) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element fault = doc.createElementNS("http://schemas.hp.com/ucmdb/1/params/ucmdb", "ucmdbFault");
            Element msg = doc.createElementNS("http://schemas.hp.com/ucmdb/1/params/ucmdb", "msg");
            msg.setTextContent(message);
            fault.appendChild(msg);
            doc.appendChild(fault);
            return new UcmdbFault(message, fault);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static UcmdbFault unsupported(String operation) {
        return fault("Operation " + operation + " is not served by this server");
    }

    // ------------------------------------------------------------------ not served

    public GetChangedCIsResponse getChangedCIs(GetChangedCIs request) throws UcmdbFault {
        throw unsupported("getChangedCIs");
    }

    public GetImpactRulesByGroupNameResponse getImpactRulesByGroupName(GetImpactRulesByGroupName request) throws UcmdbFault {
        throw unsupported("getImpactRulesByGroupName");
    }

    public GetClassAncestorsResponse getClassAncestors(GetClassAncestors request) throws UcmdbFault {
        throw unsupported("getClassAncestors");
    }

    public GetAllClassesHierarchyResponse getAllClassesHierarchy(GetAllClassesHierarchy request) throws UcmdbFault {
        throw unsupported("getAllClassesHierarchy");
    }

    public GetImpactRulesByNamePrefixResponse getImpactRulesByNamePrefix(GetImpactRulesByNamePrefix request) throws UcmdbFault {
        throw unsupported("getImpactRulesByNamePrefix");
    }

    public GetFilteredCIsByTypeResponse getFilteredCIsByType(GetFilteredCIsByType request) throws UcmdbFault {
        throw unsupported("getFilteredCIsByType");
    }

    public GetQueryNameOfViewResponse getQueryNameOfView(GetQueryNameOfView request) throws UcmdbFault {
        throw unsupported("getQueryNameOfView");
    }

    public GetImpactPathResponse getImpactPath(GetImpactPath request) throws UcmdbFault {
        throw unsupported("getImpactPath");
    }

    public GetTopologyQueryExistingResultByNameResponse getTopologyQueryExistingResultByName(
            GetTopologyQueryExistingResultByName request) throws UcmdbFault {
        throw unsupported("getTopologyQueryExistingResultByName");
    }

    public GetCmdbClassDefinitionResponse getCmdbClassDefinition(GetCmdbClassDefinition request) throws UcmdbFault {
        throw unsupported("getCmdbClassDefinition");
    }

    public GetTopologyQueryResultCountByNameResponse getTopologyQueryResultCountByName(GetTopologyQueryResultCountByName request)
            throws UcmdbFault {
        throw unsupported("getTopologyQueryResultCountByName");
    }

    public GetRelationsByIdResponse getRelationsById(GetRelationsById request) throws UcmdbFault {
        throw unsupported("getRelationsById");
    }

    public CalculateImpactResponse calculateImpact(CalculateImpact request) throws UcmdbFault {
        throw unsupported("calculateImpact");
    }
}
