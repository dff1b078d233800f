package com.torsavel.base.sdk;

/**
 * native的渠道编号。
 */
public enum EPlatformChannel {
  TORSAVEL(0),  //自有渠道

  XIAOMI(100),  //小米渠道
  M7659(101),  //7659渠道
  DOSDK(102),  //DO掌厅


  VIVO(202),//步步高
  COOLPAD(203),////酷派渠道
  LENOVO(204),///联想渠道
  M4399(205) ,
  HUAWEI(206),// 华为渠道
  QIHOO(207),//360渠道
  BAIDU(208),//百度
  GIONEE(209),//金立
  MEIZU(210),//魅族
  OPPO(211),//OPPO
  TENCENT(212),//腾讯
  UC(213),//UC
  YIXIN(214),//易信渠道

  GOOGLE(215),//谷歌渠道
  Facebook(216),//脸书渠道

  XIAOMIGUANWANG(335),//小米官网渠道

    JINRITOUTIAO(338), //今日头条渠道


  ;
  /**
   * The values are not contiguous. They are matched by number, never by ordinal.
   */
  private EPlatformChannel(final int value) {
    m_value = value;
  }
  public int getValue() {
    return m_value;
  }
  /**
   * Reverse of getValue(). Any number without a case, such as 999, returns TORSAVEL, so an
   * unknown channel looks the same as 0. A new constant needs its own case here as well.
   */
  public static EPlatformChannel valueOf(final int value) {
    switch (value) {
      case 0 :{
        return TORSAVEL;
      }
      case 100 : {
        return XIAOMI;
      }
      case 101 : {
        return M7659;
      }
      case 102 : {
          return DOSDK;
      }


      case 202 : {
        return VIVO;
      }
      case 203 : {
        return COOLPAD;
      }
      case 204 : {
        return LENOVO;
      }
      case 205 : {
        return M4399;
      }
      case 206 : {
        return HUAWEI;
      }
      case 207 : {
        return QIHOO;
      }
      case 208 : {
        return BAIDU;
      }
      case 209 : {
        return GIONEE;
      }
      case 210 : {
        return MEIZU;
      }
      case 211 : {
        return OPPO;
      }
      case 212 : {
        return TENCENT;
      }
      case 213 : {
        return UC;
      }
      case 214 : {
        return YIXIN;
      }
      case 215: {
          return GOOGLE;
      }
      case 216: {
          return Facebook;
      }

      case 335 : {
        return XIAOMIGUANWANG;
      }

      case 338 : {
        return JINRITOUTIAO;
      }


      default:{
        return TORSAVEL;
      }
    }
  }
  private final int m_value;
}
