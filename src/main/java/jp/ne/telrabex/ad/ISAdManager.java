/*
 * Fetches ad lists over HTTP as XML and hands them to a callback as ISAdContent objects. One
 * shared instance holds the query settings. start must be called first, since it stores the
 * context and callback, resets the filter and paging fields, and loads appId and trackingUid from
 * ISAdUtility. Each action method builds a query URL from the current settings and runs an
 * AdListTask. The task downloads and parses in the background, then calls the callback on the UI
 * thread with the list, or with null on failure. Parsing also records the total count, total page
 * and current page, which the getters read back.
 */
package jp.ne.telrabex.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;

import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;

public final class ISAdManager {
    /**
     * The host comes from the isad.host system property, or the default when it is unset; it is
     * read once, when the singleton is created at class load.
     */
    private final String adListUrl = "http://" + System.getProperty("isad.host", "xml.ads.example") + "/at/app_ad_list";
    private final String rewardListUrl = "http://" + System.getProperty("isad.host", "xml.ads.example") + "/at/app_reward_list";

    private final String targetParam = "target";
    private final String appIdParam = "appId";
    private final String userIdParam = "userId";
    private final String rowParam = "row";
    private final String pageParam = "page";
    private final String keywordParam = "keyword";
    private final String categoryParam = "category";
    private final String sizeParam = "size";
    private final String sortParam = "sort";
    private final String rewardTypeParam = "rewardType";

    private String appId = "";
    private String trackingUid = "";
    private String userId = "";
    /**
     * Rows per page. start resets it to 9999, so smaller values must be set after start.
     */
    private int row = 9999;
    private int page = 1;
    private String keyword = "";
    private String category = "";
    private String imageSize = "";
    private int sort = 0;
    /**
     * Written by parseAdList as paging tags are read, and reset to 0 by start.
     */
    private int adTotalSize = 0;
    private int adTotalPage = 0;
    private int adCurrentPage = 0;

    /**
     * Created eagerly, so every caller shares this one instance and its settings.
     */
    private static final ISAdManager instance = new ISAdManager();
    private Context context;
    private ISAdManagerCallback callback;
    private ISAdUtility utility;

    private ISAdManager() {
    }

    public static ISAdManager getInstance() {
        return instance;
    }
    
    /**
     * Any exception is logged and not rethrown, so a failed start can leave the context and
     * callback set but appId and trackingUid not loaded.
     */
    public void start(Context cntxt, ISAdManagerCallback callbk) {
    	try {
	        context = cntxt;
	        callback = callbk;
	        init();
        } catch (Exception e) {
            ISAdManagerLog.e("IS_AD_MANAGER_INIT_EXCEPTION", e.getMessage());
        }
    }

    /**
     * Resets every query and paging field except userId, which keeps its value across restarts. It
     * then starts ISAdUtility and copies appId and trackingUid from it.
     */
    private void init() {
        row = 9999;
        page = 1;
        keyword = "";
        category = "";
        imageSize = "";
        sort = 0;
        adTotalSize = 0;
        adTotalPage = 0;
        adCurrentPage = 0;
        utility = ISAdUtility.getInstance();
        utility.start(context);
        appId = utility.getAppId();
        trackingUid = utility.getTrackingUid();
    }

    /**
     * Sends target=0 to the ad list endpoint. A new task is created for each request because an
     * AsyncTask can run only once.
     */
    public void actionInternetAdList() {
        AdListTask adManagerTask = new AdListTask(
                buildAdListUrl(adListUrl, 0), callback);
        adManagerTask.execute();
    }

    /**
     * Sends target=1 to the ad list endpoint.
     */
    public void actionApplicationAdList() {
        AdListTask adManagerTask = new AdListTask(
                buildAdListUrl(adListUrl, 1), callback);
        adManagerTask.execute();
    }

    /**
     * Sends target=1 to the reward list endpoint; ISAdPopup uses this request.
     */
    public void actionPopupAdList() {
        AdListTask adManagerTask = new AdListTask(buildAdListUrl(rewardListUrl,
                1), callback);
        adManagerTask.execute();
    }

