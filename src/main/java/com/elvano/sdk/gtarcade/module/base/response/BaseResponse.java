/*
 * Holds the outcome of a module request as an integer status code and a description string. It is
 * Serializable, so it can be passed wherever Java serialization is used. The constants give names
 * to status values, and isSuccess compares the stored status with STATUS_SUCCESS.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

public class BaseResponse implements Serializable {

  /**
   * A fixed serialVersionUID keeps serialized objects readable across compatible changes to the
   * class, instead of relying on a value computed from the class.
   */
  private static final long serialVersionUID = -812595676326382403L;

  /** 成功 */
  public static final int STATUS_SUCCESS = 0;
  /** 签名错误 */
  public static final int STATUS_SIGN_ERROR = 1;
  /** 参数错误 */
  public static final int STATUS_PARAM_ERROR = 2;
  /** 服务器端存储验证码失败 */
  public static final int STATUS_SERVER_SAVE_MSG_ERROR = 3;
  /**
   * Every status constant has a distinct value, so a status matches at most one name; the values
   * are not contiguous, and the constants are not listed in numeric order.
   */
  public static final int STATUS_SERVER_SAVE_CODE_ERROR = 4;
  /** 服务器端无法发送短信 */
  public static final int STATUS_SEND_CODE_ERROR = 5;
  /** 手机验证码错误 */
  public static final int STATUS_MOBILE_KEY_CODE_ERROR = 6;
  /** Passport接口出错 */
  public static final int STATUS_PASSPORT_ERROR = 7;
  /** token无效 */
  public static final int STATUS_INVALID_TOKEN = 10;
  /** 账号类型错误 无法收取验证码 */
  public static final int STATUS_MSG_ERROR = 13;
  public static final int STATUS_EXCESS_SEND_MSG = 14;
  /** 超过限制登录次数 */
  public static final int STATUS_EXCESS_LOGIN = 15;
  /** 超过限制注册次数 */
  public static final int STATUS_EXCESS_REGISTER = 16;
  public static final int STATUS_CAPTCHA = 17;
  /** 账户在其他设备登录 */
  public static final int STATUS_EXCESS_SESSION = 18;
  /** 需要验证码登录 */
  public static final int STATUS_NEED_VERIFY = 19;
  /** 账号不存在 */
  public static final int STATUS_ACCOUNT_UNEXIST = 201;
  /** 账号密码不匹配 */
  public static final int STATUS_PASSWORD_ERROR = 105;
  /** 账号已存在 */
  public static final int STATUS_ACCOUNT_EXIST = 101;
  /** 账号不合法 */
  public static final int STATUS_ACCOUNT_ILLEGAL = 102;
  /** 账号绑定出错 */
  public static final int STATUS_ACCOUNT_ERROR = 207;
  /** 网络错误 */
  public static final int STATUS_NETWORK_ERROR = 9;
  /** 数据库操作出错 */
  public static final int STATUS_DB_EXCEPTION = -1;
  /** 数据格式错误 */
  public static final int STATUS_DATA_EXCEPTION = -2;
  /** 用户关闭登录界面，未登录 */
  public static final int STATUS_LOGIN_CANCEL = -3;

  /**
   * Defaults to 0, which equals STATUS_SUCCESS, so an instance whose status is never set reports
   * success; any int can be stored, not only the listed codes.
   */
  private int status;
  /**
   * Stays null until setDesc is called; nothing in this class checks or fills it.
   */
  private String desc;

  /**
   * 模块的请求状态码
   * 
   * @return int
   */
  public int getStatus() {
    return status;
  }

  /**
   * 设置模块的请求状态码
   * 
   * @param status
   */
  public void setStatus(int status) {
    this.status = status;
  }

  /**
   * 模块返回的信息
   * 
   * @return String
   */
  public String getDesc() {
    return desc;
  }

  /**
   * 设置模块返回的信息
   * 
   * @param desc
   */
  public void setDesc(String desc) {
    this.desc = desc;
  }

  /**
   * 标识模块请求是否成功
   * 
   * @return boolean true：成功 false：失败
   */
  public boolean isSuccess() {
    // Only an exact 0 counts as success; every other value, the negative codes included, returns
    // false.
    return status == STATUS_SUCCESS;
  }
}
