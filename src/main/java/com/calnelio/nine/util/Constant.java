package com.calnelio.nine.util;

/**
 * Addresses and keys the app shares. Every address is built from one host, taken from the system
 * property nine.host ("host" or "host:port") and by default the app's own server.
 */
public class Constant {

    public static final String HOST = System.getProperty("nine.host", "www.app-host.example");

    /** The app's backend; paths are appended to it. */
    public static final String URL_BASE = "http://" + HOST + "/nine/";

    /** The AI writing service; paths starting with "/" are appended to it. */
    public static final String URL_AI_BASE = "http://" + HOST + "/ai";

    public static final String URL_WECHAT = URL_BASE + "wechat.html";
    public static final String URL_FLOW = URL_BASE + "images/flow.png";
    public static final String URL_BANNER_01 = URL_BASE + "images/banner01.png";
    public static final String URL_MASTER_01 = URL_BASE + "images/master01.png";
    public static final String URL_MASTER_02 = URL_BASE + "images/master02.png";
    public static final String URL_MASTER_03 = URL_BASE + "images/master03.png";
    public static final String URL_WECHAT_QR = URL_BASE + "images/wechat_qr.png";

    /** The customer service's WeChat id. */
    public static final String WECHAT = "nine_service";

    /** Intent extra with the price tip an order screen shows. */
    public static final String PRICE_TIPS = "priceTips";

    /** Intent extra and order field naming where an order comes from. */
    public static final String SOURCE = "source";
}
