/*
 * Wraps two remote-call styles, SOAP through ksoap2 and plain HTTP GET/POST through Apache
 * HttpClient, and returns the response body as a String to subclasses. The short overloads fill in
 * defaults from SysConst and delegate to the full versions. The GET path builds its query by
 * appending "name=value&" pairs and then dropping the final character, so callers pass a URL
 * ending in a separator such as "?". A status other than 200 raises an Exception, and I/O and
 * parse errors propagate to the caller.
 */
package lordalix.bod.com.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import lordalix.bod.com.util.SysConst;

public class CommonService {

	/**
	 * Uses SysConst.ENDPOINT as the address and SysConst.NAMESPACE as the namespace.
	 */
	protected String runWebService(String methodName,String methodParamName,String methodParamVal) throws IOException,XmlPullParserException{
		return runWebService(SysConst.ENDPOINT, SysConst.NAMESPACE, methodName, methodParamName, methodParamVal);
	}
	/**
	 * Builds a .NET-style SOAP 1.2 envelope with at most one parameter and sends it with a 30000
	 * ms timeout. Returns the response's toString, or null when the envelope carries no response.
	 */
	protected String runWebService(String endPoint,String namespaceURI,String methodName,String methodParamName,String methodParamVal) throws IOException,XmlPullParserException{
		String result=null;
		try{
			SoapObject request = new SoapObject(namespaceURI, methodName);
			// A null parameter name sends the method call with no arguments.
			if(methodParamName!=null){
				request.addProperty(methodParamName, methodParamVal);//参数<key,value>
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			//用envelope对象保存关于SOAP消息的所有信息，包括请求的操作、目标映射到的地址和使用的联网传输对象等
	        envelope.dotNet = true;//指定WebService的编写语言是.Net
	        envelope.bodyOut = request;//将客户引用获得的SoapObject对象赋值给envelope的属性
	        HttpTransportSE androidHttpTransport = new HttpTransportSE(endPoint,30000);
	        // The SOAP action is null, so the server identifies the method only by the body
	        // element.
	        androidHttpTransport.call(null, envelope);
	        if(envelope.getResponse()!=null){
	        	result=envelope.getResponse().toString();
	        }
	        return result;
		}catch (SoapFault e) {
			throw e;
		}catch (IOException e) {
			throw e;
		}catch (XmlPullParserException e) {
			throw e;
		}
	}
	
	protected String runHttpService(String url,String paramet) throws Exception{
		// Appends "?", the raw parameter string and a trailing "&", which the full overload
		// strips; for example, "a.do" with "x=1" ends up as base + "a.do?x=1".
		return runHttpService(url+"?"+paramet+"&",null,null);
	}
	
	/**
	 * The full overload always removes the last character, so `url` must end with a separator like
	 * "?".
	 */
	protected String runHttpService(String url) throws Exception{
		return runHttpService(url, null, null);
	}
	
	/**
	 * `paramets` and `values` are paired by index, so `values` must be at least as long. Values go
	 * in unencoded; callers can run them through encoder first.
	 */
	protected String runHttpService(String url,String[] paramets,String[] values) throws Exception{
		InputStreamReader in = null;
		BufferedReader reader = null;
		try {
			if(paramets!=null&&paramets.length>0){
				for (int i = 0; i < paramets.length; i++) {
					// Example: "list.do?" with ["id"] and ["5"] becomes "list.do?id=5&".
					url=url+paramets[i]+"="+values[i]+"&";
				}
			}
			url=SysConst.HTTPSERVICE_IP+url;
			// Drops the final "&", or the "?" when no parameters were given; for example, base +
			// "getVersion.do?" becomes base + "getVersion.do".
			url=url.substring(0,url.length()-1);
			HttpClient client = new DefaultHttpClient();
			HttpUriRequest request;
			request = new HttpGet(url);
			// Socket read timeout of 200000 ms (200 seconds); no connection timeout is set here.
			client.getParams().setParameter("http.socket.timeout", 200000);  
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new Exception("Http访问错误代码:"+response.getStatusLine().getStatusCode());
			}
			in = new InputStreamReader(response.getEntity().getContent(), "UTF-8");
			reader = new BufferedReader(in);
			StringBuilder builder = new StringBuilder();
			// readLine strips line terminators, so a multi-line body is joined without newlines.
			String line = reader.readLine();
			while (line != null) {
				builder.append(line);
				line = reader.readLine();
			}
			return builder.toString();
		} catch (Exception e){
			throw e;
		}finally{
			// Closing the BufferedReader also closes the wrapped InputStreamReader.
			if(reader!=null) reader.close();
			if(in!=null) in.close();
		}
	}
	
	/**
	 * POSTs the pairs form-encoded as UTF-8 to HTTPSERVICE_Pay plus `url`, with no separator
	 * handling. Status check and body reading are the same as on the GET path.
	 */
	protected String runHttpPostService(String url,List<NameValuePair> l) throws Exception{
		InputStreamReader in = null;
		BufferedReader reader = null;
		try {
			url=SysConst.HTTPSERVICE_Pay+url;
			HttpPost httpPost = new HttpPost(url);  
	        httpPost.setEntity(new UrlEncodedFormEntity(l, HTTP.UTF_8));  
	        HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new Exception("Http访问错误代码:"+response.getStatusLine().getStatusCode());
			}
			in = new InputStreamReader(response.getEntity().getContent(), "UTF-8");
			reader = new BufferedReader(in);
			StringBuilder builder = new StringBuilder();
			String line = reader.readLine();
			while (line != null) {
				builder.append(line);
				line = reader.readLine();
			}
			return builder.toString();
		} catch (Exception e){
			throw e;
		}finally{
			if(reader!=null) reader.close();
			if(in!=null) in.close();
		}
	}
	
	/**
	 * UTF-8 URL encoding; for example, a space becomes "+" and non-ASCII characters become %XX
	 * byte escapes.
	 */
	protected String encoder(String params) throws UnsupportedEncodingException{
		return URLEncoder.encode(params,"UTF-8");
	}
	
	protected String decoder(String params) throws UnsupportedEncodingException{
		return URLDecoder.decode(params,"UTF-8");
	}
}
