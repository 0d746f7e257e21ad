/*
 * Holds the server base address and a web search query prefix.
 */
package com.branolio.jiuguan.http;

public class ApiUrl {

    public static  String BASE_URL = "https://server.example";//服务器地址

    public static final String BAIDU_SEARCH_BASE_URL = "https://www.baidu.com/s?wd=";
}
