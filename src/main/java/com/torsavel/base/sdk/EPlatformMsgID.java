package com.torsavel.base.sdk;

/**
 * The msg_id of a request from the game.
 */
public enum EPlatformMsgID {
  eInfoMsgID_None(0),  //未定义的消息

  eInfoMsgID_SDKInit(1),  //初始化
  eInfoMsgID_SDKLogin(2),  //登陆
  eInfoMsgID_SDKLogout(3),  //登出
  eInfoMsgID_SDKPay(4),  //支付
  eInfoMsgID_SDKConsumeProduct(5),  //消耗商品
  eInfoMsgID_SDKQuerySkuDetails(6),  //查询商品信息
  eInfoMsgID_SDKQueryPurchaseHistory(7),  //查询购买历史

  ;
  private EPlatformMsgID(final int value) {
    m_value = value;
  }
  public int getValue() {
    return m_value;
  }
  /**
   * Reverse of getValue(). Any number without a case returns eInfoMsgID_None.
   */
  public static EPlatformMsgID valueOf(final int value) {
    switch (value) {
      case 1 : {
        return eInfoMsgID_SDKInit;
      }
      case 2 : {
        return eInfoMsgID_SDKLogin;
      }
      case 3 : {
        return eInfoMsgID_SDKLogout;
      }
      case 4 : {
        return eInfoMsgID_SDKPay;
      }
      case 5 : {
        return eInfoMsgID_SDKConsumeProduct;
      }
      case 6 : {
        return eInfoMsgID_SDKQuerySkuDetails;
      }
      case 7 : {
        return eInfoMsgID_SDKQueryPurchaseHistory;
      }
      default:{
        return eInfoMsgID_None;
      }
    }
  }
  private final int m_value;
}
