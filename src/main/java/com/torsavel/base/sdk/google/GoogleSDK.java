/*
 * Connects a native game layer to Google sign-in and Play billing. StringCallbackMethod parses a
 * JSON message, reads msg_id and sends it to the init, login, logout, pay, consume, SKU-query or
 * purchase-history handler, and most handlers answer through a NativeCallback. Init must run
 * first: StartInitGoogle builds the sign-in client and the BillingManager, and UpdateListener
 * reports init success once billing setup finishes. Login and pay store their callback in the
 * shared nativeCallback field and answer later, from onActivityResult and from UpdateListener's
 * purchase callbacks. Paid orders are kept as a map from Google order id to game order id,
 * mirrored to the SharedPreferences file "PayedOrder", until they are consumed.
 */
package com.torsavel.base.sdk.google;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.muxing.base.JsonHelper;
import com.muxing.base.PLog;
import com.muxing.base.Util;
import com.torsavel.base.GlobalParam;
import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.EPlatformMsgID;
import com.torsavel.base.sdk.GameSDK;
import com.torsavel.base.sdk.NativeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSDK extends GameSDK {
    private static final String TAG = "CatDog" + GoogleSDK.class.getSimpleName();
    /**
     * Stays null until StartInitGoogle runs; GoogleLogin and GoogleLogout dereference it inside
     * try blocks, so calling them before init ends in their failure callbacks.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Purchases waiting to be consumed. They are added in onPurchasesUpdated and removed in
     * onConsumeFinished by matching the purchase token. The list lives only in memory, so after a
     * restart it is empty until the billing manager reports purchases again.
     */
    private List<Purchase> mNeedConsumePurchase = new ArrayList<Purchase>();               //需要验证的的订单
    private UpdateListener mUpdateListener;
    /**
     * Null until StartInitGoogle. onResume, onDestroy, the query methods and ConsumePurchase check
     * for null; GooglePay does not, and its catch turns the NullPointerException into a
     * parameter-error callback.
     */
    private BillingManager mBillingManager;
    /**
     * Maps a Google order id to the game's cpOrderId. StartInitGoogle replaces it with the copy
     * loaded from SharedPreferences.
     */
    private HashMap<String, String> mPayedOrder = new HashMap<String, String>();            //已经支付了的订单
    /**
     * Describes the most recent GooglePay request. The object is reused and overwritten on each
     * pay call, and onPurchasesUpdated pairs any new PURCHASED purchase with whatever it holds at
     * that moment.
     */
    private GooglePayInfo currentPayInfo;
    public GoogleSDK()
    {
        PLog.d(TAG, "初始化GOOGLE SDK...");
        this.setChannel(EPlatformChannel.GOOGLE);
    }

    /**
     * 平台相关事件，activity生命周期
     */
    public void onCreate(Activity activity)
    {
        PLog.d(TAG, "GoogleSDK oncreate...");
        // Calls super first; a null activity returns early and leaves m_activity as it was.
        super.onCreate(activity);
        if(activity == null){
            PLog.d(TAG, "activity is null...");
            return;
        }
        m_activity = activity;
    }

    public void onActivityResult(Activity ac, int requestCode, int resultCode, Intent data)
    {
        PLog.d(TAG, "onActivityResult...");
        super.onActivityResult(ac, requestCode, resultCode, data);
        // Only the sign-in request code is handled here; every other code goes only to the base
        // class.
        if (requestCode == GlobalParam.Google_RC_SIGN_IN) {
                PLog.d(TAG,"Google 登陆返回的消息:requestCode:"+requestCode+", resultCode:"+resultCode+", data:"+data);
                try{
                    // Any exception while unpacking the result is sent to the callback stored by
                    // GoogleLogin.
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    handleSignInResult(task);
                }catch (Exception e){
                    PLog.e(TAG, "google 登陆异常："+e.getMessage());
                    CallbackFailed(e.getMessage(),nativeCallback);
                }
        }
    }

    public void onResume(Activity ac)
    {
        PLog.d(TAG, "onResume...");
        super.onResume(ac);
        // When the billing client is connected, purchases are queried again on each resume, so
        // purchases finished or left unconsumed while the activity was in the background reach the
        // listener again.
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) {
            mBillingManager.queryPurchases();
        }
    }

    public void onDestroy(Activity ac)
    {
        PLog.d(TAG, "onDestroy...");
        super.onDestroy(ac);
        if(mBillingManager != null)
            mBillingManager.destroy();
    }

    public void StringCallbackMethod(String broadcastMsg, NativeCallback nativeCB)
    {
        PLog.d(TAG, "StringCallbackMethod:"+broadcastMsg);
        super.StringCallbackMethod(broadcastMsg,nativeCB);
        try{
            // msg_id is read with getString and then parsed as an int, so it may arrive as a JSON
            // string or a number; org.json's getString coerces numbers to text.
            JSONObject obj = JsonHelper.getJsonObject(broadcastMsg);
            String msgid = obj.getString("msg_id");
            EPlatformMsgID msgID = EPlatformMsgID.valueOf(Integer.parseInt(msgid));
            switch (msgID)
            {
                case eInfoMsgID_SDKInit:
                    GoogleInit(broadcastMsg, nativeCB);
                    break;
                case eInfoMsgID_SDKLogin:
                    GoogleLogin(broadcastMsg, nativeCB);
                    break;
                case eInfoMsgID_SDKLogout:
                    GoogleLogout(broadcastMsg, nativeCB);
                    break;
                case eInfoMsgID_SDKPay:
                    GooglePay(broadcastMsg, nativeCB);
                    break;
                case eInfoMsgID_SDKConsumeProduct:
                    GoogleConsumeProduct(broadcastMsg, nativeCB);
                    break;
                case eInfoMsgID_SDKQuerySkuDetails:
                    GoogleQuerySkuDetails(broadcastMsg, nativeCB);
                    break;
                case eInfoMsgID_SDKQueryPurchaseHistory:
                    GoogleQueryPurchaseHistory(broadcastMsg,nativeCB);
                    break;
                default:
                    PLog.d(TAG,"Undefined or not support msgid:"+msgid);
                    // Any message id without a case here is answered with a not-supported callback
                    // instead of being dropped.
                    CallbackNotSupport("Undefined or not support msgid "+msgid, nativeCB);
                    break;
            }
        }catch (JSONException e)
        {
            PLog.e(TAG, "解析参数错误!");
            e.printStackTrace();
            CallbackErrorParam(e.getMessage(), nativeCB);
        }
    }

    /**
     * 谷歌初始化
     * @param data 参数
     * @param nativeCB 回调函数
     */
    private void GoogleInit(String data, NativeCallback nativeCB){
        // A repeated init after success answers at once. Otherwise the callback is stored and
        // answered later, either by onBillingClientSetupFinished or by a failure inside
        // StartInitGoogle.
        if(getInited()){
            PLog.d(TAG,"已经初始化了");
            CallbackSuccess("success",nativeCB);
        }else{
            nativeCallback = nativeCB;
            StartInitGoogle();
        }
    }

    /**
     * google 登陆
     * @param data google 登陆参数
     * @param nativeCB 回调函数
     */
    private void GoogleLogin(String data, NativeCallback nativeCB){
        // A second login while one is pending returns without any callback. The flag is cleared in
        // handleSignInResult or when launching the sign-in intent fails.
        if(getIsLogining()){
            PLog.d(TAG,"正在登陆中!");
            return;
        }
        setIsLogining(true);
        nativeCallback = nativeCB;
        try {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            //android 必须用startActivityForResult启动 activity,才能在OnActivityResult 方法里返回结果
            m_activity.startActivityForResult(signInIntent, GlobalParam.Google_RC_SIGN_IN);

        }catch (Exception e){
            PLog.e(TAG,"google 登陆失败："+e.getMessage());
            setIsLogining(false);
            CallbackFailed(e.getMessage(),nativeCB);
        }
    }

    /**
     * google 登出
     * @param data
     * @param nativeCB
     */
    private void GoogleLogout(String data, NativeCallback nativeCB){
        PLog.d(TAG,"登出接口");
        try {
            // Binding the listener to m_activity removes it when that activity stops. Success is
            // reported once the sign-out task completes.
            mGoogleSignInClient.signOut().addOnCompleteListener(m_activity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    PLog.d(TAG,"当前账号已经注销...");
                    CallbackSuccess("success",nativeCB);
                }
            });
        }catch (Exception e){
            PLog.d(TAG,"退出错误："+e.getMessage());
            CallbackFailed(e.getMessage(),nativeCB);
        }
    }

    /**
     * google 支付
     * @param data json 参数
     * @param nativeCB 回调函数
     */
    private void GooglePay(String data, NativeCallback nativeCB){
        // A second pay request while one is in flight is ignored with no callback. The flag is
        // cleared by onPurchasesUpdated, by onPurchasesFailed, or by the catch below.
        if(getIsPaying()){
            PLog.d(TAG,"支付正在执行中！");
            return;
        }
        setIsPaying(true);
        nativeCallback = nativeCB;
        try {
            JSONObject obj = JsonHelper.getJsonObject(data);
            String cpOrderId = obj.getString("cpOrderId");
            String productId = obj.getString("productId");
            // The game order and product are recorded before billing starts so that
            // onPurchasesUpdated can attach this cpOrderId to the resulting purchase.
            if(currentPayInfo == null){
                currentPayInfo = new GooglePayInfo();
            }
            currentPayInfo._cpOrderId = cpOrderId;
            currentPayInfo._productId = productId;
            mBillingManager.StartBilling(productId, cpOrderId);
        }catch (Exception e){
            e.printStackTrace();
            setIsPaying(false);
            CallbackErrorParam(e.getMessage(),nativeCB);
        }
    }

    /**
     * 消耗toc商品
     * @param data json 参数
     * @param nativeCB 回调
     */
    private void GoogleConsumeProduct(String data, NativeCallback nativeCB){
        // Called after the game has verified an order. It never invokes nativeCB; it only starts
        // consumption, and errors are just logged.
        PLog.d(TAG,"需要消耗掉商品:"+data);
        try {
            JSONObject obj = JsonHelper.getJsonObject(data);
            String cpOrderId = obj.getString("cpOrderId");
            String sdkOrderId = null;
            if(mPayedOrder != null){
                // This is a reverse lookup from cpOrderId to Google order id. If several keys
                // share the same cpOrderId, the last one iterated wins.
                for(String key : mPayedOrder.keySet()){
                    if(mPayedOrder.get(key).equals(cpOrderId))
                        sdkOrderId = key;
                }
            }
            PLog.d(TAG,"查询到对应的GOOGLE订单："+sdkOrderId);
            // When no Google order id is found, or the purchase is not in the pending list (for
            // example right after a restart), nothing is consumed.
            if(!Util.stringIsNullOrEmpty(sdkOrderId))
            {
                if(mNeedConsumePurchase != null)
                {
                    PLog.d(TAG,"需要消耗的订单集合长度为:"+mNeedConsumePurchase.size());
                    for(Purchase purchase : mNeedConsumePurchase){
                        if(purchase.getOrderId().equals(sdkOrderId))
                        {
                            PLog.d(TAG,"遍历所有需要消耗的订单，找到对应需要消耗的订单:"+purchase.getOrderId());
                            // Consumption is asynchronous; onConsumeFinished later removes the
                            // order from both the map and the pending list.
                            ConsumePurchase(purchase);//直接消耗
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            PLog.d(TAG,"消耗商品时，查询订单错误："+e.getMessage());
        }
    }

    /**
     * 谷歌查询商品信息
     * @param data json参数
     * @param nativeCB 回调
     */
    private void GoogleQuerySkuDetails(String data, NativeCallback nativeCB){
        PLog.d(TAG,"谷歌查询商品信息:"+data);
        try {
            JSONObject obj = JsonHelper.getJsonObject(data);
            String pIdList = obj.getString("pIdList");
            // Product ids are split on commas with no trimming: "gem_10,gem_50" gives
            // ["gem_10","gem_50"], while "gem_10, gem_50" keeps the leading space in the second
            // id.
            String[] productIds = pIdList.split(",");
            ArrayList<String> skuList = new ArrayList<String>();
            for(int i=0;i<productIds.length;i++){
                skuList.add(productIds[i]);
            }
            PLog.d(TAG,"skuList:"+ skuList.toString());
            SDKQuerySkuDetails(skuList, nativeCB);
        }catch (Exception e){
            PLog.d(TAG,"谷歌查询商品信息解析错误："+e.getMessage());
            CallbackErrorParam(e.getMessage(),nativeCB);
        }
    }

    /**
     * 谷歌查询购买历史
     * @param data
     * @param nativeCB
     */
    private void GoogleQueryPurchaseHistory(String data, NativeCallback nativeCB){
        PLog.d(TAG,"谷歌查询购买历史:"+data);
        if(mBillingManager != null){
            // The callback is handed straight to the billing manager, which answers it.
            mBillingManager.queryPurchaseHistory(nativeCB);
        }else{
            CallbackFailed("mBillingManager is null!",nativeCB);
        }
    }

    /**
     * The steps run in this order: create the listener, load saved paid orders, require a server
     * client id, build sign-in options that request email and an ID token for that id, then create
     * the BillingManager. The init flag becomes true only when the billing setup callback fires.
     */
    private void StartInitGoogle(){
        try{
            PLog.d(TAG, "初始化Google.....");
            mUpdateListener = new UpdateListener();
            mPayedOrder = GetSavedPayedOrder();
            //GooglePlay 初始化
            String serverClientId = GlobalParam.GoogleServerClientId;
            // Without a server client id, init stops before either client is created, so later
            // login and pay calls fail through their catch blocks.
            if(Util.stringIsNullOrEmpty(serverClientId)){
                PLog.e(TAG,"初始化错误，没有找到server_client_id");
                setInited(false);
                CallbackFailed("cant find server_client_id", nativeCallback);
                return;
            }
            PLog.d(TAG,"初始化Google, server client id :"+serverClientId);
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .requestIdToken(serverClientId)
                            .build();
            // Build a GoogleSignInClient with the options specified by gso.
            mGoogleSignInClient = GoogleSignIn.getClient(m_activity, gso);
            mBillingManager = new BillingManager(m_activity,mUpdateListener);
        }catch(Exception e){
            PLog.e(TAG,"Init google failed:"+e.getMessage());
            setInited(false);
            CallbackFailed(e.getMessage(),nativeCallback);
        }
    }

    /**
     * goole 登陆成功返回信息
     * @param completedTask Task
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        PLog.d(TAG,"登陆返回的结果:"+completedTask);
        // The flag is cleared before the result is read, so a failed sign-in still allows a new
        // login attempt.
        setIsLogining(false);
        try {
            // getResult throws ApiException for a failed sign-in. Other runtime exceptions go up
            // to the catch in onActivityResult.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            PLog.d(TAG,"account id="+account.getId());
            String personName = account.getDisplayName();
            String personGivenName = account.getGivenName();
            String personFamilyName = account.getFamilyName();
            String personEmail = account.getEmail();
            String personId = account.getId();
            PLog.d(TAG,"登录获取到的信息: \n"
                    +" personName:" + personName
                    +", \n personGivenName:"+ personGivenName
                    +", \n personFamilyName:" + personFamilyName
                    +", \n personEmail:" + personEmail
                    +", \n personId:" + personId);

            //登陆成功，回调账号id
            HashMap<String,String> infoMap = new HashMap<String,String>();
            // Only the Google account id is returned to the game, under "account"; the other
            // profile fields are only logged.
            infoMap.put("account",personId);
            CallbackSuccess("success",nativeCallback,infoMap);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            PLog.e(TAG, "signInResult: failed code =" + e.getStatusCode());
            CallbackFailed(e.getMessage(),nativeCallback);
        }
    }

    /**
     * Holds the game order id and product id of the latest pay request.
     */
    private class GooglePayInfo{
        public String _cpOrderId;
        public String _productId;
    }

    /**
     * Receives BillingManager events and turns them into init, purchase and consume results, using
     * the shared state of the outer class.
     */
    private class UpdateListener implements BillingManager.BillingUpdatesListener {
        @Override
        public void onBillingClientSetupFinished() {
            PLog.d(TAG, "GoogleLoginAndPay---> google init success");
            setInited(true);
            CallbackSuccess("success",nativeCallback);
        }

        @Override
        public void onConsumeFinished(String token, BillingResult result) {
            // On success the purchase is found by its token, its order is dropped from the map and
            // saved, and it leaves the pending list. On failure only a log line is written, so the
            // order stays pending.
            if(result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                for(Purchase purchase : mNeedConsumePurchase){
                    if(purchase.getPurchaseToken().equals(token)){
                        //从map里判断是否有值，如果有值，就是需要消耗
                        if(mPayedOrder == null){
                            mPayedOrder = GetSavedPayedOrder();
                        }
                        if(mPayedOrder.containsKey(purchase.getOrderId())){
                            PLog.d(TAG,"移除已经消耗的物品："+purchase.getOrderId());
                            mPayedOrder.remove(purchase.getOrderId());
                            SavePayedOrder();
                        }
                        mNeedConsumePurchase.remove(purchase);
                        // The break is needed: removing from mNeedConsumePurchase and then
                        // continuing the for-each would throw ConcurrentModificationException.
                        break;
                    }
                }
            }else{
                PLog.e(TAG,"消耗错误："+result.getResponseCode());
            }
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases,final SkuDetails sku) {
            PLog.d(TAG,"需要验证订单："+purchases.size());
            // The paying flag is cleared for any update, whatever the purchase states are.
            setIsPaying(false);
            for (Purchase purchase : purchases)
            {
                if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                    PLog.d(TAG,"只有PURCHASED状态下的订单才能验证.");
                    if(mPayedOrder == null)
                    {
                        PLog.d(TAG,"mPayedOrder 为  null!!!");
                        mPayedOrder = GetSavedPayedOrder();
                    }
                    //首先验证订单是不是可以在本地消耗
                    if (!mPayedOrder.containsKey(purchase.getOrderId()) && currentPayInfo != null && !Util.stringIsNullOrEmpty(currentPayInfo._cpOrderId))
                    {
                        PLog.d(TAG,"这个是完全新的订单，且订单支付成功，并且能够获得到游戏订单，保存起来，等服务器验证后消耗掉.");
                        mPayedOrder.put(purchase.getOrderId(), currentPayInfo._cpOrderId);
                        SavePayedOrder();
                        PLog.d(TAG,"向服务器验证该订单："+purchase.getOrderId() + ", cpOrderId:" + currentPayInfo._cpOrderId);
                        //将订单信息通过回调传出去验证
                        String cpOrderId = currentPayInfo._cpOrderId;
                        String token = purchase.getPurchaseToken();
                        String sdkOrderId = purchase.getOrderId();
                        PLog.d(TAG,"支付成功,cpOrderId:"+cpOrderId+", token:"+token+", sdkOrderId:"+sdkOrderId);
                        //将订单放入待验证集合
                        if(!mNeedConsumePurchase.contains(purchase)){
                            PLog.d(TAG, "将订单保存起来");
                            mNeedConsumePurchase.add(purchase);
                        }
                        HashMap<String,String> infoMap = new HashMap<String,String>();
                        infoMap.put("cpOrderId",cpOrderId);
                        infoMap.put("productId",currentPayInfo._productId);
                        infoMap.put("sdkOrderId",sdkOrderId);
                        infoMap.put("token",token);
                        if(sku != null){
                            PLog.d(TAG,"GOOGLE 内购：" + "sku.getSku:"+sku.getSku()+", purchase.getSku:"+purchase.getSku());
                            // The local price is added only when the queried SKU matches the
                            // purchased one. For example, 4990000 micros becomes 4990000/1000000f
                            // = 4.99 and is sent as "4.99".
                            if(sku.getSku().equals(purchase.getSku())){
                                PLog.d(TAG,"本地价格："+(float)(sku.getPriceAmountMicros())+"，本地货币:"+sku.getPriceCurrencyCode());
                                infoMap.put("localPrice",String.valueOf(sku.getPriceAmountMicros()/1000000f));//变成多少元
                                infoMap.put("localCurrency",sku.getPriceCurrencyCode());
                            }
                        }
                        // The game receives cpOrderId, productId, sdkOrderId and token, and the
                        // optional localPrice and localCurrency, for server verification.
                        CallbackSuccess("success", nativeCallback, infoMap);
                    }else{
                        //订单已经支付成功过了，不再回调，直接消耗
                        if(mPayedOrder.containsKey(purchase.getOrderId()))
                        {
                            // The order was recorded earlier but never consumed, so it is consumed
                            // now without calling the game again.
                            PLog.d(TAG,"这里虽然订单支付成功了，但是当时后端没有验证成功，需要重新验证");
                            String cpOrderId = mPayedOrder.get(purchase.getOrderId());
                            String token = purchase.getPurchaseToken();
                            String sdkOrderId = purchase.getOrderId();
                            PLog.d(TAG,"支付成功,cpOrderId:"+cpOrderId+", token:"+token+", sdkOrderId:"+sdkOrderId);
                            //将订单放入待验证集合
                            if(!mNeedConsumePurchase.contains(purchase)){
                                PLog.d(TAG, "将订单保存起来");
                                mNeedConsumePurchase.add(purchase);
                            }
                            PLog.d(TAG,"由于是单机游戏，在这里就直接消耗就行了");
                            ConsumePurchase(purchase);
                        }else
                        {
                            PLog.d(TAG,"这里支付异常，为了不影响购买，直接消耗掉");
                            ConsumePurchase(purchase);
                        }
                    }
                }else{
                    PLog.d(TAG,"订单状态不为PURCHASED!,直接消耗订单!");
                    // Purchases in any state other than PURCHASED go straight to consumption
                    // without reaching the game.
                    ConsumePurchase(purchase);
                }
            }
        }

        @Override
        public void onPurchasesFailed(BillingResult result) {
            PLog.d(TAG,"支付失败!!!");
            setIsPaying(false);
            if(result != null) {
                PLog.d(TAG,"支付失败："+result.getResponseCode());
                String resultMsg = "failed";
                if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    PLog.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
                    resultMsg = "USER_CANCELED";
                } else if(result.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
                    PLog.w(TAG, "没网络连接，或者系统禁止Google Play 商店后台弹出权限");
                    resultMsg = "ERROR, 没网络连接，或者系统禁止Google Play 商店后台弹出权限";
                } else if(result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    PLog.w(TAG,"已经购买了商品还没有消耗掉，检查一下是否已经连接到GooglePlay...");
                    resultMsg = "ITEM_ALREADY_OWNED, 已经购买了商品还没有消耗掉，检查一下是否已经连接到GooglePlay";
                } else {
                    PLog.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + result.getResponseCode());
                    resultMsg = "unknown resultCode";
                }
                CallbackFailed(resultMsg,nativeCallback);
            }else{
                CallbackFailed("failed",nativeCallback);
            }
        }
    }

    /**
     * Writes every map entry into the "PayedOrder" preferences with a synchronous commit. An empty
     * or null map writes nothing.
     */
    private void SavePayedOrder(){
        try{
            if(mPayedOrder != null && mPayedOrder.size()>0){
                SharedPreferences.Editor editor = m_activity.getSharedPreferences(
                        "PayedOrder", Activity.MODE_PRIVATE).edit();
                Iterator<String> iterator = mPayedOrder.keySet().iterator();
                while (iterator.hasNext()) {
                    String k = iterator.next();
                    editor.putString(k, mPayedOrder.get(k));
                }
                editor.commit();
            }else{
                PLog.d(TAG,"保存已经支付订单错误，没有已经支付的订单!");
            }
        }catch (Exception e){
            PLog.e(TAG, "保存已支付订单错误："+e.getMessage());
        }
    }

    private HashMap<String, String> GetSavedPayedOrder(){
        HashMap<String, String> map = new HashMap<String, String>();
        try{
            SharedPreferences sp = m_activity.getSharedPreferences("PayedOrder", Activity.MODE_PRIVATE);
            // If reading or the cast fails, the empty map created above is returned, so callers
            // never receive null from here.
            map = (HashMap<String, String>) sp.getAll();
        }catch(Exception e){
            Log.e(TAG, "获取已经支付的订单错误："+e.getMessage());
        }
        return map;
    }

    /**
     * 直接消耗订单
     * 此处去消耗订单，是尽量保证玩家付款成功，但是游戏服务器没效验成功时 玩家只能继续支付
     * 这个有风险，
     * @param purchase
     */
    private void ConsumePurchase(final Purchase purchase){
        try{
            if(purchase != null && mBillingManager != null) {
                PLog.d(TAG,"直接消耗订单:"+purchase.getOrderId());
                mBillingManager.consumeAsync(purchase);
            }else{
                PLog.e(TAG,"消耗订单错误,purchase 或 mBillingManager 为空!!");
            }
        }catch (Exception e){
            PLog.d(TAG,"消耗商品错误:"+e.getMessage());
        }
    }

    /**
     * 查询SKU信息，包括价格
     * @param skuList
     */
    private void SDKQuerySkuDetails(ArrayList<String> skuList, NativeCallback skuListNativeCallback){
        //根据所有SKU查询商品信息
        PLog.d(TAG, "skuList:"+ skuList.toString());
        // The billing manager performs the query and answers the given callback with the SKU
        // details; without a manager the failure is reported at once.
        if(mBillingManager != null){
            mBillingManager.querySkuDetails(skuList,skuListNativeCallback);
        }else{
            CallbackFailed("mBillingManager is null!",skuListNativeCallback);
        }
    }
}
