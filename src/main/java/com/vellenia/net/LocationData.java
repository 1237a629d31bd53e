/*
 * Holds the base address that every endpoint is built from and derives the endpoint URLs from it.
 * FRONT starts as FRONT_SJTY_SYS, which host may rewrite from a system property, and setFront
 * replaces it at run time together with mIsSjtyApi. Instance fields copy getFront() when an object
 * is constructed, so a later setFront only reaches objects built afterwards. The static getters
 * read FRONT on every call.
 */
package com.vellenia.net;

public class LocationData {


  public static final String FRONT_SJTY_SYS = host("https://app.vendor.example/");
  public static boolean mIsSjtyApi = true;
  /**
   * Declared after FRONT_SJTY_SYS so the static initializer has already computed it; in the other
   * order FRONT would start as null.
   */
  private static String FRONT = FRONT_SJTY_SYS;

  public static String getFront() {
    return FRONT;
  }

  public static void setFront(String s,boolean isSjtyApi) {
    FRONT = s;
    mIsSjtyApi = isSjtyApi;
  }

  /**
   * Fixed per instance at construction time, unlike getWEB_VIEW_URL and the other static getters,
   * which follow later setFront calls.
   */
  private String WEB_VIEW_URL = getFront() + "webHtml/html/";
  private String TIPS_WEB_VIEW_URL = getFront() + "webHtml/tips/tips.html";
  private String FILE_BASE_URL = getFront() + "webFile/file/";
  protected String POST_CHECK_SESSION_URL = getFront() + "sjtyApi/app/checkSession";
  protected String POST_REGIST_URL = getFront() + "sjtyApi/app/register";
  protected String POST_REGIST_WITH_ALL_URL = getFront() + "sjtyApi/app/registerWithAll";
  protected String POST_LOG_IN_URL = getFront() + "sjtyApi/app/login";
  protected String GET_CODE = getFront() + "sjtyApi/app/sendCode_1";
  protected String LOGIN_REG_WOTH_CODE = getFront() + "sjtyApi/app/loginAndRegiWithCode";
  protected String LOGIN_REG = getFront() + "sjtyApi/app/loginAndReg";
  protected String POST_RESET_URL = getFront() + "sjtyApi/app/updatePwdByCode";
  protected String LOGIN_WITH_TRIPARTITE = getFront() + "sjtyApi/app/loginWithTripartite";
  protected String PUT_USER_IMG = getFront() + "sjtyApi/app/clientUser/updatePortrait";
  protected String PUT_USER_INFO_URL = getFront() + "sjtyApi/app/clientUser/update";
  protected String UDPATE_PHONE_EMAIL_BY_CODE = getFront() + "sjtyApi/app/updatePhoneOrEmailByCode";
  protected String RESET_PWD_BY_CONTACTKEY = getFront() + "sjtyApi/app/resetPwdByContactKey";
  protected String GET_SELF_INFO = getFront() + "sjtyApi/app/clientUser/getSelfInfo";
  protected String GET_WEB_BASE_URL = getFront() + "sjtyApi/app/getWebBaseUrl";
  protected String GET_WEB_FILE_BASE_URL = getFront() + "sjtyApi/app/getWebFileBaseUrl";



  /**
   * The setting -Dsjty.host=http://127.0.0.1:PORT puts that scheme, host and port in place of the
   * URL's; without it the URL stands. FRONT_SJTY_SYS reads it when this class loads.
   */
  protected static String host(String url) {
    String host = System.getProperty("sjty.host");
    // Trailing slashes are cut from the property, then the scheme and host are cut from the URL
    // and the remaining path is appended, so a URL whose path is a bare slash yields the
    // property's origin plus one slash.
    return host == null ? url : host.replaceAll("/+$", "") + url.replaceFirst("^https?://[^/]+", "");
  }

  public static String getWEB_VIEW_URL() {
    return getFront() + "webHtml/html/";
  }

  public static String getTIPS_WEB_VIEW_URL() {
    return getFront() + "webHtml/tips/tips.html";
  }

  public static String getFILE_BASE_URL() {
    return getFront() + "webFile/file/";
  }
}
