/*
 * Builds request URLs by joining the server base from ShareCookie with a fixed path prefix, and
 * holds the endpoint names and paging constants that callers pass in. Each builder reads the base
 * afresh, so it follows whatever host and port resources are loaded.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http;

public class HttpUrl {
	 
	public static String getUrl(String url){
		
		// The endpoint name is appended directly: GETCOMMODITIES gives base +
		// "/TradeCms/interface/GetCommodities".
		String baseUrl = ShareCookie.getWebServerBaseUri() + "/TradeCms/interface/";
		return baseUrl + url;
	}
	
	public static String getNewUrl(String url){		
		// Same joining as getUrl but under the newinterface prefix, so the same endpoint name
		// reaches a different path.
		String baseUrl = ShareCookie.getWebServerBaseUri() + "/TradeCms/newinterface/";
		return baseUrl + url;
	}


	public static String getImageUrl(String url){
		
		// No slash is added after "/TradeCms", so the given url must begin with "/" to form a
		// valid path.
		String baseUrl = ShareCookie.getWebServerBaseUri() + "/TradeCms";
		return baseUrl + url;
	}
	
	/**
	 * Number of items requested per page; DataLoader sends it as pageSize.
	 */
	public static final int PAGE_SIZE = 15;
	
	public static final String APPTYPE = "appType";
	
	/**
	 * Endpoint names like this one are appended by getUrl or getNewUrl; DataLoader, for example,
	 * passes GETCOMMODITIES to getUrl.
	 */
	public static final String LOGINMEMBER = "LoginMember";
	
	public static final String REGISTERMEMBER = "RegisterMember";
	
	public static final String GETMYORDERS = "GetMyOrders";	
	
	public static final String GETCOLLECTS = "GetCollects";
	
	/**
	 * 我的主题
	 */
	public static String GETMYTOPICS = "GetMyTopics";
	
	/**
	 * 删除主题回复
	 */
	public static String DELETETOPICREPLY = "DeleteTopicReply";
	
	/**
	 * 删除订单
	 */
	public static String DELORDER = "DelOrder";

	/**
	 * 保存头像
	 */
	public static String SAVEHEADIMG = "SaveHeadimg";
	
	/**
	 * 会员信息修改
	 */
	public static final String UPDATEMEMBER = "UpdateMember";
	/**
	 * 发表主题表
	 */
	public static String SAVETOPIC = "SaveTopic";

	/**
	 * 回复主题
	 */

	public static String REPLYTOPIC = "ReplyTopic";

	/**
	 * 删除主题
	 */

	public static String DELETETOPIC = "DeleteTopic";

	/**
	 * 获得主题
	 */

	public static String GETTOPIC = "GetTopic";

	/**
	 * 主题回复
	 */
	public static String GETTOPICREPLIES = "GetTopicReplies";

	/**
	 * /获得主题列表
	 */

	public static String GETTOPICS = "GetTopics";

	/**
	 * 获取最新的版本信息
	 */

	public static String GETNEWVERSION = "GetNewVersion";

	/**
	 * 信息快车
	 */
    public static String GETINFORMATIONS = "GetInformations";
    /**
     * 天气预报
     */
    public static String GETWEATHERFORECAST = "GetWeatherForecast";
    /**
     * 广告接口
     */
    public static String GETADVERTS="GetAdverts";
    /**
     * 获取信息分类列表
     */
    public static String GETINFORMATIONTYPES="GetInformationTypes";
    /**
     * 获取TradeFair期会活动
     */
    public static String GETACTIVITIES="GetActivities";
    /**
     * 获取TradeFair期会活动照片墙
     */
    public static String GETPICTRUEBYTYPE="GetPictrueByType";
    /**
     * 展示资讯详情
     */
    public static String SHOWINFORMATIONCONTENT="ShowInformationContent";
    /**
     * 获得活动详情
     */
    public static String GETACTIVITY="GetActivity";
    /**
     * 收藏资讯
     */
    public static String COLLECTINFO="CollectInfo";
    /**
     * 获取贸易商城的商品及详细信息
     */
    public static String GETCOMMODITY="GetCommodity";
    /**
     * 下订单操作  
     */
    public static String PLACEORDER="PlaceOrder";
    /**
     * 获取贸易商城分类
     */
    public static String GETCOMMODITYTYPES ="GetCommodityTypes";
    /**
     * 获取商品信息列表
     */
    public static String GETCOMMODITIES="GetCommodities";
    /**
     * 获取商家详细信息
     */
    public static String GETSELLERBYID="GetSellerById";
	
	
	
}
