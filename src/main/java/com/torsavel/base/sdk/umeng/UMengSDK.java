/*
 * Bridges JSON requests from the game to the UMeng social SDK for WeChat login, logout and
 * sharing, answering each request through a NativeCallback. StringCallbackMethod reads msg_id and
 * routes to init, login, logout or share. Share then routes by ObjectType to a text, image or
 * webpage helper, and each helper builds a ShareAction for the WeChat chat, timeline or favorite
 * target chosen by Scene. Results arrive later on the two listener fields, which clear the busy
 * flags and answer the callback stored when the request started. Init must succeed before login or
 * logout, since only init assigns shareAPI; onResume clears every busy flag.
 */
package com.torsavel.base.sdk.umeng;

import android.app.Activity;
import android.graphics.Bitmap;

import com.muxing.base.JsonHelper;
import com.muxing.base.PLog;
import com.muxing.base.Util;
import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.EPlatformMsgID;
import com.torsavel.base.sdk.GameSDK;
import com.torsavel.base.sdk.NativeCallback;
import com.torsavel.base.sdk.wechat.EWXShareObjectType;
import com.torsavel.base.sdk.wechat.EWXShareScene;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMengSDK extends GameSDK {
    private static final String TAG = "CatDog" + UMengSDK.class.getSimpleName();

    /**
     * Busy flags for login, logout and share. While one is true, a repeat request of that kind
     * returns at once without invoking its callback, so the duplicate gets no answer. Each flag is
     * cleared by a listener outcome, by a catch block, or by onResume.
     */
    private boolean isLogining = false;
    private boolean isLogouting = false;
    private boolean isSharing = false;

    /**
     * Assigned only on a successful init. Login and logout dereference it, so calling them first
     * throws a NullPointerException, which their catch turns into CallbackFailed with the busy
     * flag reset.
     */
    private UMShareAPI shareAPI;//优盟分享

    /**
     * Share answers through its own field, so a share cannot take over the callback of a pending
     * login or logout.
     */
    private NativeCallback shareNativeCallback;

    public UMengSDK() {
        PLog.d(TAG, "初始化UMENG SDK...");
        setChannel(EPlatformChannel.UMENG);
    }

    @Override
    public void onCreate(Activity activity) {
        PLog.d(TAG, "UMENGSDK oncreate...");
        super.onCreate(activity);
        // With a null activity the method returns after super.onCreate without assigning
        // m_activity here; every later UMeng call passes m_activity.
        if(activity == null) {
            PLog.d(TAG, "activity is null...");
            return;
        }
        m_activity = activity;
    }

    @Override
    public void onResume(Activity activity) {
        PLog.d(TAG, "返回到游戏...");
        super.onResume(activity);
        // Clearing all three flags on return means a flow whose listener never reported back
        // cannot block the next request of its kind. A listener that reports later still answers
        // its stored callback.
        isLogining = false;
        isLogouting = false;
        isSharing = false;
    }

    @Override
    public void StringCallbackMethod(String szParam, NativeCallback callback) {
        PLog.d(TAG, "StringCallbackMethod:" + szParam);
        super.StringCallbackMethod(szParam, callback);
        try {

            JSONObject jo = JsonHelper.getJsonObject(szParam);

            // getString throws JSONException when msg_id is absent. A non-numeric value instead
            // throws NumberFormatException from parseInt, which reaches the generic catch and
            // CallbackFailed rather than CallbackErrorParam.
            String szMsgID = jo.getString("msg_id");

            EPlatformMsgID msgID = EPlatformMsgID.valueOf(Integer.parseInt(szMsgID));
            switch (msgID) {
                case eInfoMsgID_SDKInit:
                    UMengSDKInit(szParam, callback);
                    break;
                case eInfoMsgID_SDKLogin:
                    UMengSDKLogin(szParam, callback);
                    break;
                case eInfoMsgID_SDKShare:
                    UMengSDKShare(szParam, callback);
                    break;
                case eInfoMsgID_SDKLogout:
                    UMengSDKLogout(szParam, callback);
                    break;
                // Payment, consume and query IDs are matched but do nothing, so their callback is
                // never invoked. Only IDs outside the listed cases reach CallbackNotSupport.
                case eInfoMsgID_SDKPay:
                    break;
                case eInfoMsgID_SDKConsumeProduct:
                    break;
                case eInfoMsgID_SDKQuerySkuDetails:
                    break;
                case eInfoMsgID_SDKQueryPurchaseHistory:
                    break;
                default:
                    PLog.d(TAG, "Undefined or not support msgid:" + szMsgID);
                    CallbackNotSupport("Undefined or not support msgid " + szMsgID, callback);
                    break;
            }

        } catch (JSONException e) {
            // Each request gets an answer even on bad input: JSON errors map to CallbackErrorParam
            // and any other exception to CallbackFailed.
            PLog.e(TAG, "解析参数错误!");
            e.printStackTrace();
            this.CallbackErrorParam(e.getMessage(), callback);
        } catch (Exception e) {
            PLog.e(TAG, "其他异常特殊处理防止卡住界面!");
            this.CallbackFailed(e.getMessage(), callback);
        }

    }

    /**
     * 优盟初始化
     */
    void UMengSDKInit(String szParam, NativeCallback callback) {
        try {
            // CUSTOM_ENABLE_UMENGSOCIAL defaults to false when absent. In that case init reports
            // failure and shareAPI stays unset, so later logins fail through their catch.
            boolean isEnableUMSocial = Util.getMetaBoolean(m_activity,"CUSTOM_ENABLE_UMENGSOCIAL",false);
            PLog.d(TAG, "是否允许友盟社会化分享:" + isEnableUMSocial);
            // If the key is missing, the literal default string is passed to UMConfigure.init.
            String AppID = Util.getMetaString(m_activity, "CUSTOM_UMENG_APPID", "YOUR_UMENG_APPKEY");
            PLog.d(TAG, "友盟AppID:" + AppID);
            if (isEnableUMSocial) {
                // Both configuration calls run before shareAPI is fetched and success is reported.
                // If either throws, the catch reports failure and shareAPI keeps its previous
                // value, which is null on a first init.
                UMConfigure.init(m_activity, UMConfigure.DEVICE_TYPE_PHONE, AppID);
                PlatformConfig.setWeixin("YOUR_WECHAT_APPID", "YOUR_WECHAT_APPSECRET");

                shareAPI = UMShareAPI.get(m_activity);
                this.CallbackSuccess("success", callback);
            } else {
                PLog.d(TAG, "不允许使用友盟社会化SDK！！！");
                this.CallbackFailed("xml not set right CUSTOM_ENABLE_UMENGSOCIAL", callback);
            }
        } catch (Exception e) {
            PLog.e(TAG, "友盟初始化   其他异常特殊处理防止卡住界面!");
            this.CallbackFailed(e.getMessage(), callback);
        }
    }

    /**
     * 优盟登陆
     */
    void UMengSDKLogin(String szParam, NativeCallback callback) {
        try {
            // A duplicate login is dropped silently; its callback is never answered.
            if (isLogining) {
                PLog.d(TAG, "友盟登陆正在执行。。。");
                return;
            }

            isLogining = true;
            // nativeCallback is one field shared by login and logout. authListener always answers
            // whichever of the two stored it last.
            this.nativeCallback = callback;

            // The result is asynchronous. authListener.onComplete with a non-null data map ends
            // the login, and isLogining stays true until then, or until error, cancel or onResume.
            shareAPI.getPlatformInfo(m_activity, SHARE_MEDIA.WEIXIN, authListener);
        } catch (Exception e) {
            isLogining = false;
            PLog.e(TAG, "友盟登陆错误， 特殊异常防止卡住界面!");
            this.CallbackFailed(e.getMessage(), callback);
        }
    }

    /**
     * 优盟退出登陆
     */
    void UMengSDKLogout(String szParam, NativeCallback callback){
        try {
            // The flag is separate from isLogining, so a login and a logout can be pending
            // together. Both then answer through whichever callback was stored last in
            // nativeCallback.
            if (isLogouting) {
                PLog.d(TAG, "友盟正在执行退出登陆...");
                return;
            }

            isLogouting = true;
            this.nativeCallback = callback;

            // deleteOauth reports through the same authListener, whose onComplete takes a null
            // data map as the end of a logout.
            shareAPI.deleteOauth(m_activity, SHARE_MEDIA.WEIXIN, authListener);
        } catch (Exception e) {
            isLogouting = false;
            PLog.e(TAG, "友盟退出登陆错误， 特殊异常防止卡住界面!");
            this.CallbackFailed(e.getMessage(), callback);
        }
    }

    /**
     * 优盟分享
     */
    void UMengSDKShare(String szParam, NativeCallback callback) {
        try {
            // A duplicate share is dropped without answering its callback.
            if (isSharing) {
                PLog.d(TAG, "友盟正在执行分享...");
                return;
            }
            isSharing = true;
            // This is stored before any parsing, so the helpers and shareCallback, which take no
            // callback argument, can answer this request.
            this.shareNativeCallback = callback;
            JSONObject jo = JsonHelper.getJsonObject(szParam);

            // msg_id and msg_channel are only logged, but getString still requires them. A missing
            // msg_channel, ObjectType or Scene throws JSONException and ends in
            // CallbackErrorParam.
            String szMsgID = jo.getString("msg_id");
            String szMsgChannel = jo.getString("msg_channel");
            String szShareObjectType = jo.getString("ObjectType");
            String szScene = jo.getString("Scene");

            PLog.d(TAG, "msgid :" + szMsgID + ", msgChannel:" + szMsgChannel + ", Scene:" + szScene + ", ObjectType:" + szShareObjectType);

            // A non-numeric ObjectType throws NumberFormatException, which is handled by the
            // generic catch as CallbackFailed.
            EWXShareObjectType msgObjectType = EWXShareObjectType.valueOf(Integer.parseInt(szShareObjectType));
            switch (msgObjectType) {
                case WXTextObject:
                    // Each helper catches its own exceptions and resets isSharing itself, so
                    // failures inside a helper never reach the catch blocks below.
                    UMengTextShare(szParam);
                    break;
                case WXImageObject:
                    UMengImageShare(szParam);
                    break;
                case WXWebpageObject:
                    UMengWebpageShare(szParam);
                    break;
                default:
                    // No ShareAction was started, so no listener will clear the flag; it is
                    // cleared here before failing.
                    isSharing = false;
                    this.CallbackFailed("no share type", callback);
                    break;
            }

        } catch (JSONException e) {
            PLog.e(TAG, "解析参数错误!");
            isSharing = false;
            this.CallbackErrorParam(e.getMessage(), callback);
        } catch (Exception e) {
            PLog.e(TAG, "友盟分享错误， 特殊异常防止卡住界面!");
            isSharing = false;
            this.CallbackFailed(e.getMessage(), callback);
        }
    }

    /**
     * 优盟文本分享
     */
    void UMengTextShare(String szParam) {

        try {
            // Each helper parses szParam again instead of receiving the parsed object. Scene is
            // required; the other keys are optional and stay null when absent.
            JSONObject jo = JsonHelper.getJsonObject(szParam);
            String szText = null;
            String szTitle = null;
            String szDescription = null;
            String szImagepath = null;
            UMImage image = null;
            EWXShareScene scene = EWXShareScene.valueOf(Integer.parseInt(jo.getString("Scene")));
            if(jo.has("Text")) {
                szText = jo.getString("Text");
            }
            if(jo.has("Title")) {
                szTitle = jo.getString("Title");
            }
            if(jo.has("Description")) {
                szDescription = jo.getString("Description");
            }
            if(jo.has("ImagePath")) {
                szImagepath = jo.getString("ImagePath");
            }
            // Title and Description are only logged. The text share sends just Text plus an
            // optional image.
            PLog.d(TAG, "text:" + szText + ", title:" + szTitle +", description:" + szDescription + ", imagepath:" + szImagepath);

            // The image is optional. A missing or empty path, or a null bitmap from LoadImage,
            // leaves image null and selects the text-only branch below.
            if (!Util.isNullOrEmpty(szImagepath)) {
                Bitmap bitmap = Util.LoadImage(szImagepath);
                if(bitmap != null) {
                    // UMImage is built from the byte array, not the bitmap, so the bitmap is
                    // recycled right away.
                    image = new UMImage(m_activity, Util.BmpToByteArray(bitmap, 256));
                    bitmap.recycle();
                }
            }

            // Each scene maps to one WeChat target: WXSceneSession to WEIXIN, WXSceneTimeline to
            // WEIXIN_CIRCLE, WXSceneFavorite to WEIXIN_FAVORITE. The outcome reaches
            // shareCallback, which clears isSharing and answers shareNativeCallback.
            switch (scene) {
                case WXSceneSession:
                    if(image != null) {
                        new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withText(szText)
                                .withMedia(image)
                                .setCallback(shareCallback).share();
                    }else {
                        new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withText(szText)
                                .setCallback(shareCallback).share();
                    }
                    break;
                case WXSceneTimeline:
                    if(image != null) {
                        new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withText(szText)
                                .withMedia(image)
                                .setCallback(shareCallback).share();
                    }else {
                        new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withText(szText)
                                .setCallback(shareCallback).share();
                    }
                    break;
                case WXSceneFavorite:
                    if(image != null) {
                        new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                                .withText(szText)
                                .withMedia(image)
                                .setCallback(shareCallback).share();
                    }else {
                        new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                                .withText(szText)
                                .setCallback(shareCallback).share();
                    }
                    break;
                // Any other scene value starts no ShareAction, so the flag is cleared here and the
                // request is answered as not supported.
                default:
                    this.isSharing = false;
                    // Helpers have no callback parameter and report through shareNativeCallback,
                    // which UMengSDKShare set just before calling them.
                    this.CallbackNotSupport("share error", shareNativeCallback);
                    break;
            }
        }catch (JSONException e) {
            // A JSON error, such as a missing Scene, ends the share with a parameter error. The
            // flag must be reset here because no listener will fire.
            this.isSharing = false;
            this.CallbackErrorParam("share error", shareNativeCallback);
        }catch (Exception e) {
            PLog.e(TAG, "其他异常特殊处理防止卡住界面!");
            this.isSharing = false;
            this.CallbackFailed(e.getMessage(), shareNativeCallback);
        }

    }

    /**
     * 优盟图片分享
     */
    void UMengImageShare(String szParam) {
        try {
            JSONObject jo = JsonHelper.getJsonObject(szParam);
            String title = null;
            String description = null;
            String imagePath = null;
            // As in the text helper, Scene is required and Title, Description and ImagePath are
            // optional.
            EWXShareScene scene = EWXShareScene.valueOf(Integer.parseInt(jo.getString("Scene")));
            if(jo.has("Title")) {
                title = jo.getString("Title");
            }
            if(jo.has("Description")) {
                description = jo.getString("Description");
            }
            if(jo.has("ImagePath")) {
                imagePath = jo.getString("ImagePath");
            }

            PLog.d(TAG,  "title:" + title +", description:" + description + ", imagepath:" + imagePath);

            // Unlike the text and webpage helpers, this path does not null-check the bitmap. If
            // LoadImage returns null, an exception follows, at the latest at recycle, and the
            // generic catch reports CallbackFailed with isSharing reset.
            Bitmap bitmap = Util.LoadImage(imagePath);

            UMImage image = new UMImage(m_activity, Util.BmpToByteArray(bitmap, 256));

            bitmap.recycle();

            // Title is sent as the share text alongside the required image; Description is only
            // logged.
            switch (scene) {
                case WXSceneSession:
                    new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withText(title)
                            .withMedia(image)
                            .setCallback(shareCallback).share();
                    break;
                case WXSceneTimeline:
                    new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withText(title)
                            .withMedia(image)
                            .setCallback(shareCallback).share();
                    break;
                case WXSceneFavorite:
                    new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                            .withText(title)
                            .withMedia(image)
                            .setCallback(shareCallback).share();
                    break;
                default:
                    this.isSharing = false;
                    this.CallbackNotSupport("share error", shareNativeCallback);
                    break;
            }
        }catch (JSONException e) {
            this.isSharing = false;
            this.CallbackErrorParam("share error", shareNativeCallback);
        }catch (Exception e) {
            // Any failure after parsing, including the image loading above, ends here with
            // isSharing cleared so the next share can start.
            PLog.e(TAG, "其他异常特殊处理防止卡住界面!");
            this.isSharing = false;
            this.CallbackFailed(e.getMessage(), shareNativeCallback);
        }

    }

    /**
     * 优盟链接分享
     */
    void UMengWebpageShare(String szParam) {
        try {
            JSONObject jo = JsonHelper.getJsonObject(szParam);
            String szWebpageUrl = null;
            String szTitle = null;
            String szDescription = null;
            String szImagepath = null;
            // Scene is required; WebpageUrl, Title, Description and ImagePath are optional and
            // stay null when absent.
            EWXShareScene scene = EWXShareScene.valueOf(Integer.parseInt(jo.getString("Scene")));
            if(jo.has("WebpageUrl")) {
                szWebpageUrl = jo.getString("WebpageUrl");
            }
            if(jo.has("Title")) {
                szTitle = jo.getString("Title");
            }
            if(jo.has("Description")) {
                szDescription = jo.getString("Description");
            }
            if(jo.has("ImagePath")) {
                szImagepath = jo.getString("ImagePath");
            }

            PLog.d(TAG,  "webpageUrl:" + szWebpageUrl +", title:" + szTitle +", description:" + szDescription + ", imagepath:" + szImagepath);
            // The thumbnail follows the same optional rule as in the text helper. A missing path
            // or a failed load leaves it null, and the null is passed to setThumb.
            UMImage image = null;
            if (!Util.isNullOrEmpty(szImagepath)) {
                Bitmap bitmap = Util.LoadImage(szImagepath);
                if(bitmap != null) {
                    image = new UMImage(m_activity, Util.BmpToByteArray(bitmap, 256));
                    bitmap.recycle();
                }
            }
            // The UMWeb is built even when WebpageUrl is absent, in which case the URL is null.
            // Title and description may also be null.
            UMWeb web = new UMWeb(szWebpageUrl);
            web.setTitle(szTitle);
            web.setThumb(image);
            web.setDescription(szDescription);

            // The scene mapping matches the text helper, but only the UMWeb is attached, with no
            // separate text.
            switch (scene) {
                case WXSceneSession:
                    new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareCallback).share();

                    break;
                case WXSceneTimeline:
                    new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareCallback).share();
                    break;
                case WXSceneFavorite:
                    new ShareAction(m_activity).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                            .withMedia(web)
                            .setCallback(shareCallback).share();
                    break;
                default:
                    this.isSharing = false;
                    this.CallbackNotSupport("share error", shareNativeCallback);
                    break;
            }
        }catch (JSONException e) {
            this.isSharing = false;
            this.CallbackErrorParam("share error", shareNativeCallback);
        }catch (Exception e) {
            PLog.e(TAG, "其他异常特殊处理防止卡住界面!");
            this.isSharing = false;
            this.CallbackFailed(e.getMessage(), shareNativeCallback);
        }
    }

    /**
     * Login and logout share this one listener and tell their results apart only by whether
     * onComplete receives a data map. Every outcome answers nativeCallback, the field both
     * requests write.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            PLog.d(TAG, "友盟登陆 或者 退出登陆 正在执行中:" + platform);
        }

        /**
         * @desc 授权成功的回调；data 为空时表示退出登陆完成
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            PLog.d(TAG, "友盟登陆成功 或者退出登陆成功，渠道：" + platform + ",错误代码:" + action + ", 返回消息:" + data);
            // A non-null map marks a finished login. Only isLogining is cleared, and the map
            // itself is returned to the caller.
            if(data != null) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    PLog.d(TAG, "登陆成功返回的参数:key:" + entry.getKey() + ", value:" + entry.getValue());
                }
                if(data.containsKey("uid")) {
                    String uid = data.get("uid");
                    PLog.d(TAG,"获取唯一用户ID:" + uid);
                    // The map received here is modified in place. Copying uid under "account" lets
                    // the caller read the user id from that key, so a map without uid reaches the
                    // caller with no account entry.
                    data.put("account", uid);
                }
                isLogining = false;
                if(nativeCallback != null){
                    CallbackSuccess("success", nativeCallback, data);
                }

            }else {
                // A null map marks a finished logout. The answer is a plain success with no data,
                // and isLogining is left untouched.
                isLogouting = false;

                if(nativeCallback != null){
                    CallbackSuccess("success", nativeCallback);
                }
            }

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            PLog.d(TAG, "友盟登陆失败，渠道：" + platform + ",错误代码:" + action);
            PLog.d(TAG, "错误原因:" + t.getMessage());
            // Error and cancel carry no sign of whether a login or a logout failed, so both flags
            // are cleared. This can also release a still-pending request of the other kind.
            isLogining = false;
            isLogouting = false;
            if(nativeCallback != null){
                CallbackFailed(t.getMessage(), nativeCallback);
            }
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            PLog.d(TAG, "友盟登陆取消，渠道：" + platform + ",错误代码:" + action);
            isLogining = false;
            isLogouting = false;
            if(nativeCallback != null){
                CallbackCancel("cancel", nativeCallback);
            }
        }
    };

    /**
     * Every ShareAction built by the three helpers uses this listener. Each outcome clears
     * isSharing and answers shareNativeCallback, the callback stored by the latest accepted share.
     */
    UMShareListener shareCallback = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            PLog.d(TAG, "友盟分享执行中。。。");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            PLog.d(TAG, "友盟分享成功：" + platform);
            // The flag is cleared before the callback runs, so a new share requested after this
            // answer is not dropped as a duplicate.
            isSharing = false;

            if(shareNativeCallback != null){
                CallbackSuccess("share success", shareNativeCallback);
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            PLog.d(TAG, "友盟分享错误:"+ platform + ", 原因:" + t.getMessage());
            // As on success, clearing the flag first lets the next share start. The throwable's
            // message is passed on as the failure reason.
            isSharing = false;
            if(shareNativeCallback != null){
                CallbackFailed(t.getMessage(), shareNativeCallback);
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            PLog.d(TAG, "友盟分享取消:" + platform);
            // A cancel from WeChat also ends the share. The caller gets CallbackCancel rather than
            // a failure.
            isSharing = false;
            if(shareNativeCallback != null){
                CallbackCancel("cancel", shareNativeCallback);
            }
        }
    };
}
