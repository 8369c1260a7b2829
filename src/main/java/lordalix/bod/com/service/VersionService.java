/*
 * Queries the server's version endpoints through CommonService's GET helper and maps the JSON
 * reply into a Version. A reply has the form {"code":..., "data":...}, where data is itself a JSON
 * object string. Code "200" yields versionNo and path; any other code yields the data's error
 * message.
 */
package lordalix.bod.com.service;

import org.json.JSONObject;

import lordalix.bod.com.entiy.Version;

public class VersionService extends CommonService {
	
	/**
	 * 版本升级
	 * @return
	 * @throws Exception 
	 */
	public Version getVersion() throws Exception{
		String[] paramets=new String[0];
		String[] values=new String[0];
		Version version = new Version();
		// With empty arrays no parameters are added, so the trailing "?" is stripped and the
		// request goes to HTTPSERVICE_IP + "getVersion.do".
		String result=runHttpService("getVersion.do?",paramets, values);
        JSONObject obj=new JSONObject(result);
        String data=obj.getString("data");
        // `data` is parsed before `code` is checked, so a reply whose `data` is not a JSON object
        // throws JSONException even on failure.
        JSONObject objdata=new JSONObject(data);
        String code=obj.getString("code");
        if("200".equals(code)){
    		  String versionNo=objdata.getString("versionNo");
              String path=objdata.getString("path");
              version.setWv_version(versionNo);
              version.setPath(path);
              version.setMsg(null);
        }else{
        	 String error=objdata.getString("error");
             version.setMsg(error);
             version.setPath(null);
        }
		return version;
	}
	
	
	
	/**
	 * 请求下载接口，始终返回null
	 * @return
	 * @throws Exception 
	 */
	public String getDownUrl() throws Exception{
		String[] paramets=new String[0];
		String[] values=new String[0];
		Version version = new Version();
		// Same request and reply parsing as getVersion, against downloadApp_inner.do.
		String result=runHttpService("downloadApp_inner.do?",paramets, values);
        JSONObject obj=new JSONObject(result);
        String data=obj.getString("data");
        JSONObject objdata=new JSONObject(data);
        String code=obj.getString("code");
        if("200".equals(code)){
    		  String versionNo=objdata.getString("versionNo");
              version.setWv_version(versionNo);
              version.setMsg(null);
        }else{
        	 String error=objdata.getString("error");
             version.setMsg(error);
        }
		return null;
	}
	
}
