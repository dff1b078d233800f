package com.torsavel.base.sdk.google;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.muxing.base.PLog;
import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.GameSDK;
import com.torsavel.base.sdk.NativeCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Play Billing of in-app products for GoogleSDK. Setup, purchases and consumes go to the
 * BillingUpdatesListener; SKU details and purchase history answer the game's callback in GameSDK's
 * JSON, one entry a product or a record.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Prefix shared by this library's log tags.
     */
    private static final String TAG = "CatDog" + BillingManager.class.getSimpleName();

    /**
     * Receives billing events; onPurchasesUpdated gets a null SkuDetails when the purchases come
     * from queryPurchases rather than from a flow started here.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onConsumeFinished(String token, BillingResult result);
        void onPurchasesUpdated(List<Purchase> purchases, SkuDetails sku);
        void onPurchasesFailed(BillingResult result);
    }

    /**
     * Both fields are assigned before startConnection because, when setup finishes synchronously,
     * as with the BillingClient shown, queryPurchases runs inside this constructor and needs the
     * client and the listener.
     */
    public BillingManager(final Activity activity, final BillingUpdatesListener updatesListener) {
        PLog.d(TAG, "创建BillingManager...");
        m_activity = activity;
        m_updatesListener = updatesListener;
        m_answerSDK.setChannel(EPlatformChannel.GOOGLE);
        m_billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
        m_billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                PLog.d(TAG, "Billing 连接结果：" + billingResult.getResponseCode());
                // Kept whatever the outcome, so a caller can tell a failed setup from one still
                // pending at -1.
                m_billingClientResponseCode = billingResult.getResponseCode();
                if (m_billingClientResponseCode == BillingClient.BillingResponseCode.OK) {
                    m_updatesListener.onBillingClientSetupFinished();
                    // Owned purchases are reported only after the listener has heard that setup
                    // finished.
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged: no reconnect is tried, and the stored response code keeps its setup
                // value.
                PLog.w(TAG, "Billing 连接断开");
            }
        });
    }

    public int getBillingClientResponseCode() {
        return m_billingClientResponseCode;
    }

    /**
     * Asks synchronously for owned in-app purchases and passes them on with null SkuDetails; a
     * non-OK code is only logged, so the listener hears nothing.
     */
    public void queryPurchases() {
        Purchase.PurchasesResult result = m_billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            m_updatesListener.onPurchasesUpdated(result.getPurchasesList(), null);
        } else {
            PLog.w(TAG, "查询已购买商品错误：" + result.getResponseCode());
        }
    }

    /**
     * Looks up the product's SkuDetails, keeps it for onPurchasesUpdated and launches the billing
     * flow for it.
     */
    public void StartBilling(final String productId, final String cpOrderId) {
        // cpOrderId goes no further than this log line.
        PLog.d(TAG, "StartBilling productId:" + productId + ", cpOrderId:" + cpOrderId);
        m_billingClient.querySkuDetailsAsync(skuDetailsParams(Collections.singletonList(productId)), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // The response code is tested first, so the null list that the BillingClient shown
                // gives when disconnected (SERVICE_DISCONNECTED, -1) never reaches isEmpty.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList.isEmpty()) {
                    PLog.e(TAG, "查询商品错误：" + billingResult.getResponseCode());
                    m_updatesListener.onPurchasesFailed(billingResult);
                    return;
                }
                // Only one id was asked, so the first entry is the product; it replaces the
                // details of any earlier flow.
                m_skuDetails = skuDetailsList.get(0);
                BillingResult launchResult = m_billingClient.launchBillingFlow(m_activity,
                        BillingFlowParams.newBuilder().setSkuDetails(m_skuDetails).build());
                // The purchase outcome arrives through onPurchasesUpdated, not here; the client
                // shown reports USER_CANCELED there for a connected launch and then returns OK, so
                // only a disconnected launch fails on this path.
                if (launchResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    m_updatesListener.onPurchasesFailed(launchResult);
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // OK with a null list counts as a failure; a good result is paired with the last
        // SkuDetails from StartBilling.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            m_updatesListener.onPurchasesUpdated(purchases, m_skuDetails);
        } else {
            m_updatesListener.onPurchasesFailed(billingResult);
        }
    }

    public void consumeAsync(final Purchase purchase) {
        // Consuming needs only the purchase token; the listener gets back the token carried by the
        // billing answer, along with its result.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        m_billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                m_updatesListener.onConsumeFinished(purchaseToken, billingResult);
            }
        });
    }

    /**
     * Each found product goes under its SKU id with its raw JSON, so asking for a and b gives keys
     * a and b; an empty list still answers success with an empty map, and a repeated id keeps one
     * entry.
     */
    public void querySkuDetails(final List<String> skuList, final NativeCallback callback) {
        m_billingClient.querySkuDetailsAsync(skuDetailsParams(skuList), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Any non-OK code answers failure with the code in the text, such as
                // "querySkuDetails error -1" after destroy with the client shown.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    m_answerSDK.CallbackFailed("querySkuDetails error " + billingResult.getResponseCode(), callback);
                    return;
                }
                HashMap<String, String> infoMap = new HashMap<String, String>();
                for (SkuDetails skuDetails : skuDetailsList) {
                    infoMap.put(skuDetails.getSku(), skuDetails.getOriginalJson());
                }
                m_answerSDK.CallbackSuccess("success", callback, infoMap);
            }
        });
    }

    /**
     * Same shape as querySkuDetails, but keyed by each record's purchase token.
     */
    public void queryPurchaseHistory(final NativeCallback callback) {
        m_billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    m_answerSDK.CallbackFailed("queryPurchaseHistory error " + billingResult.getResponseCode(), callback);
                    return;
                }
                HashMap<String, String> infoMap = new HashMap<String, String>();
                for (PurchaseHistoryRecord record : records) {
                    infoMap.put(record.getPurchaseToken(), record.getOriginalJson());
                }
                m_answerSDK.CallbackSuccess("success", callback, infoMap);
            }
        });
    }

    public void destroy() {
        PLog.d(TAG, "结束Billing连接");
        // Nothing in this class reconnects, so every later query answers with the disconnected
        // code.
        m_billingClient.endConnection();
    }

    /**
     * Every query built here asks for in-app products.
     */
    private static SkuDetailsParams skuDetailsParams(final List<String> skuList) {
        return SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
    }

    /**
     * launchBillingFlow starts the purchase screen from this activity.
     */
    private final Activity m_activity;
    private final BillingUpdatesListener m_updatesListener;
    private final BillingClient m_billingClient;
    // Only builds the JSON answers of the Google channel.
    private final GameSDK m_answerSDK = new GameSDK();
    // The SkuDetails of the last product sent to the billing flow.
    private SkuDetails m_skuDetails;
    // The setup's response code, -1 until setup has finished.
    private int m_billingClientResponseCode = -1;
}
