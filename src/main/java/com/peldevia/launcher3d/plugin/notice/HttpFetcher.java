/*
 * Performs HTTP GET requests with Apache HttpClient, using a 30-second connect timeout and a
 * 50-second read timeout. fetchBytes reads the whole body into a byte array, while openStream
 * hands the live body stream to the caller, who must close it. A status other than 200 shuts down
 * the client's connection manager and fails; I/O failures leave through sneakyThrow as undeclared
 * IOExceptions.
 */
package com.peldevia.launcher3d.plugin.notice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpFetcher 
{
	public static byte[] fetchBytes(String url)
    {
		try
		{
	        byte content[] = null;
	        
	        HttpParams ps = new BasicHttpParams();
	        HttpConnectionParams.setConnectionTimeout(ps, 30 * 1000);
	        HttpConnectionParams.setSoTimeout(ps, 50 * 1000);
	        
	        HttpClient client = new DefaultHttpClient(ps);
	        HttpGet httpget = new HttpGet(url);
	        HttpResponse response = client.execute(httpget);
	
	        int statusCode = response.getStatusLine().getStatusCode();
	        // Only exactly 200 counts as success; other 2xx codes fail too.
	        if (statusCode != 200) 
	        {
	            client.getConnectionManager().shutdown();
	            throw new IOException();
	        }
	        
	        HttpEntity entity = response.getEntity();  
	        if (entity == null)
	        {
	            throw new IOException();
	        }
	        
	        InputStream in = entity.getContent();
	        try
	        {
	            ByteArrayOutputStream bos = new ByteArrayOutputStream();   
	            byte buf[] = new byte[1024]; 
	            // Reads until read returns 0 or -1, appending each chunk to the buffer.
	            for (int bytes_read; (bytes_read = in.read(buf, 0, 1024)) > 0; bos.write(buf, 0, bytes_read));
	            content = bos.toByteArray();
	        }
	        catch (IOException e) 
	        {
	            // Rethrown so the finally block still closes the stream before the outer catch
	            // converts it.
	            throw e;
	        }
	        finally
	        {
	            try
	            {
	                if (in != null)
	                {
	                    in.close();
	                }
	            }
	            catch (IOException e) {}
	        }
	
	        return content;
		}
		catch (IOException ex)
		{
			throw sneakyThrow(ex);
		}
    }
	
	public static InputStream openStream(String url)
    {
		try
		{
	        HttpParams ps = new BasicHttpParams();
	        HttpConnectionParams.setConnectionTimeout(ps, 30 * 1000);
	        HttpConnectionParams.setSoTimeout(ps, 50 * 1000);
	        
	        HttpClient client = new DefaultHttpClient(ps);
	        HttpGet httpget = new HttpGet(url);
	        HttpResponse response = client.execute(httpget);
	
	        int statusCode = response.getStatusLine().getStatusCode();
	        if (statusCode != 200) 
	        {
	            client.getConnectionManager().shutdown();
	            throw new IOException();
	        }
	        
	        HttpEntity entity = response.getEntity();  
	        if (entity == null)
	        {
	            // Unlike fetchBytes, a missing body here yields null instead of an error.
	            return null;
	        }
	        
	        // The connection manager is not shut down here, so the returned stream can still be
	        // read.
	        return entity.getContent();
		}
		catch (IOException ex)
		{
			throw sneakyThrow(ex);
		}
    }
	
	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Erasure makes the cast unchecked, so the IOException escapes unchanged even though the
		// methods declare no checked exceptions.
		throw (T) thrown;
	}
}
