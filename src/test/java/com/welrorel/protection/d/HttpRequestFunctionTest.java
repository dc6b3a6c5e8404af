/*
 * Checks how buildUrl merges extra parameters into a URI's query.
 */
package com.welrorel.protection.d;

import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.util.Collections;
import org.junit.Test;

public class HttpRequestFunctionTest {
  @Test
  public void extraParametersMergeIntoTheQueryInOrder() throws Exception {
    // Here the valueless z is dropped, a%20b comes back as a+b, p=old becomes p=n%3Dw, and the
    // port, path and fragment are kept.
    assertEquals("https://h.example:8443/a/b?x=1&y=a+b&p=n%3Dw#frag",
        HttpRequestFunction.buildUrl(new URI("https://h.example:8443/a/b?x=1&z&y=a%20b&p=old#frag"),
            Collections.singletonMap("p", "n=w")).toString());
    assertEquals("http://h/c?p=v",
        HttpRequestFunction.buildUrl(new URI("http://h/c"), Collections.singletonMap("p", "v")).toString());
  }
}