    /**
     * Sends the same query as actionInternetAdList with rewardType appended after sort; for
     * example, type 2 makes the URL end with &sort=0&rewardType=2.
     */
    public void actionInternetAdView(int adRewardType) {
        StringBuffer targetUrl = new StringBuffer(buildAdListUrl(adListUrl, 0));
        targetUrl.append("&");
        targetUrl.append(rewardTypeParam);
        targetUrl.append("=");
        targetUrl.append(adRewardType);
        AdListTask adManagerTask = new AdListTask(targetUrl.toString(), callback);
        adManagerTask.execute();
    }

    /**
     * Appends target, appId, row and page, then keyword and userId only when they are non-empty,
     * then category, size and sort in every case. Example: target 1, appId A, row 5, page 1,
     * userId u, other fields at their init values gives
     * domain?target=1&appId=A&row=5&page=1&userId=u&category=&size=&sort=0. keyword, userId and
     * category are URL-encoded as UTF-8, while appId and imageSize are appended unchanged.
     */
    private String buildAdListUrl(String domain, int target) {
        StringBuffer targetUrl = new StringBuffer(domain);
        try {
            targetUrl.append("?");
            targetUrl.append(targetParam);
            targetUrl.append("=");
            targetUrl.append(target);
            targetUrl.append("&");
            targetUrl.append(appIdParam);
            targetUrl.append("=");
            targetUrl.append(appId);
            targetUrl.append("&");
            targetUrl.append(rowParam);
            targetUrl.append("=");
            targetUrl.append(row);
            targetUrl.append("&");
            targetUrl.append(pageParam);
            targetUrl.append("=");
            targetUrl.append(page);
            if (keyword != null && !"".equals(keyword)) {
                targetUrl.append("&");
                targetUrl.append(keywordParam);
                targetUrl.append("=");
                targetUrl.append(URLEncoder.encode(keyword, "UTF-8"));
            }
            if (userId != null && !"".equals(userId)) {
                targetUrl.append("&");
                targetUrl.append(userIdParam);
                targetUrl.append("=");
                targetUrl.append(URLEncoder.encode(userId, "UTF-8"));
            }
            targetUrl.append("&");
            targetUrl.append(categoryParam);
            targetUrl.append("=");
            targetUrl.append(URLEncoder.encode(category, "UTF-8"));
            targetUrl.append("&");
            targetUrl.append(sizeParam);
            targetUrl.append("=");
            targetUrl.append(imageSize);
            targetUrl.append("&");
            targetUrl.append(sortParam);
            targetUrl.append("=");
            targetUrl.append(sort);
        } catch (Exception e) {
            ISAdManagerLog.e("IS_GET_AD_LIST_URL", e.getMessage());
        }
        return targetUrl.toString();
    }

    /**
     * One-shot task that fetches and parses off the UI thread, then delivers the result on the UI
     * thread. It keeps its own callback reference, so a later start with another callback does not
     * redirect a task that is already running.
     */
    private class AdListTask extends AsyncTask<Void, Void, ArrayList<ISAdContent>> {
        private String adListUrl;
        private ISAdManagerCallback callback;

        public AdListTask(String adListUrl, ISAdManagerCallback callback) {
            this.adListUrl = adListUrl;
            this.callback = callback;
        }

        protected ArrayList<ISAdContent> doInBackground(Void... params) {
            return fetchAdList(adListUrl);
        }

        /**
         * Runs on the UI thread. result is null when the request or the parsing failed.
         */
        protected void onPostExecute(ArrayList<ISAdContent> result) {
            deliverResult(result);
        }

        protected void deliverResult(ArrayList<ISAdContent> result) {
            callback.onAdContentListDownloaded(result);
        }
    }

