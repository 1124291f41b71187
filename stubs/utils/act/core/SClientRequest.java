/*
 * Stand-in for the config-request client utils.act.core.SClientRequest of the ad SDK, which is
 * not available. get() makes the HTTP GET on a worker thread with HttpClient and calls back with
 * the HttpResponse on a 2xx status, otherwise (no server, error status) with the failure. The
 * client speaks plain http only: Android's own org.apache.http.conn.ssl classes (in the platform
 * since API 1) stand in the way of HttpClient's SSL socket factory.
 */
package utils.act.core;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class SClientRequest {

    public interface OnRequestListener {
        void onSuccess(Object response);

        void onFail(String error);
    }

    public static void get(final String url, final OnRequestListener listener) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Registry<ConnectionSocketFactory> sockets = RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
                CloseableHttpClient client = HttpClients.custom()
                        .setConnectionManager(new BasicHttpClientConnectionManager(sockets)).build();
                try {
                    HttpResponse response = client.execute(new HttpGet(url));
                    int status = response.getStatusLine().getStatusCode();
                    if (status >= 200 && status < 300) {
                        listener.onSuccess(response);
                    } else {
                        EntityUtils.consumeQuietly(response.getEntity());
                        listener.onFail("HTTP " + status);
                    }
                } catch (Exception e) {
                    listener.onFail(String.valueOf(e.getMessage()));
                } finally {
                    try {
                        client.close();
                    } catch (Exception e) {
                        // closing failed
                    }
                }
            }
        }, "SClientRequest");
        worker.start();
    }
}
