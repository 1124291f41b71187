/*
 * Sends an HTTP GET and returns the response body as a stream when the server answers 200 with a
 * body. Any other outcome drains the body, shuts the client down and throws IOException, which
 * rethrow passes on without it being declared.
 */
package com.common.util;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpFetcher
{
  private static String tag = "Net";

  public static InputStream openStream(String url)
  {
    BasicHttpParams params = new BasicHttpParams();
    // Waits up to 30 seconds to connect and up to 50 seconds between reads.
    HttpConnectionParams.setConnectionTimeout(params, 30000);
    HttpConnectionParams.setSoTimeout(params, 50000);
    DefaultHttpClient client = new DefaultHttpClient(params);
    HttpGet request = new HttpGet(url);
    try
    {
      HttpResponse response = client.execute(request);
      if (response.getStatusLine().getStatusCode() == 200)
      {
        HttpEntity entity = response.getEntity();
        if (entity != null)
        {
          InputStream content = entity.getContent();
          // The client stays open on this path so the caller can still read the stream.
          return content;
        }
      }
      // Reached on a non-200 status or on a 200 with no entity; the body is consumed before
      // shutdown.
      HttpEntity rest = response.getEntity();
      try
      {
        if (rest != null)
        {
          rest.consumeContent();
        }
      }
      finally
      {
        client.getConnectionManager().shutdown();
      }
      throw new IOException();
    }
    catch (IOException e)
    {
      throw rethrow(e);
    }
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
}
