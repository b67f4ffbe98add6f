/*
 * Holds the current account's login payload and user id in a lazily created singleton. setLoginMsg
 * parses a JSON login message: it stores the data object as a string and takes user_id from a
 * base64-encoded ticket. clear resets both values to null.
 */
package com.mellerel.framework.data;

import com.mellerel.framework.util.StringUtil;

import org.json.JSONObject;

public class AccountData extends DataTemplate {
    private static AccountData _instance = null;
    private AccountData(){

    };

    private String accountId=null;

    public static AccountData getInstance() {

        if (_instance == null) {

            _instance = new AccountData();
        }
        return _instance;

    }
    private String loginData=null;

    public String getLoginData() {
        return loginData;
    }

    public void setLoginData(String loginData) {
        this.loginData = loginData;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Both fields are overwritten on every call, and a null msg stores null in both. Example: a
     * msg that has osdk_ticket but no data object keeps the ticket, so user_id can still be set
     * while the login data is stored as null.
     */
    public void setLoginMsg(String msg){
       String osdkTicket= null;
       String loginData = null;
       String userId = null;
       if (msg!=null){
           try {
               JSONObject jsonObj = new JSONObject(msg);
               // osdk_ticket is read before data, so if the ticket is absent the data object is
               // never read and loginData also stays null.
               osdkTicket = jsonObj.getString("osdk_ticket");
               loginData = jsonObj.getJSONObject("data").toString();
           } catch (Exception e) {
           }
           // If osdk_ticket was missing, the ticket is null, this step throws, and userId stays
           // null.
           try {
               // ticket 是 base64 编码的 json，其中包含 user_id
               String ticketJson = StringUtil.deBase64fromString(osdkTicket);
               JSONObject jsonObject = new JSONObject(ticketJson);
               userId = jsonObject.getString("user_id");
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
        setLoginData(loginData);
        setAccountId(userId);
    }

    public void clear(){
        setLoginData(null);
        setAccountId(null);
    }

}