    /**
     * Parses the body only on HTTP 200; any other status returns null. Exceptions are logged and
     * also return null, including the RuntimeException thrown by parseAdList. The client's
     * connection manager is shut down in the finally block, so each call uses and discards its own
     * client.
     */
    private final ArrayList<ISAdContent> fetchAdList(String taregtUrl) {
        ArrayList<ISAdContent> list = null;
        DefaultHttpClient mClient = new DefaultHttpClient();
        HttpGet mGetMethod = new HttpGet();
        try {
            mGetMethod.setURI(new URI(taregtUrl));
            HttpResponse resp = mClient.execute(mGetMethod);
            if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity respEntity = resp.getEntity();
                InputStream is = respEntity.getContent();
                list = parseAdList(is);
                is.close();
            }
        } catch (Exception e) {
            ISAdManagerLog.e("IS_GET_AD_LIST", "ERROR");
        } finally {
            mClient.getConnectionManager().shutdown();
        }
        return list;
    }

    /**
     * Walks the XML with a pull parser. The list is created at START_DOCUMENT, so a well-formed
     * document with no Ad elements gives an empty list. Each Ad start tag begins a new
     * ISAdContent, child tags fill it by case-insensitive name, and the Ad end tag adds it to the
     * list. Paging tags update the shared counters wherever they appear. Any failure, such as a
     * non-numeric totalCount, is rethrown as a RuntimeException.
     */
    private ArrayList<ISAdContent> parseAdList(InputStream is) {
        ArrayList<ISAdContent> list = null;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        String PAGE_TOTAL_COUNT = "totalCount";
        String PAGE_TOTAL_PAGE = "totalPage";
        String PAGE_CURRENT_PAGE = "currentPage";
        String AD_KEY = "Ad";
        String AD_TITLE = "title";
        String AD_IMAGE_URL = "imageUrl";
        String AD_LINK_URL = "linkUrl";
        String AD_PRICE = "price";
        String AD_DESCRIPTION = "description";
        String AD_DEVELOPER = "developer";

        try {
            xmlPullParser.setInput(is, "UTF-8");

            String tag_name;
            int eventType = xmlPullParser.getEventType();
            ISAdContent bean = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    list = new ArrayList<ISAdContent>();
                    break;
                case XmlPullParser.START_TAG:
                    tag_name = xmlPullParser.getName();
                    if (tag_name.equalsIgnoreCase(AD_KEY)) {
                        bean = new ISAdContent();
                    } else if (tag_name.equalsIgnoreCase(AD_TITLE)) {
                        bean.setTitle(xmlPullParser.nextText());
                    } else if (tag_name.equalsIgnoreCase(AD_IMAGE_URL)) {
                        bean.setImageUrl(xmlPullParser.nextText());
                    } else if (tag_name.equalsIgnoreCase(AD_LINK_URL)) {
                        // trackingUid is appended to every link; for example, link ...?id=7 with
                        // trackingUid T becomes ...?id=7&tuid=T.
                        bean.setLinkUrl(xmlPullParser.nextText() + "&tuid="
                                + trackingUid);
                    } else if (tag_name.equalsIgnoreCase(AD_PRICE)) {
                        bean.setPrice(xmlPullParser.nextText());
                    } else if (tag_name.equalsIgnoreCase(AD_DESCRIPTION)) {
                        bean.setDescription(xmlPullParser.nextText());
                    } else if (tag_name.equalsIgnoreCase(AD_DEVELOPER)) {
                        bean.setDeveloper(xmlPullParser.nextText());
                    } else if (tag_name.equalsIgnoreCase(PAGE_TOTAL_COUNT)) {
                        adTotalSize = Integer.parseInt(xmlPullParser.nextText());
                    } else if (tag_name.equalsIgnoreCase(PAGE_TOTAL_PAGE)) {
                        adTotalPage = Integer.parseInt(xmlPullParser.nextText());
                    } else if (tag_name.equalsIgnoreCase(PAGE_CURRENT_PAGE)) {
                        adCurrentPage = Integer.parseInt(xmlPullParser
                                .nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tag_name = xmlPullParser.getName();
                    if (tag_name.equalsIgnoreCase(AD_KEY)) {
                        list.add(bean);
                    }
                    break;
                }
                // nextText has already moved the parser onto the matching end tag, so next() steps
                // past it and the END_TAG case only ever handles tags that were not read with
                // nextText, such as Ad.
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Stored as WIDTHxHEIGHT and sent as size; for example, 320 and 50 give 320x50.
     */
    public void setImageSize(int width, int height) {
        this.imageSize = width + "x" + height;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Resets only the current page counter read back from responses; the page sent in requests
     * comes from setPage.
     */
    public void clearPage() {
        adCurrentPage = 0;
    }

    /**
     * Returns the last parsed totalCount, or 0 until one has been read after start.
     */
    public int getAdTotalSize() {
        return adTotalSize;
    }

    public int getAdTotalPage() {
        return adTotalPage;
    }

    public int getAdCurrentPage() {
        return adCurrentPage;
    }
}
