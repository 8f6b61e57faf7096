/*
 * Boots the web app from src/main/webapp in an embedded Jetty server before each test and stops it
 * after. Requests go through a LocalConnector as raw HTTP/1.0 text, with the X-User header naming
 * the user. Assertions match status codes and JSON fragments of the model.
 */
package com.valbenia.workflow.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valbenia.instance.Repository;
import com.valbenia.workflow.impl.WorkflowRepository;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs the jobs in Jetty, with fresh data for each test. */
public class WorkflowWebAppTest
{
  /**
   * GET reads the purchase model at this path, and POST saves node coordinates to it.
   */
  private static final String MODEL = "/rest/workflow/v1/model/WorkflowDefinitions/purchase:coordinates";
  private final Server server = new Server();
  private final LocalConnector connector = new LocalConnector(server);

  @Before
  public void start() throws Exception
  {
    server.addConnector(connector);
    server.setHandler(new WebAppContext("src/main/webapp", "/"));
    server.start();
  }

  @After
  public void stop() throws Exception
  {
    server.stop();
  }

  private String get(String aPath) throws Exception
  {
    // Always sent as admin; the raw response text begins with the status line, which the tests
    // match.
    return connector.getResponse("GET " + aPath + " HTTP/1.0\r\nX-User: admin\r\n\r\n");
  }

  private int post(String aUser, String aPath, String aBody) throws Exception
  {
    // substring(9, 12) takes the three digits after "HTTP/1.1 ", e.g. "HTTP/1.1 204 No Content"
    // gives 204. Content-Length uses the string length, which equals the byte count only for ASCII
    // bodies.
    return Integer.parseInt(connector.getResponse("POST " + aPath + " HTTP/1.0\r\nX-User: " + aUser
        + "\r\nContent-Type: application/json\r\nContent-Length: " + aBody.length() + "\r\n\r\n" + aBody).substring(9, 12));
  }

  private int post(String aUser, String aPath) throws Exception
  {
    // Prefixes the REST root and posts an empty body.
    return post(aUser, "/rest/workflow/v1" + aPath, "");
  }

  @Test
  public void stoppingTheModuleStopsTheWorkflowRepository() throws Exception
  {
    // Expects stopping the web app to clear the started workflow repository.
    server.stop();
    assertThrows(IllegalStateException.class, () -> WorkflowRepository.getRepository(Repository.getDefault()));
  }

  @Test
  public void readsAModel() throws Exception
  {
    // Node 2 and its rejected link to node 1 are part of the initial data.
    assertTrue(get(MODEL).matches("(?s)HTTP/1.1 200.*\"key\":\"2\",\"label\":\"Approve\",\"loc\":\"0 100\",\"visible\":true.*"
        + "\"from\":\"2\",\"to\":\"1\",\"role\":\"rejected\".*"));
    // An unknown model, a missing X-User header and an unknown home all give 404.
    assertTrue(get(MODEL.replace("purchase", "nothing")).matches("(?s)HTTP/1.1 404.*nothing.*"));
    assertTrue(connector.getResponse("GET " + MODEL + " HTTP/1.0\r\n\r\n").startsWith("HTTP/1.1 404"));
    assertTrue(get(MODEL.replace("WorkflowDefinitions", "NoSuchHome")).startsWith("HTTP/1.1 404"));
  }

  @Test
  public void savesCoordinatesOnlyWhenAllNodesExist() throws Exception
  {
    // %s becomes 3 for an existing node or 99 for an unknown one.
    final String body = "{\"modelName\":\"purchase\",\"nodeDataArray\":[{\"key\":\"1\",\"loc\":\"10 20\"},{\"key\":\"%s\",\"loc\":\"30 40\"}]}";
    assertEquals(403, post("viewer", MODEL, String.format(body, "3")));
    // The unknown node fails the whole save, so node 1 keeps its "0 0" afterwards.
    assertEquals(500, post("admin", MODEL, String.format(body, "99")));
    assertTrue(get(MODEL).contains("\"0 0\""));
    assertEquals(204, post("admin", MODEL, String.format(body, "3")));
    // Nodes 1 and 3 moved while node 2 kept "0 100".
    assertTrue(get(MODEL).matches("(?s).*\"10 20\".*\"0 100\".*\"30 40\".*"));
  }

  @Test
  public void relinksTheLinkOfARole() throws Exception
  {
    assertEquals(403, post("viewer", "/link/purchase/1/3/next"));
    // No link leaves node 1 with role other, so the relink fails.
    assertEquals(500, post("admin", "/link/purchase/1/3/other"));
    assertEquals(204, post("admin", "/link/purchase/1/3/next"));
    assertTrue(get(MODEL).contains("{\"from\":\"1\",\"to\":\"3\",\"role\":\"next\"}"));
  }

  @Test
  public void duplicatesShowsOrHidesAndRemovesNodes() throws Exception
  {
    // %20 encodes the space in "50 50"; duplicating node 2 yields key 4, one above the highest key
    // 3.
    assertEquals(200, post("admin", "/node/purchase/2/50%2050:duplicate"));
    assertTrue(get(MODEL).contains("{\"key\":\"4\",\"label\":\"Approve\",\"loc\":\"50 50\""));
    assertEquals(204, post("admin", "/node/purchase/3:showhide"));
    assertTrue(get(MODEL).contains("\"0 200\",\"visible\":false"));
    // %3B encodes the semicolon between node keys 2 and 3.
    assertEquals(403, post("guest", "/link/purchase/2%3B3:remove"));
    // Key 99 is unknown, so the delete fails as a whole and node 1 remains.
    assertEquals(500, post("admin", "/link/purchase/1%3B99:remove"));
    assertTrue(get(MODEL).contains("\"key\":\"1\""));
    assertEquals(204, post("admin", "/link/purchase/2%3B3:remove"));
    // The negative lookahead asserts that no key, from or to of 2 or 3 remains, while duplicate
    // node 4 survives.
    assertTrue(get(MODEL).matches("(?s)(?!.*\"(key|from|to)\":\"[23]\").*\"key\":\"4\".*"));
  }

  @Test
  public void wfserviceShowsOrHidesANodeForAWriter() throws Exception
  {
    // The servlet path throws SecurityException for a viewer, seen as 500 rather than the 403 of
    // the REST paths.
    assertEquals(500, post("viewer", "/wfservice?model=purchase&node=3", ""));
    assertEquals(200, post("admin", "/wfservice?model=purchase&node=3", ""));
    assertTrue(get(MODEL).contains("\"0 200\",\"visible\":false"));
  }
}
