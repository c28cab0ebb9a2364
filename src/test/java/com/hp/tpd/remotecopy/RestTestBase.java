/*
 * Base for REST tests. It builds one in-memory RESTEasy dispatcher holding the application's
 * providers and resources, then sends mock HTTP requests through it, so each test runs the same
 * filters, exception handlers and services as a real call. The dispatcher is static and built only
 * once, while the sample data is reloaded before every test, so tests can create, change or delete
 * objects without affecting one another. call does the sending and the status check, get, post and
 * put wrap it, and members and hasLink search the parsed JSON replies.
 */
package com.hp.tpd.remotecopy;

import static org.junit.Assert.assertEquals;

import com.hp.tpd.remotecopy.uiview.v1.service.RemoteCopyGraphRestV1;
import com.hp.tpd.remotecopy.uiview.v1.service.RemoteCopyViewRestV1;
import com.hp.tpd.remotecopy.web.RemoteCopyAuditingFilter;
import com.hp.tpd.remotecopy.web.RemoteCopyContextResolver;
import com.hp.tpd.remotecopy.web.RemoteCopyExceptionHandler;
import com.hp.tpd.remotecopy.web.RemoteCopyLoggingFilter;
import com.hp.tpd.remotecopy.web.RemoteCopyResponseFilter;
import com.hp.tpd.remotecopy.web.RemoteCopyRestApp;
import com.hp.tpd.remotecopy.web.RemoteCopyRuntimeExceptionHandler;
import com.hp.tpd.remotecopy.web.RemoteCopySessionDataFilter;
import com.hp.tpd.remotecopy.web.v1.service.MetaRestService;
import com.hp.tpd.remotecopy.web.v1.service.RemoteCopyRestV1;
import com.tpd.inform.datastore.StandInData;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.jboss.resteasy.core.Dispatcher;
import org.jboss.resteasy.mock.MockDispatcherFactory;
import org.jboss.resteasy.mock.MockHttpRequest;
import org.jboss.resteasy.mock.MockHttpResponse;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Dispatches requests through the application's resources and providers in memory, on a fresh
 * copy of the sample stand-in data for each test.
 */
public abstract class RestTestBase {

  /**
   * Authorization header values for sessions with different rights. Tests send them to check which
   * calls each session may make and which are refused with 403 or 401.
   */
  protected static final String ADMIN = "token-admin";
  protected static final String OPERATOR = "token-operator";
  protected static final String LIMITED = "token-limited";
  protected static final String VIEWER = "token-viewer";
  protected static final String EXPIRED = "token-expired";
  /**
   * System WWNs that appear in the sample data and in request bodies, used to pick systems out of
   * replies.
   */
  protected static final String A = "2FF70002AC001001";
  protected static final String B = "2FF70002AC001002";
  protected static final String C = "2FF70002AC001003";

  private static final String BASE = "http://localhost:8080/remotecopy/REST";
  private static final ObjectMapper JSON = new ObjectMapper();
  /**
   * Shared by every subclass, so all test classes in one JVM use the same dispatcher.
   */
  private static Dispatcher dispatcher;

  @BeforeClass
  public static void startApplication() {
    // BeforeClass runs once for each test class, and the null check keeps those later runs from
    // building the dispatcher again.
    if (dispatcher == null) {
      // Only the constructor call matters here; the instance is not kept.
      new RemoteCopyRestApp();
      dispatcher = MockDispatcherFactory.createDispatcher();
      // Registering the context resolver, filters and exception handlers means that refused
      // requests come back as JSON error bodies, such as extendedMessageKey, with their status.
      for (Class<?> provider : new Class<?>[] {RemoteCopyContextResolver.class, RemoteCopyExceptionHandler.class,
          RemoteCopyRuntimeExceptionHandler.class, RemoteCopyLoggingFilter.class, RemoteCopyAuditingFilter.class,
          RemoteCopyResponseFilter.class, RemoteCopySessionDataFilter.class}) {
        dispatcher.getProviderFactory().register(provider);
      }
      for (Class<?> resource : new Class<?>[] {RemoteCopyRestV1.class, RemoteCopyViewRestV1.class,
          RemoteCopyGraphRestV1.class, MetaRestService.class}) {
        // A per-request resource gets a new instance for each call, so no resource field carries
        // over between requests.
        dispatcher.getRegistry().addPerRequestResource(resource);
      }
    }
  }

  @Before
  public void loadSampleData() {
    // Because this runs before each test, objects created or removed by one test never reach
    // another, and tests may run in any order.
    StandInData.load(null);
  }

  /** Sends the request (headers as name, value pairs), checks the status and answers the JSON body. */
  protected static JsonNode call(String method, String path, String token, String json, int status, String... headers)
      throws Exception {
    // The second URI is the base, so resources resolve the request path relative to the REST root.
    MockHttpRequest request = MockHttpRequest.create(method, URI.create(BASE + path), URI.create(BASE + "/"));
    if (token != null) {
      request.header("Authorization", token);
    }
    // headers must hold name and value in pairs; an odd count makes headers[i + 1] run past the
    // end of the array.
    for (int i = 0; i < headers.length; i += 2) {
      request.header(headers[i], headers[i + 1]);
    }
    if (json != null) {
      // A content type is sent only together with a body, so a call with a null body has neither.
      request.contentType("application/json;charset=UTF-8").content(json.getBytes(StandardCharsets.UTF_8));
    }
    MockHttpResponse response = new MockHttpResponse();
    dispatcher.invoke(request, response);
    String body = response.getContentAsString();
    // The response body is the failure message, so a wrong status also shows what the server
    // answered.
    assertEquals(body, status, response.getStatus());
    // An empty body gives null, so callers must not read fields from a reply that has no content.
    return body.isEmpty() ? null : JSON.readTree(body);
  }

  protected static JsonNode get(String path, String token, int status) throws Exception {
    return call("GET", path, token, null, status);
  }

  /** Single quotes in the body stand for double quotes. */
  protected static JsonNode post(String path, String token, String json, int status) throws Exception {
    // A null body stays null and sends no content. Because every single quote becomes a double
    // quote, no JSON value in a test body can contain an apostrophe.
    return call("POST", path, token, json == null ? null : json.replace('\'', '"'), status);
  }

  protected static JsonNode put(String path, String token, String json, int status) throws Exception {
    // Unlike post, put needs a body; a null json would throw on replace.
    return call("PUT", path, token, json.replace('\'', '"'), status);
  }

  /** The members of a collection body whose property has the value. */
  protected static List<JsonNode> members(JsonNode collection, String property, String value) {
    List<JsonNode> found = new ArrayList<JsonNode>();
    // A paged reply is searched through its members array, and any other node, such as a plain
    // array, is iterated directly.
    for (JsonNode member : collection.has("members") ? collection.get("members") : collection) {
      // Values are compared as text, so a boolean field matches the strings true or false, and a
      // number matches its printed form.
      if (value.equals(member.path(property).asText())) {
        found.add(member);
      }
    }
    return found;
  }

  protected static boolean hasLink(JsonNode body, String rel) {
    // path gives an empty node when the body has no links, so the loop finds nothing and the
    // method answers false.
    for (JsonNode link : body.path("links")) {
      if (rel.equals(link.get("rel").asText())) {
        return true;
      }
    }
    return false;
  }
}
