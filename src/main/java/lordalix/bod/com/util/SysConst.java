/*
 * Server addresses used by the service layer. Both HTTP bases read the system property bod.server
 * and fall back to the same default. They need a trailing slash because request paths are appended
 * directly.
 */
package lordalix.bod.com.util;

public class SysConst {

	/**
	 * 访问webservice地址
	 */
	public static final String ENDPOINT="http://192.168.0.110:8080/web";
	
	public static final String NAMESPACE="";
	
	public static final String HTTPSERVICE_IP=System.getProperty("bod.server", "http://203.0.113.10:10001/");
	
	public static final String HTTPSERVICE_Pay=System.getProperty("bod.server", "http://203.0.113.10:10001/");
	/**
     * 访问图片路径
     */
	public static final String PDPHONETE = "http://192.168.0.250:8080/web/";
	
	public static final String DOWLOADLOAD = "http://192.168.1.150:8080/web/download/hsq.apk";
}
