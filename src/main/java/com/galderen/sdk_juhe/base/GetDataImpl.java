/*
 * Sends form-encoded POST requests with Apache HttpClient and parses JSON login and payment
 * replies. `sendPostRequest` first turns a `BaseBean` into encrypted form parameters through
 * `EncryptInterceptor`, while `sendPostURL` encodes a given map unchanged. Both requests use
 * `buildQuery` for the body and return only the first line of a 200 response, or an empty string
 * otherwise. The two parse methods build a result object only when the reply's "code" is 1, and
 * return null in every other case. Callers obtain the shared object through `getInstance`.
 */
package com.galderen.sdk_juhe.base;

import android.content.Context;
import android.util.Log;

import com.galderen.sdk_juhe.bean.BaseBean;
import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayResultParam;
import com.galderen.sdk_juhe.utils.EncryptInterceptor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDataImpl {
    private static GetDataImpl instance = null;  
    HttpURLConnection urlConn = null;
    
    
    public static GetDataImpl getInstance()
    {
    	// Lazily creates the single instance on the first call; every later call returns that same
    	// object.
    	if(instance == null)
    	{
    		instance = new GetDataImpl();
    	}
    	
    	return instance;
    }
    private GetDataImpl()
    {
    	
    }
    
	/*
	 * 发送post请求 
	 */
	public String sendPostRequest(Context context,String posturl,BaseBean data)
	{
		// Stays "" when the URL is malformed, the status is not 200, or any exception is thrown,
		// so callers see one result for all of these cases.
		String reg = "";  
		try
		{
			Map<String, String> headers = new HashMap<String, String>();  
			headers.put("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
			HttpClient client = new DefaultHttpClient();
			URL url = new URL(posturl);//初始化URL对象
			// `URL.getPort()` gives -1 when the URL has no explicit port, and `HttpHost` then uses
			// the scheme's default port.
			HttpHost host = new HttpHost(url.getHost(),url.getPort(),url.getProtocol());//服务器主机
			// Only the path is sent; any query string in `posturl` is dropped, because `getPath`
			// excludes it.
			HttpPost posrequest = new HttpPost(url.getPath());//请求路径
			for(Entry entry : headers.entrySet()) //添加首部
			{
				posrequest.setHeader((String)entry.getKey(),(String)entry.getValue());
			}
			
			// The bean is turned into encrypted form parameters here; this encryption step is the
			// only one of its kind in the two request methods.
			Map<String,String> formParams = new EncryptInterceptor().doEncrypt(context, data);
			StringEntity requestEntity = new StringEntity(buildQuery(formParams,"utf-8"),"utf-8");
			posrequest.setEntity(requestEntity);
			
			SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			
			try//发送请求并处理数据
			{
				HttpResponse response = client.execute(host, posrequest); //发送指令
				if(response.getStatusLine().getStatusCode() ==HttpStatus.SC_OK)//如果请求成功
				{
					HttpEntity entity = response.getEntity();//获得返回的结果
					// Only the first line of the body is kept. If the body is empty, `readLine`
					// returns null, so `reg` becomes null rather than "".
					reg = new BufferedReader(new InputStreamReader(entity.getContent())).readLine();
					Log.d("HTTP", "POST:"+reg);
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				// Runs on both success and failure, so the client's connections are released after
				// each call.
				client.getConnectionManager().shutdown(); // closes the connection and its stream
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return reg;
	}
	
	/**
	 * Follows the same steps as `sendPostRequest`, but posts the map exactly as given, with no
	 * encryption and no hostname-verifier setting.
	 */
	public String sendPostURL(String posturl,Map<String,String> data)
	{
		String reg = "";  
		try
		{
			Map<String, String> headers = new HashMap<String, String>();  
			headers.put("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
			HttpClient client = new DefaultHttpClient();
			URL url = new URL(posturl);//初始化URL对象
			HttpHost host = new HttpHost(url.getHost(),url.getPort(),url.getProtocol());//服务器主机
			HttpPost posrequest = new HttpPost(url.getPath());//请求路径
			for(Entry entry : headers.entrySet()) //添加首部
			{
				posrequest.setHeader((String)entry.getKey(),(String)entry.getValue());
			}
			
			StringEntity requestEntity = new StringEntity(buildQuery(data,"utf-8"),"utf-8");
			posrequest.setEntity(requestEntity);
			
			try//发送请求并处理数据
			{
				HttpResponse response = client.execute(host, posrequest); //发送指令
				if(response.getStatusLine().getStatusCode() ==HttpStatus.SC_OK)//如果请求成功
				{
					HttpEntity entity = response.getEntity();//获得返回的结果
					reg = new BufferedReader(new InputStreamReader(entity.getContent())).readLine();
					Log.d("HTTP", "POST:"+reg);
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				client.getConnectionManager().shutdown(); // closes the connection and its stream
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return reg;
	}
	
	
	/**
	 * Build a URL-encoded form query from the given parameters.
	 * @param params
	 * @param encoding
	 * @return
	 * @throws IOException
	 */
	public  static String buildQuery(Map<String,String>params, String encoding)
			throws IOException {
		// Pairs follow the map's iteration order. `URLEncodedUtils.format` percent-encodes each
		// name and value in the given charset and joins them with '&'; for example, {"a":"x&y"}
		// becomes "a=x%26y".
		List<NameValuePair>formparams = new LinkedList<NameValuePair>();
		Iterator<Entry<String, String>> it = params.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String,String> entry = it.next();
			formparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return URLEncodedUtils.format(formparams, encoding);
	}
      
     /** 
     * 将获取到的InputStream转换成String 
     * @param is输入流 
     * @return数据 
     */  
     private String parseIs2Str(InputStream is) {  
          // Reads the stream in 1024-byte chunks and converts the collected bytes with the
          // platform's default charset. The result stays null if reading throws. The finally block
          // closes the stream and calls `disconnect` on the `urlConn` field.
          String result = null;
          ByteArrayOutputStream baos = new ByteArrayOutputStream(); //输出流  
          byte[] buffer = new byte[1024];
          try { 
               int len = 0;  
               while((len = is.read(buffer))!=-1){  
                    baos.write(buffer, 0, len);  
               }  
  
               result = baos.toString();
          } catch (IOException e) {  
               e.printStackTrace();
          } catch (NullPointerException e) {  
               e.printStackTrace();  
          } catch (Exception e) {  
               e.printStackTrace();  
          }  
          finally{  
               try {  
                   if (is != null) {  
                       is.close();
                   }  
                   baos.close();
                   urlConn.disconnect();
               } catch (IOException e) {  
                   e.printStackTrace();
               }  
              
          }  
          return result;  
     }  
     
     
     public LoginResultParam parseLoginResult(String str) throws JSONException
     {
    	
     		JSONObject dataObj = new JSONObject(str);
     		// The code is -1 when "code" is missing or JSON null; `optInt` gives 0 for a value
     		// that is not numeric.
     		int errorno = -1;
     		if(dataObj.isNull("code"))
     		{
     			errorno = -1;
     		}
     		else
     		{
     			errorno = dataObj.optInt("code");
     		}
     		
     		
     		JSONObject resultObj = null;
     		String msg = dataObj.optString("message");
     		
     		resultObj = dataObj.optJSONObject("data");
     		LoginResultParam data = null;
     		
     		// A login succeeds only with code 1, a "data" object, and a non-null "username"; in
     		// any other case, null is returned and the code and message are printed.
     		if(errorno == 1 && resultObj != null && !resultObj.isNull("username"))
     		{
     			data = new LoginResultParam();
     			data.username = resultObj.optString("username");
     			if(data.username.indexOf("___")>0){
     			}
     			
     			// Unlike the `opt` calls, `getString` throws `JSONException` when "logintime" is
     			// absent.
     			data.logintime = resultObj.getString("logintime");
     			data.sign = resultObj.optString("sign");
     			data.token = resultObj.optString("token");
     			data.extparam = resultObj.optString("extparam");
     		}
     		else
     		{
     			System.out.println("prefix error: "+errorno+"  "+msg);
     		}
    
     		return data;
     }
     
     public PayResultParam parsePayResult(String str) throws JSONException
     {
 		JSONObject dataObj = new JSONObject(str);
 		int errorno = -1;
 		if(dataObj.isNull("code"))
 		{
 			errorno = -1;
 		}
 		else
 		{
 			errorno = dataObj.optInt("code");
 		}
 		
 		
 		JSONObject resultObj = null;
 		String msg = dataObj.optString("message");
 		
 		resultObj = dataObj.optJSONObject("data");
 		PayResultParam data = null;
 		
 		// Payment needs only code 1 and a "data" object. Missing "username", "orderid" or "amount"
 		// fields become empty strings.
 		if(errorno == 1 && resultObj != null)
 		{
 			data = new PayResultParam();
 			data.username = resultObj.optString("username");
 			data.orderId = resultObj.optString("orderid");
 			data.amount = resultObj.optString("amount");
 			
 		}
 		else
 		{
 			System.out.println("prefix error: "+errorno+"  "+msg);
 		}
 
 		return data;
     }
     
}
