/*
 * Runs one prepared HTTP request and turns its outcome into a callback for the listener. On status
 * 200, a DOWNLOAD_FILE request is buffered into an in-memory stream, and any other request is read
 * as UTF-8 text and parsed into retData; both results go to the listener through
 * HcHttpRequest.postView. A non-200 status, an I/O failure or a JSON parse failure sets errorCode
 * and sends message 400, carrying this object, to the handler, which builds the error reply. The
 * handler, listener, request code and result holder are fixed at construction.
 */
package com.misarix.dx.http;

import android.os.Handler;
import android.os.Message;

import com.misarix.dx.data.REQCODE;
import com.misarix.dx.data.RetData;
import com.misarix.dx.utils.LOG;
import com.misarix.dx.utils.LOGUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

@SuppressWarnings({"unchecked", "deprecation"})
public class AbstractHttp implements Runnable
{
    private HttpUriRequest mRequest;
    public IHttpResponse mResponse;
    private HttpClient mClient;
    private Handler mHandler;
    public REQCODE reqCode;
    private RetData retData;

    // Stays 0 on success. It is set to 101 for a non-200 status or an IOException and to 102 for a
    // JSONException, and the handler reads it when it handles message 400.
    public int errorCode = 0;

    public AbstractHttp(AbstractHcHttpClient client, Handler handler, HttpUriRequest request, IHttpResponse response, REQCODE reqCode, RetData retData)
    {
        AbstractHcHttpClient.route(request);
        LOG.D_uri(request.getURI().toString());
        mClient = client.getClient();
        mRequest = request;
        mHandler = handler;
        mResponse = response;
        this.reqCode = reqCode;
        this.retData = retData;
    }

    @Override
    public final void run()
    {
        try
        {
            HttpResponse mHttpResponse = mClient.execute(mRequest);
            if (mHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                // Downloads read the content here and hand it to the listener as a stream;
                // retData is not used on this path.
                if (reqCode == REQCODE.DOWNLOAD_FILE)
                {
                    // The whole body is copied into a byte array, so the listener gets a stream
                    // that does not depend on the HTTP entity.
                    InputStream stream = new ByteArrayInputStream(EntityUtils.toByteArray(mHttpResponse.getEntity()));
                    LOG.D("===http rec DOWNLOAD_FILE data");
                    parseInputStream(stream);
                }
                else
                {
                    String reStr = EntityUtils.toString(mHttpResponse.getEntity(), HTTP.UTF_8);
                    LOGUtil.D("===http rec data-->" + reStr);
                    parseJson(reStr);
                }
            } else
            {
                // The error body is still read, but only for the log line, before the error is
                // reported.
                String reStr = EntityUtils.toString(mHttpResponse.getEntity(), HTTP.UTF_8);
                LOG.D("===http code " + mHttpResponse.getStatusLine().getStatusCode() + ",data-->" + reStr);
                errorCode = 101;
                sendErrorMessage();
            }
        } catch (IOException e)
        {
            errorCode = 101;
            sendErrorMessage();
            e.printStackTrace();
        } catch (JSONException e)
        {
            errorCode = 102;
            sendErrorMessage();
            e.printStackTrace();
        }
    }

    private void sendErrorMessage()
    {
        // Setting what to 400 and obj to this lets the handler read reqCode, errorCode and
        // mResponse from this object.
        Message msg = mHandler.obtainMessage(400);
        msg.obj = this;
        mHandler.sendMessage(msg);
    }

    public void parseJson(String data) throws JSONException
    {
        // init may throw JSONException, which run turns into errorCode 102. reqCode is set on the
        // holder so the listener can tell replies apart.
        retData.init(data);
        retData.reqCode = reqCode;
        HcHttpRequest.getInstance().postView(retData, mResponse);
    }

    public void parseInputStream(InputStream stream)
    {
	      HcHttpRequest.getInstance().postView(stream, mResponse);
    }

}
