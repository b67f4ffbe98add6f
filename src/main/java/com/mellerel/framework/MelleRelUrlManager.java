/*
 * Builds the SDK's server URLs from a host list chosen by the build's SP_URL_TYPE. getUrls selects
 * one encoded host array from China, Foreign or Test, decodes it once through StringUtil and
 * caches it. The public getters then wrap every host with the https prefix and an API path.
 * setLastUrl keeps the host part of a GetOrderId URL so that getOtherUrl and getOrderUrl can
 * target that same host.
 */
package com.mellerel.framework;

import com.mellerel.framework.url.China;
import com.mellerel.framework.url.Foreign;
import com.mellerel.framework.url.Test;
import com.mellerel.framework.util.StringUtil;

import java.util.Random;

/**
 * MelleRelUrlManager
 * 管理SDK所有URL的地方
 */
public class MelleRelUrlManager {

	/**
	 * Created lazily on the first getInstance call; the synchronized getter keeps a single
	 * instance across threads.
	 */
	private static MelleRelUrlManager sUrlManager = null;
	public synchronized static MelleRelUrlManager getInstance(){
		if(sUrlManager == null) {
			sUrlManager = new MelleRelUrlManager();
		}
		return sUrlManager;
	}

	//协议头
	public final String STRING_HTTP 	= "http://";
	public final String STRING_HTTPS 	= "https://";

	//后缀链接
	public final String CLIENT_VERIFY 		= "/Api/ClientVerify";
	public final String GET_ORDER_ID 	= "/Api/GetOrderId";
	public final String OTHER 		= "/Api/Other";
	public final String ORDER 		= "/Api/Order";


	private String[] storeUrls = null;	//加载一次，然后存起来，其余调用都使用元素为主机地址的URL资源
	/**
	 * Holds the scheme and host cut from the last GetOrderId URL; stays null until setLastUrl
	 * receives a matching URL.
	 */
	private String lastUrl = null;

	public String  getLastUrl(){
		return lastUrl;
	}

	public void setLastUrl(String orderIdUrl){
		if(null !=orderIdUrl && orderIdUrl.contains(GET_ORDER_ID)){
			int index = orderIdUrl.indexOf(GET_ORDER_ID);
			if (index > -1){
				lastUrl = orderIdUrl.substring(0, index);
			}
		}
	}

	public String[] getUrls(){
		// The choice is made only on the first call; later calls return the cached array even if
		// SP_URL_TYPE changes.
		if(storeUrls == null){
			if(MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA){//SDK发布国内版本
				// Picks index 0 or 1 at random, so different runs of the app may use different
				// China host lists.
				storeUrls = debase64Urls(China.URLS[new Random().nextInt(2)]);
			}else if(MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN){//SDK发布国外版本
				storeUrls = debase64Urls(Foreign.URLS[0]);
			}else if(MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_TW){//SDK发布国外版本
				storeUrls = debase64Urls(Foreign.URLS[1]);
			}else if(MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_UK){//SDK发布国外版本
				storeUrls = debase64Urls(Foreign.URLS[2]);
			}else if(MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_TEST){//SDK发布测试版本
				storeUrls = debase64Urls(Test.URLS[new Random().nextInt(2)]);
			}else{
				// Any unrecognised type falls back to the China lists.
				storeUrls = debase64Urls(China.URLS[new Random().nextInt(2)]);
			}
		}
		return storeUrls;
	}


	/**含协议头、主机地址和后缀的资源*/
	public String[] getLoginVerifyUrls(){
		return modifyHttpUrls(getUrls(), STRING_HTTPS, CLIENT_VERIFY);
	}

	public String[] getOrderIDUrls(){
		return modifyHttpUrls(getUrls(), STRING_HTTPS, GET_ORDER_ID);
	}

	public String[] getOtherUrls(){
		return modifyHttpUrls(getUrls(), STRING_HTTPS, OTHER);
	}

	public String[] getOrderUrls(){
		return modifyHttpUrls(getUrls(), STRING_HTTPS, ORDER);
	}

	public String getOtherUrl(){
		return (getLastUrl() == null) ? null : getLastUrl() + OTHER;
	}

	public String getOrderUrl(){
		return (getLastUrl() == null) ? null : getLastUrl() + ORDER;
	}

	public String[] getHttpUrls(){
		return modifyHttpUrls(getUrls(), STRING_HTTPS, null);
	}

	public String[] getHttpsUrls(){
		return modifyHttpUrls(getUrls(), STRING_HTTPS, null);
	}

	private String[] modifyHttpUrls(String[] urls,String prefixString, String suffixString){
		if(prefixString == null){
			prefixString = "";
		}
		if(suffixString == null){
			suffixString = "";
		}

		String[] finalURLs = new String[urls.length];
		for(int counter=0; counter<urls.length; counter++){
			finalURLs[counter] = prefixString + urls[counter] + suffixString;
		}
		return finalURLs;
	}

	/**
	 * Passes each entry through StringUtil.deBase64fromString into a new array, leaving the source
	 * arrays in China, Foreign and Test unchanged.
	 */
	private String[] debase64Urls(String[] urls){
		String[] finalURLs = new String[urls.length];
		for(int counter=0; counter<urls.length; counter++){
			finalURLs[counter] = StringUtil.deBase64fromString(urls[counter]);
		}
		return finalURLs;
	}

}
